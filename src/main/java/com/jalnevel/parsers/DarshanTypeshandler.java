/*
 * Parses the list of darshan types from a JSON array, each type carrying a map of slot prices
 * keyed by slot id, and each slot a map of per-person prices keyed by group size. parse reads the
 * stream with is2str, parseData builds the list, and getData returns it only when it holds at
 * least one type. parseData also sets the shared flag Constants.isSessionExpired: true when the
 * body contains an HTML doctype, false for any other non-empty body, and untouched for empty
 * input. Any parse error is logged and yields null.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.DarshanType;
import com.jalnevel.Model.PricePerPerson;
import com.jalnevel.Model.SlotPrice;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DarshanTypeshandler extends BaseHandler {
    /**
     * Last parse result; null before parse, after empty or failed input, or when an HTML page came
     * back.
     */
    private ArrayList<DarshanType> darshanTypes;

    @Override
    public Object getData() {
        // An empty list is reported as null, so callers see one value for nothing usable.
        if (darshanTypes != null && darshanTypes.size() > 0) {
            return darshanTypes;
        }
        return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        String resp = is2str(inputStream);
        darshanTypes = parseData(resp);
    }

    private ArrayList<DarshanType> parseData(String resp) {
        ArrayList<DarshanType> arralist = null;
        // Null or empty text leaves both the list and the session flag unchanged.
        if (resp != null && resp.length() > 0) {

            // An HTML page instead of JSON means the session has expired
            if (resp.contains("<!DOCTYPE html>")) {
                // The list stays null here, so getData returns null for an expired session too;
                // callers read the flag to tell the two cases apart.
                Constants.isSessionExpired = true;
            } else {
                // Reset on every non-HTML response, even one that then fails to parse, so a true
                // left by an earlier call does not linger.
                Constants.isSessionExpired = false;
                try {
                    // Throws if the body is not a top-level JSON array, such as an object-shaped
                    // reply; the catch then yields null.
                    JSONArray jArr = new JSONArray(resp);

                    if (jArr.length() > 0) {
                        arralist = new ArrayList<DarshanType>();

                        for (int i = 0; i < jArr.length(); i++) {
                            // getJSONObject throws for an element that is not an object, so one
                            // such entry sends control to the catch and the whole list becomes
                            // null.
                            JSONObject obj = jArr.getJSONObject(i);

                            if (obj != null) {
                                DarshanType type = new DarshanType();

                                type.setDarshanName(obj.optString("darshanName"));
                                type.setDarshanTypeId(obj.optString("darshanTypeId"));

                                // A type without a slotPrices object keeps its slot prices unset
                                // rather than an empty map.
                                JSONObject slotPriceObj = obj
                                        .optJSONObject("slotPrices");

                                if (slotPriceObj != null) {
                                    // Each key of slotPrices is a slot id whose value is that
                                    // slot's settings object.
                                    Iterator<String> iter = slotPriceObj.keys();
                                    HashMap<String, SlotPrice> prices = new HashMap<String, SlotPrice>();
                                    while (iter.hasNext()) {
                                        String key = iter.next();

                                        JSONObject object = slotPriceObj
                                                .optJSONObject(key);

                                        // Slot entries whose value is not an object are skipped,
                                        // so the map can have fewer entries than the JSON has
                                        // keys.
                                        if (object != null) {
                                            SlotPrice slotPrice = new SlotPrice();
                                            // The JSON key becomes the slot id and is reused as
                                            // the map key below, so each map key matches its
                                            // object's id.
                                            slotPrice.setSlotId(key);

                                            slotPrice
                                                    .setPrasadamKitEligibility(object
                                                            .optString("prasadamKitEligibility"));
                                            slotPrice
                                                    .setIsChildAllowed(object
                                                            .optString("isChildAllowed"));
                                            slotPrice
                                                    .setMaxChildAge(object
                                                            .optString("maxChildAge"));
                                            slotPrice
                                                    .setMinChildAge(object
                                                            .optString("minChildAge"));

                                            JSONObject pricePerObj = object
                                                    .optJSONObject("pricePerPerson");
                                            if (pricePerObj != null) {

                                                Iterator<String> priceiter = pricePerObj
                                                        .keys();

                                                // Keyed by group size: for example
                                                // {"2":{"pricePerAdult":300}} gives an entry "2"
                                                // with adult price "300" and child price "0".
                                                HashMap<String, PricePerPerson> priceperpersons = new HashMap<String, PricePerPerson>();

                                                while (priceiter.hasNext()) {
                                                    String key1 = priceiter.next();

                                                    JSONObject perpriceobj = pricePerObj
                                                            .optJSONObject(key1);
                                                    // Values under a group-size key that are not objects
                                                    // are skipped.
                                                    if (perpriceobj != null) {
                                                        PricePerPerson perPerson = new PricePerPerson();

                                                        perPerson
                                                                .setNoOfPersons(key1);

                                                        // Missing or non-numeric prices become "0" through
                                                        // optInt, and fractional prices are cut to whole
                                                        // numbers.
                                                        perPerson
                                                                .setPricePerChild((String
                                                                        .valueOf(perpriceobj
                                                                                .optInt("pricePerChild"))));
                                                        perPerson
                                                                .setPricePerAdult(String
                                                                        .valueOf(perpriceobj
                                                                                .optInt("pricePerAdult")));
                                                        perPerson
                                                                .setPrasadamKits(perpriceobj
                                                                        .optString("prasadamKits"));

                                                        priceperpersons.put(
                                                                perPerson
                                                                        .getNoOfPersons(),
                                                                perPerson);

                                                    }

                                                }

                                                slotPrice
                                                        .setPricePerPersons(priceperpersons);
                                            }

                                            prices.put(slotPrice.getSlotId(),
                                                    slotPrice);

                                        }
                                    }
                                    // Set even when every slot was skipped, in which case the map
                                    // is empty.
                                    type.setSlotPrices(prices);
                                }
                                // A type is added even when it had no slot prices.
                                arralist.add(type);
                            }
                        }
                    }

                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                    // Any exception, including a bad element, discards everything parsed so far.
                    arralist = null;
                }
            }
        }
        return arralist;
    }

}
