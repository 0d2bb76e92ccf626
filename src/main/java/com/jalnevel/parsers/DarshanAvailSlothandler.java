/*
 * Turns the darshan slot availability reply into a list of DarshanAvailSlot, one per entry of
 * darshanSlots, which getData returns, or null when there are none. No HTML session check is made
 * here; a non-JSON body fails in the JSONObject constructor and yields null.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.DarshanAvailSlot;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DarshanAvailSlothandler extends BaseHandler {

    /**
     * The darshanAvailSlots.
     */
    private ArrayList<DarshanAvailSlot> darshanAvailSlots;

    @Override
    public Object getData() {
        if (darshanAvailSlots == null || darshanAvailSlots.size() <= 0) {
            return null;
        }

        return darshanAvailSlots;
    }

    @Override
    public void parse(InputStream in) {
        darshanAvailSlots = parseData(is2str(in));

    }

    private ArrayList<DarshanAvailSlot> parseData(String jsonData) {
        ArrayList<DarshanAvailSlot> darshanAvailSlots = null;
        if (jsonData == null || jsonData.length() == 0) {
            return null;
        }

        try {
            JSONObject reader = new JSONObject(jsonData);
            JSONArray jArray = reader.optJSONArray("darshanSlots");
            if (jArray != null && jArray.length() > 0) {
                darshanAvailSlots = new ArrayList<DarshanAvailSlot>();
                JSONObject jObject;
                for (int i = 0; i < jArray.length(); i++) {
                    jObject = jArray.optJSONObject(i);
                    DarshanAvailSlot obj = new DarshanAvailSlot();
                    obj.setDarshanDate(jObject.optString("darshanDate"));
                    obj.setSlotId(jObject.optString("slotId"));
                    // The price is read with optInt and turned into text, so a missing or
                    // non-numeric value becomes "0" and any fraction is cut off: 150.75 is stored
                    // as "150".
                    obj.setDarshanPrice(jObject.optInt("darshanPrice") + "");
                    obj.setSlotName(jObject.optString("slotName"));
                    obj.setSlotBeginTime(jObject.optString("slotBeginTime"));
                    obj.setSlotEndTime(jObject.optString("slotEndTime"));
                    // The other fields stay as the strings sent, with "" for missing keys, so
                    // callers convert counts and times themselves.
                    obj.setMaxNoOfPersons(jObject.optString("maxNoOfPersons"));
                    obj.setMinNoOfPersons(jObject.optString("minNoOfPersons"));
                    obj.setChannelTypeId(jObject.optString("channelTypeId"));
                    obj.setNoOfTicketsAvailable(jObject.optString("noOfTicketsAvailable"));
                    obj.setReportingTime(jObject.optString("reportingTime"));
                    obj.setReportingPlace(jObject.optString("reportingPlace"));
                    obj.setMinNoOfChildren(jObject.optString("minNoOfChildren"));
                    obj.setMaxNoOfChildren(jObject.optString("maxNoOfChildren"));
                    obj.setInternetCharges(jObject.optString("internetCharges"));
                    darshanAvailSlots.add(obj);
                }
            }

        } catch (Exception err) {

            // Any exception drops the whole list, including slots parsed before the failure.
            Log.e("error", err.getMessage());
            darshanAvailSlots = null;
        }
        return darshanAvailSlots;
    }
}
