/*
 * Turns a JSON response listing prasadam availability into a list of DarshanAvailSlot objects,
 * reusing the darshan slot model for each entry. parse reads the stream to text with is2str,
 * parseData maps the "prasadamAvailability" array, and the result is kept in a field that getData
 * hands back. getData yields null both when nothing parsed and when the list is empty, so callers
 * need only a null check.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.DarshanAvailSlot;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrasadamAvailabilityandler extends BaseHandler {


    /**
     * Holds the result of the latest parse call and is replaced on every call; null after empty
     * input, a missing or empty array, or a parse error.
     */
    private ArrayList<DarshanAvailSlot> darshanAvailSlots;
    
    @Override
    public Object getData() {
        if(darshanAvailSlots!=null && darshanAvailSlots.size()>0){
            return darshanAvailSlots;
        }
        return null;
    }

    @Override
    public void parse(InputStream is) {
        darshanAvailSlots=parseData(is2str(is));
    }

    private ArrayList<DarshanAvailSlot> parseData(String data) {
        if(data!=null && data.length()>0){
            try {
                JSONObject dataJson=new JSONObject(data);
                JSONArray prasadamJson=dataJson.optJSONArray("prasadamAvailability");
                if(prasadamJson!=null && prasadamJson.length()>0){
                    ArrayList<DarshanAvailSlot> darSlots=new ArrayList<>();
                    for(int i=0;i<prasadamJson.length();i++){
                        JSONObject prasadam=prasadamJson.optJSONObject(i);

                        DarshanAvailSlot darshanAvailSlot=new DarshanAvailSlot();
                        // The prasadam date goes into the darshan-date field; optString gives ""
                        // for a missing key, so absent fields become empty strings rather than
                        // nulls.
                        darshanAvailSlot.setDarshanDate(prasadam.optString("prasadamDate"));
                        darshanAvailSlot.setChannelTypeId(prasadam.optString("channelTypeId"));
                        darshanAvailSlot.setNoOfprasadamsAvailable(prasadam.optString("noOfprasadamsAvailable"));
                        darSlots.add(darshanAvailSlot);
                    }
                    return darSlots;
                }
            }catch (Exception e){
                // Any exception drops the whole list; no partial result from entries read before
                // the failure is kept.
                Log.e("error" ,e.getMessage());
            }

        }
        return null;
    }
}
