/*
 * Reads the vilakkusevaAvailability array of a JSON reply into a list of VilakkuAvailSlot, each
 * holding a date, a channel type id and a count of sevas available, all as text. parse stores
 * whatever list parseData returns, and getData exposes it only when it holds at least one slot.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.VilakkuAvailSlot;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VilakkuSlotshandler extends BaseHandler {
    private ArrayList<VilakkuAvailSlot> vilakkuAvailSlots;

    public VilakkuSlotshandler() {
    }

    @Override
    public Object getData() {
        // An empty list is reported as null, so callers handle no slots and a failed parse the
        // same way.
        if (vilakkuAvailSlots != null && vilakkuAvailSlots.size() > 0)
            return vilakkuAvailSlots;
        return null;
    }

    @Override
    public void parse(InputStream is) {
        String str = is2str(is);
        vilakkuAvailSlots = parseData(str);
    }

    private ArrayList<VilakkuAvailSlot> parseData(String data) {
        if (data != null && data.length() > 0) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(data);
                JSONArray jsonArray = jo.optJSONArray("vilakkusevaAvailability");
                // A missing, non-array or empty array returns null rather than an empty list.
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject innerJsonObject;
                    VilakkuAvailSlot vilakkuAvailSlot;
                    ArrayList<VilakkuAvailSlot> vilakkuAvailSlots = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws on a non-object element, so one bad entry voids the
                        // whole list through the catch.
                        innerJsonObject = jsonArray.getJSONObject(i);
                        if (innerJsonObject != null) {
                            vilakkuAvailSlot = new VilakkuAvailSlot();
                            vilakkuAvailSlot.setVilakkussevaDate(innerJsonObject.optString("vilakkussevaDate"));
                            vilakkuAvailSlot.setChannelTypeId(innerJsonObject.optString("channelTypeId"));
                            // The count stays a string, so callers must convert it before
                            // comparing it as a number.
                            vilakkuAvailSlot.setNoOfVilakkusevasAvailable(innerJsonObject.optString("noOfVilakkusevasAvailable"));
                            vilakkuAvailSlots.add(vilakkuAvailSlot);
                        }
                    }
                    return vilakkuAvailSlots;
                }

            } catch (Exception ex) {
                Log.e("error", ex.getMessage());
            }
        }
        return null;
    }

}
