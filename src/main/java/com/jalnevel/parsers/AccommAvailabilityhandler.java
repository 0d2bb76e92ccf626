/*
 * Parses the accommodation availability response into one AccommAvailabilityRes. It holds the AC
 * category names, the range of bed counts, the list of available rooms and the server's errMsg.
 * parse stores the parseData result, and getData returns it. An HTML body sets
 * Constants.isSessionExpired and yields null, while any other non-empty body clears the flag
 * first. A JSON error anywhere discards the whole response rather than keeping partial lists.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.AccommAvailability;
import com.jalnevel.Model.AccommAvailabilityRes;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//get accommodation availability
public class AccommAvailabilityhandler extends BaseHandler{

    /**
     * Last parse result; it stays null after empty input, an expired session or a parse error.
     */
    private AccommAvailabilityRes accommAvailabilityRes=null;

    public AccommAvailabilityhandler() {

    }

    public Object getData() {
        if(accommAvailabilityRes !=null)
        {
            return accommAvailabilityRes ;
        } else
        {
            return null;
        }
    }

    public void parse(InputStream is) throws IllegalArgumentException {
        this.accommAvailabilityRes =parseData(is2str(is));
    }
    
    private AccommAvailabilityRes parseData(String strInput) {
        // Empty input returns before the session check, so it leaves Constants.isSessionExpired
        // unchanged.
        if (strInput == null || strInput.length() <= 0)
            return null;

        // an HTML page instead of JSON means the session has expired
        if(strInput.contains("<!DOCTYPE html>")){
            // No response object is built here; execution falls through to the final return null.
            Constants.isSessionExpired=true;
        } else
        {
            Constants.isSessionExpired=false;
            try {
                JSONObject jsonObj = new JSONObject(strInput);
                // This local variable shadows the field of the same name; the field is assigned
                // only in parse, from the returned value.
                AccommAvailabilityRes accommAvailabilityRes = new AccommAvailabilityRes();
                //from json array
                JSONArray acCategoryArray=jsonObj.optJSONArray("acCategory");
                if (acCategoryArray!=null){
                    if(acCategoryArray.length()>0){
                        // Each category's text is kept, except entries whose text equals "null"
                        // ignoring case. For example, ["AC", "NULL", "Non AC"] yields a two-item
                        // list.
                        ArrayList<String> acStrings=new ArrayList<String>();
                        for (int i=0;i<acCategoryArray.length();i++){
                            String acStr=acCategoryArray.optString(i);
                            if (acStr!=null){
                                if (!acStr.equalsIgnoreCase("null")){
                                    acStrings.add(acStr);
                                }
                            }
                        }
                        // Set only for a non-empty array; a missing or empty acCategory leaves the
                        // setter uncalled.
                        accommAvailabilityRes.setAcCategories(acStrings);
                    }
                }
                //from json array beds range
                JSONArray noOfBedsRange=jsonObj.optJSONArray("noOfBedsRange");
                if (noOfBedsRange!=null){
                    if(noOfBedsRange.length()>0){
                        // Bed counts use the same filtering and stay as text, so ["1", "2",
                        // "null"] gives ["1", "2"].
                        ArrayList<String> acStrings=new ArrayList<String>();
                        for (int i=0;i<noOfBedsRange.length();i++){
                            String acStr=noOfBedsRange.optString(i);
                            if (acStr!=null){
                                if (!acStr.equalsIgnoreCase("null")){
                                    acStrings.add(acStr);
                                }
                            }
                        }
                        accommAvailabilityRes.setNoOfBedsRange(acStrings);
                    }
                }
                //from json array availableAccommodation
                JSONArray getAvailableAccomm=jsonObj.optJSONArray("availableAccommodations");
                if (getAvailableAccomm!=null){
                    if(getAvailableAccomm.length()>0){
                        ArrayList<AccommAvailability> accommAvailabilities=new ArrayList<AccommAvailability>();
                        for (int i=0;i<getAvailableAccomm.length();i++){
                            // getJSONObject throws on an entry that is not an object. That sends
                            // control to the catch block and discards the whole response, unlike
                            // the two string arrays above, which simply drop unwanted entries.
                            JSONObject availableAccomm=getAvailableAccomm.getJSONObject(i);
                            if (availableAccomm!=null){
                                AccommAvailability accommAvailability=new AccommAvailability();
                                accommAvailability.setAccomDate(availableAccomm.optString("accomDate"));
                                accommAvailability.setAccomId(availableAccomm.optString("accomId"));
                                accommAvailability.setAccomType(availableAccomm.optString("accomType"));
                                accommAvailability.setAccomPrice(availableAccomm.optString("accomPrice"));
                                accommAvailability.setAccomCode(availableAccomm.optString("accomCode"));
                                accommAvailability.setAccomDesc(availableAccomm.optString("accomDesc"));
                                accommAvailability.setGuesthouseId(availableAccomm.optString("guesthouseId"));
                                accommAvailability.setGuesthouseName(availableAccomm.optString("guesthouseName"));
                                accommAvailability.setAcStatus(availableAccomm.optString("acStatus"));
                                accommAvailability.setMinPersons(availableAccomm.optString("minPersons"));
                                accommAvailability.setMaxPersons(availableAccomm.optString("maxPersons"));
                                accommAvailability.setNoOfPersons(availableAccomm.optString("noOfPersons"));
                                accommAvailability.setMaxNoOfCots(availableAccomm.optString("maxNoOfCots"));
                                accommAvailability.setMaxNoOfRooms(availableAccomm.optString("maxNoOfRooms"));
                                accommAvailability.setAccomName(availableAccomm.optString("accomName"));
                                accommAvailability.setNoOfBeds(availableAccomm.optString("noOfBeds"));
                                // Rent and the three tax amounts become int text: 1200 gives
                                // "1200", and a missing cgst gives "0". Price and caution deposit
                                // keep the server's own text through optString.
                                accommAvailability.setRoomRent(availableAccomm.optInt("roomRent")+"");
                                accommAvailability.setCgst(availableAccomm.optInt("cgst")+"");
                                accommAvailability.setSgst(availableAccomm.optInt("sgst")+"");
                                accommAvailability.setCess(availableAccomm.optInt("cess")+"");
                                accommAvailability.setCautionDeposit(availableAccomm.optString("cautionDeposit"));
                                accommAvailability.setExtraDevoteesAllowed(availableAccomm.optString("extraDevoteesAllowed"));
                                accommAvailabilities.add(accommAvailability);
                            }
                        }
                        accommAvailabilityRes.setAccommAvailabilities(accommAvailabilities);
                    }
                }
                // errMsg is copied even when all three lists were absent, so callers get a
                // non-null object and must check the message themselves; a missing errMsg becomes
                // "".
                accommAvailabilityRes.setErrMsg(jsonObj.optString("errMsg"));
                return  accommAvailabilityRes;
            } catch (Exception e) {
                // The message is logged, and everything parsed so far is discarded.
                Log.e("error",e.getMessage());
                return null;
            }
        }
        return null;
    }
}
