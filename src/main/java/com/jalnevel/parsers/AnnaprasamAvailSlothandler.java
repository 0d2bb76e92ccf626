/*
 * Parses an annaprasam availability response into an AnnaprasamSlotRes holding a booking price and
 * a list of slots. Slots are stored as DarshanAvailSlot objects. parse stores the result in the
 * field, and getData returns it. An empty body or malformed JSON gives null, while a response
 * without slots still gives an object with the price set.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.AnnaprasamSlotRes;
import com.jalnevel.Model.DarshanAvailSlot;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnaprasamAvailSlothandler extends BaseHandler {


    /**
     * Holds the last parse result and is replaced, possibly with null, on every parse call.
     */
    private AnnaprasamSlotRes annaprasamSlotRes;

    @Override
    public Object getData() {
        if (annaprasamSlotRes != null)
            return annaprasamSlotRes;
        return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        annaprasamSlotRes = parseData(is2str(inputStream));
    }
    private AnnaprasamSlotRes parseData(String response) {

        try {
            // There is no else branch: an empty body falls through to the final return null.
            if (response != null && response.length() > 0) {

                JSONObject resObj = new JSONObject(response);
                AnnaprasamSlotRes annaprasamSlotRes = new AnnaprasamSlotRes();
                // The price is read as an int and turned into text, so 100 becomes "100" and a
                // missing value becomes "0".
                annaprasamSlotRes.setAnnaprasamBookingPrice(String.valueOf(resObj.optInt("annaprasamBookingPrice")));
                JSONArray j = resObj.optJSONArray("annaprasamSlots");
                if (j != null && j.length() > 0) {
                    ArrayList<DarshanAvailSlot> darshanSlotArrayList = new ArrayList<>();
                    for (int i = 0; i < j.length(); i++) {
                        JSONObject ho = j.optJSONObject(i);
                        DarshanAvailSlot darshanAvailSlot = new DarshanAvailSlot();
                        // The slots reuse the darshan slot model, so annaprasamDate is stored in
                        // its darshan date field.
                        darshanAvailSlot.setDarshanDate(ho.optString("annaprasamDate"));
                        darshanAvailSlot.setSlotId(ho.optString("slotId"));
                        darshanAvailSlot.setSlotName(ho.optString("slotName"));
                        darshanAvailSlot.setSlotBeginTime(ho.optString("slotBeginTime"));
                        darshanAvailSlot.setSlotEndTime(ho.optString("slotEndTime"));
                        darshanAvailSlot.setNoOfTicketsAvailable(ho.optString("noOfTicketsAvailable"));
                        darshanAvailSlot.setReportingTime(ho.optString("reportingTime"));
                        darshanAvailSlot.setReportingPlace(ho.optString("reportingPlace"));
                        darshanAvailSlot.setMaxNoOfPersons(ho.optString("maxNoOfPersons"));
                        darshanAvailSlot.setMinNoOfPersons(ho.optString("minNoOfPersons"));
                        darshanAvailSlot.setChannelTypeId(ho.optString("channelTypeId"));
                        darshanSlotArrayList.add(darshanAvailSlot);
                    }
                    // This is reached only when slots exist; otherwise the returned object has a
                    // price but setAnnaprasamAvailSlots is never called.
                    annaprasamSlotRes.setAnnaprasamAvailSlots(darshanSlotArrayList);
                }
                return annaprasamSlotRes;
            }
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
        return null;
    }
}
