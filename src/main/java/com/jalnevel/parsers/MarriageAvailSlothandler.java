/*
 * Parses a marriage slot availability response into a MarriageSlotRes that carries the hall
 * booking price, the photography price and a list of slots. parse reads the stream through is2str,
 * parseData builds the object, and the field keeps it for getData. A parse failure is logged and
 * leaves the field null.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.DarshanAvailSlot;
import com.jalnevel.Model.MarriageSlotRes;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarriageAvailSlothandler extends BaseHandler {

    /**
     * Holds the last parsed response, or null when the input was empty or could not be parsed.
     */
    private MarriageSlotRes marriageSlotRes;
    @Override
    public Object getData() {

        if (marriageSlotRes != null) {
            return marriageSlotRes;
        }

        return null;

    }

    @Override
    public void parse(InputStream in) {
        marriageSlotRes = parseData(is2str(in));

    }

    private MarriageSlotRes parseData(String data) {

        // Null or empty text returns null without reaching the JSON parser.
        if (data != null && data.length() > 0) {
            try {
                JSONObject obj = new JSONObject(data);

                MarriageSlotRes slotRes = new MarriageSlotRes();

                // Both prices stay as raw strings, and optString gives an empty string for a
                // missing key.
                slotRes.setMarriageHallBookingPrice(obj.optString("marriageHallBookingPrice"));
                slotRes.setMarriagePhotographyPrice(obj.optString("marriagePhotographyPrice"));

                JSONArray busArray = obj.optJSONArray("marriageSlots");

                // With no slots array, or an empty one, the result still carries the two prices
                // but has no slot list.
                if(busArray != null && busArray.length() > 0){

                    ArrayList<DarshanAvailSlot> availSlots = new ArrayList<DarshanAvailSlot>();

                    for (int i = 0; i < busArray.length(); i++) {
                        JSONObject jsonBusObj = busArray.optJSONObject(i);
                        // Slots reuse the DarshanAvailSlot model, and the marriageDate value is
                        // stored in its darshan date field.
                        DarshanAvailSlot slot = new DarshanAvailSlot();

                        slot.setDarshanDate(jsonBusObj.optString("marriageDate"));

                        slot.setSlotId(jsonBusObj.optString("slotId"));
                        slot.setSlotName(jsonBusObj.optString("slotName"));
                        slot.setSlotBeginTime(jsonBusObj.optString("slotBeginTime"));
                        slot.setSlotEndTime(jsonBusObj.optString("slotEndTime"));
                        // Person limits and ticket counts stay as text, so a numeric 10 arrives as
                        // "10".
                        slot.setMaxNoOfPersons(jsonBusObj.optString("maxNoOfPersons"));
                        slot.setMinNoOfPersons(jsonBusObj.optString("minNoOfPersons"));
                        slot.setChannelTypeId(jsonBusObj.optString("channelTypeId"));
                        slot.setNoOfTicketsAvailable(jsonBusObj.optString("noOfTicketsAvailable"));
                        slot.setReportingTime(jsonBusObj.optString("reportingTime"));
                        slot.setReportingPlace(jsonBusObj.optString("reportingPlace"));
                        availSlots.add(slot);


                    }
                    // The list is attached once, after every element has been read.
                    slotRes.setMarriageAvailSlots(availSlots);
                }

                return slotRes;

            } catch (Exception e) {
                // Any JSON error is logged, and control falls to the final return null.
                Log.e("error", e.getMessage());
            }
        }

        return null;
    }
}
