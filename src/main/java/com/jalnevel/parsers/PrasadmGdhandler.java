/*
 * Parses the prasadam catalogue response into one PrasadamTypes object holding a devotee count, a
 * list of PrasadamGd entries from "prasadamTypeModel" and a list of DeliverDetails from
 * "deliverDetais". parse stores parseData's result in a field that getData returns. Both arrays
 * are optional and filled independently, so the result may carry either list, both or neither; any
 * exception discards everything and yields null.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.DeliverDetails;
import com.jalnevel.Model.PrasadamGd;
import com.jalnevel.Model.PrasadamTypes;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrasadmGdhandler extends BaseHandler {

    /**
     * Null until a parse succeeds and after any failed one; each parse call replaces it.
     */
    private PrasadamTypes prasadamTypes;

    @Override
    public Object getData() {
        if (prasadamTypes != null) {
            return prasadamTypes;
        }
        return null;
    }

    @Override
    public void parse(InputStream is) {
        prasadamTypes = parseData(is2str(is));
    }

    private PrasadamTypes parseData(String data) {
        if (data != null && data.length() > 0) {
            try {
                JSONObject prasadamJson = new JSONObject(data);
                // The local variable shadows the field; the field is set only from the return
                // value in parse.
                PrasadamTypes prasadamTypes = new PrasadamTypes();
                prasadamTypes.setDevoteesPerPooja(prasadamJson.optString("devoteesPerPooja"));

                JSONArray prasadamTypeModel = prasadamJson.optJSONArray("prasadamTypeModel");
                // When the array is missing or empty, setPrasadamGds is never called, so the list
                // keeps whatever PrasadamTypes starts with rather than an empty list.
                if (prasadamTypeModel != null && prasadamTypeModel.length() > 0) {
                    ArrayList<PrasadamGd> prasadamGds = new ArrayList<>();
                    for (int i = 0; i < prasadamTypeModel.length(); i++) {
                        JSONObject prasadamJob = prasadamTypeModel.optJSONObject(i);
                        PrasadamGd prasadamData = new PrasadamGd();
                        prasadamData.setPrasadamId(prasadamJob.optString("prasadamId"));
                        prasadamData.setPrasadamName(prasadamJob.optString("prasadamName"));
                        // Price and the charges below pass through optInt and are stored as
                        // whole-number text: a price of 25 gives "25", a missing price gives "0".
                        prasadamData.setPrice(String.valueOf(prasadamJob.optInt("price")));
                        prasadamData.setMeasure(prasadamJob.optString("measure"));
                        prasadamData.setCounterAvailability(prasadamJob.optString("counterAvailability"));
                        prasadamData.setCounterName(prasadamJob.optString("counterName"));
                        prasadamData.setIsPostalApplicable(prasadamJob.optString("isPostalApplicable"));
                        prasadamData.setPostalChargesIndia(String.valueOf(prasadamJob.optInt("postalChargesIndia")));
                        prasadamData.setPostalChargesAbroad(String.valueOf(prasadamJob.optInt("postalChargesAbroad")));
                        prasadamData.setCollectionTiming(prasadamJob.optString("collectionTiming"));
                        prasadamData.setContainerAvailability(prasadamJob.optString("containerAvailability"));
                        prasadamData.setContainerId(prasadamJob.optString("containerId"));
                        // The quantity limits stay as the text sent, so any comparison against
                        // them needs the caller to parse them first.
                        prasadamData.setMaxQuantity(prasadamJob.optString("maxQuantity"));
                        prasadamData.setMinQuantity(prasadamJob.optString("minQuantity"));
                        prasadamData.setContainerPrice(String.valueOf(prasadamJob.optInt("containerPrice")));
                        prasadamData.setBagPrice(String.valueOf(prasadamJob.optInt("bagPrice")));
                        prasadamData.setDistributeToDevotees(prasadamJob.optString("distributeToDevotees"));
                        prasadamGds.add(prasadamData);
                    }
                    prasadamTypes.setPrasadamGds(prasadamGds);
                }


                // The key is matched by its exact spelling in the response, and this array is read
                // even when the prasadam array above was absent.
                JSONArray deliverDetais = prasadamJson.optJSONArray("deliverDetais");
                if (deliverDetais != null && deliverDetais.length() > 0) {
                    ArrayList<DeliverDetails>  deliverData = new ArrayList<>();
                    for (int i = 0; i < deliverDetais.length(); i++) {
                        // prasadamJob is a new variable scoped to this loop, separate from the one
                        // in the loop above.
                        JSONObject prasadamJob = deliverDetais.optJSONObject(i);
                        DeliverDetails details = new DeliverDetails();
                        details.setDeliverTypeId(prasadamJob.optString("deliverTypeId"));
                        details.setDeliverTypeName(prasadamJob.optString("deliverTypeName"));

                        deliverData.add(details);
                    }
                    // As with the prasadam list, an absent or empty array leaves the deliver
                    // details unset instead of empty.
                    prasadamTypes.setDeliverDetais(deliverData);
                }

                return prasadamTypes;
            } catch (Exception e) {
                Log.e("error", e.getMessage());
            }

        }
        return null;
    }
}
