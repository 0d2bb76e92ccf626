/*
 * Builds a PrasadamTypes from a response holding a prasadamList array and a deliverDetais array.
 * parse converts the stream with is2str, parseData fills each list it finds, and getData returns
 * the stored result. Prasadam entries may carry either anon-prefixed or plain keys for id, name
 * and price, and the anon key wins when present. Each parse replaces the stored value, and a parse
 * error is logged and leaves it null.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.DeliverDetails;
import com.jalnevel.Model.Prasadam;
import com.jalnevel.Model.PrasadamTypes;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AhassuPrasadmhandler extends BaseHandler {

    /**
     * Holds the last parse result; it is null before parse and after an empty or unreadable
     * response.
     */
    private PrasadamTypes prasadamTypes;

    @Override
    public Object getData() {
        if(prasadamTypes!=null)
            return prasadamTypes;
        return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        prasadamTypes = parseData(is2str(inputStream));
    }
    private PrasadamTypes parseData(String response) {
        try {
            // An empty body gives null; a body that is not a JSON object throws and ends in the
            // catch.
            if (response != null && response.length() > 0) {
                JSONObject res = new JSONObject(response);
                PrasadamTypes prasadamTypes=new PrasadamTypes();
                // A missing or empty prasadamList leaves setPrasadamList uncalled, but the object
                // is still returned with whatever delivery details follow.
                JSONArray prasadamArr=res.optJSONArray("prasadamList");
                if (prasadamArr != null && prasadamArr.length() > 0) {
                    ArrayList<Prasadam> prasadamList=new ArrayList<>();
                    for (int i = 0; i < prasadamArr.length(); i++) {
                        JSONObject ot=prasadamArr.optJSONObject(i);
                        Prasadam prasadam=new Prasadam();
                        // has() selects the anon key whenever it is present, even with an empty
                        // value, so an entry holding both anonPoojaPrasadamId and poojaPrasadamId
                        // takes the anon one; the same rule applies to name and price below.
                        if (ot.has("anonPoojaPrasadamId"))
                            prasadam.setPoojaPrasadamId(ot.optString("anonPoojaPrasadamId"));
                        else
                            prasadam.setPoojaPrasadamId(ot.optString("poojaPrasadamId"));

                        if (ot.has("anonPoojaPrasadamName"))
                            prasadam.setPoojaPrasadamName(ot.optString("anonPoojaPrasadamName"));
                        else
                            prasadam.setPoojaPrasadamName(ot.optString("poojaPrasadamName"));

                        if (ot.has("anonPoojaPrasadamPrice"))
                            prasadam.setPoojaPrasadamPrice(ot.optString("anonPoojaPrasadamPrice"));
                        else
                            prasadam.setPoojaPrasadamPrice(ot.optString("poojaPrasadamPrice"));

                        prasadam.setMeasure(ot.optString("measure"));
                        prasadam.setCollectionTimings(ot.optString("collectionTimings"));
                        prasadam.setPrice(ot.optString("price"));
                        // Postal charges are read as ints and turned into text, so 40 becomes "40"
                        // and a missing value becomes "0".
                        prasadam.setPostalChargeAbroad(String.valueOf(ot.optInt("postalChargeAbroad")));
                        prasadam.setPostalChargeIndia(String.valueOf(ot.optInt("postalChargeIndia")));
                        prasadam.setPostalEligibility(ot.optString("postalEligibility"));
                        prasadam.setCounterNo(ot.optString("counterNo"));
                        prasadam.setQuantity(ot.optString("quantity"));
                        prasadamList.add(prasadam);
                    }
                    prasadamTypes.setPrasadamList(prasadamList);
                }
                // The response key is spelled deliverDetais, matching setDeliverDetais, so both
                // must change together.
                JSONArray deliverArray=res.optJSONArray("deliverDetais");
                if (deliverArray != null && deliverArray.length() > 0) {
                    ArrayList<DeliverDetails> deliverDetailsList=new ArrayList<>();
                    for (int i = 0; i < deliverArray.length(); i++) {
                        JSONObject ot=deliverArray.optJSONObject(i);
                        DeliverDetails deliverDetails=new DeliverDetails();
                        deliverDetails.setDeliverTypeId(ot.optString("deliverTypeId"));
                        deliverDetails.setDeliverTypeName(ot.optString("deliverTypeName"));
                        deliverDetailsList.add(deliverDetails);
                    }
                    prasadamTypes.setDeliverDetais(deliverDetailsList);
                }
                return prasadamTypes;
            } else
                return null;
        } catch (Exception e) {
            // Logs the message; control then reaches the final return null.
            Log.e("error",e.getMessage());

        }
        return null;
    }
}
