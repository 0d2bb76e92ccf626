/*
 * Parses the accommodation time slots in accomSlotsList into AccommSlot objects holding check-in
 * and check-out times, hours and a name. parse stores the list and getData returns it, giving null
 * for a missing, empty or unparsable list. No HTML session check is made here, so such a body
 * simply fails in the JSON constructor, is logged and yields null.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.AccommSlot;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//get accom slots
public class AccommSlotshandler extends BaseHandler{

    private ArrayList<AccommSlot> accommSlots=null;

    public AccommSlotshandler() {

    }

    public Object getData() {
        if(accommSlots !=null && accommSlots.size()>0)
        {
            return accommSlots ;
        } else
        {
            return null;
        }
    }

    public void parse(InputStream is) throws IllegalArgumentException {
        this.accommSlots =parseData(is2str(is));
    }

    private ArrayList<AccommSlot> parseData(String strInput) {
        if (strInput == null || strInput.length() <= 0)
            return null;
        try {
                JSONObject jsonObj = new JSONObject(strInput);
                JSONArray accomSlotsList=jsonObj.optJSONArray("accomSlotsList");
                if (accomSlotsList!=null){
                    if(accomSlotsList.length()>0){
                        ArrayList<AccommSlot> accommSlotArrayList=new ArrayList<AccommSlot>();
                        for (int i=0;i<accomSlotsList.length();i++){
                            // getJSONObject throws on any entry that is not an object, so one bad
                            // slot makes the whole parse return null through the catch block.
                            JSONObject accommSlotObj=accomSlotsList.getJSONObject(i);
                            if (accommSlotObj!=null){
                                AccommSlot accommSlot=new AccommSlot();
                                accommSlot.setAccomTimeSlotId(accommSlotObj.optString("accomTimeSlotId"));
                                accommSlot.setCheckInTime(accommSlotObj.optString("checkInTime"));
                                accommSlot.setCheckOutTime(accommSlotObj.optString("checkOutTime"));
                                // Times and hours are kept as the server's text; no time parsing
                                // happens here.
                                accommSlot.setNoOfHours(accommSlotObj.optString("noOfHours"));
                                accommSlot.setSlotName(accommSlotObj.optString("slotName"));
                                accommSlotArrayList.add(accommSlot);
                            }
                        }
                        return accommSlotArrayList;
                    }
                }
                // Reached when accomSlotsList is missing, is not an array, or is empty.
                return null;
        } catch (Exception e) {
            Log.e("error",e.getMessage());
            return null;
        }
    }
}
