/*
 * Turns the membership subtype list in a JSON response into LifeMembership objects carrying IDs,
 * name, validity, price and maximum persons. parse stores the list in membershipSubTypes, and
 * getData returns it, or null when it is absent or empty.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.LifeMembership;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeMsListhandler extends BaseHandler {

	private ArrayList<LifeMembership> membershipSubTypes;
	@Override
	public Object getData() {
		if(membershipSubTypes != null && membershipSubTypes.size()>0){
            return membershipSubTypes;
        }else{
            return null;
        }
	}
	@Override
	public void parse(InputStream is) {
		String resp = is2str(is);
        membershipSubTypes = parseData(resp);
	}
	//json parsing - converting String response into Object
    private ArrayList<LifeMembership> parseData(String resp){

        if(resp != null && resp.length()>0){
            try
            {
            	ArrayList<LifeMembership> membershipSubTypes = null;
            	JSONObject jobj = new JSONObject(resp);
            	// Without this array, the result stays null rather than an empty list.
            	JSONArray jarry = jobj.optJSONArray("membershipSubTypeList");
            	if(jarry!=null && jarry.length()>0){
            		membershipSubTypes = new ArrayList<LifeMembership>();
            		for(int i=0; i<jarry.length(); i++){
	                	// An element that is not an object makes getJSONObject throw, and the
	                	// catch below then discards every subtype.
	                	JSONObject membershipSubType = jarry.getJSONObject(i);
	                	if (membershipSubType != null) {
	                		LifeMembership nftps = new LifeMembership();
	                		nftps.setMsSubTypeId(membershipSubType.optString("msSubTypeId"));
	                		nftps.setMsSubTypeName(membershipSubType.optString("msSubTypeName"));
	                		nftps.setMsTypeId(membershipSubType.optString("msTypeId"));
	                		// Validity and person limits are copied as text with optString, so a
	                		// number 5 becomes "5" and a missing key becomes "".
	                		nftps.setMaxValidityYears(membershipSubType.optString("maxValidityYears"));
	                		// The price alone goes through optInt, so 1000.5 becomes "1000", and a
	                		// missing or non-numeric price becomes "0".
	                		nftps.setMsPrice(String.valueOf(membershipSubType.optInt("msPrice")));
	                		nftps.setMaxPersons(membershipSubType.optString("maxPersons"));
	                		membershipSubTypes.add(nftps);
						}
	    			}
	            }
	            return membershipSubTypes;
            }catch(Exception ex){
                Log.e("error", ex.getMessage());
            }
        }
        return null;
    }
}
