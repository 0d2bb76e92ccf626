/*
 * Parses the vilakkusevaTypes array of a response body into VilakkuType objects, each holding its
 * id, name, description, price, seva count and two flags as text. An element with a non-empty
 * prasadamList also gets a list of Prasadam with id, name and collection timings. parse reads the
 * stream and stores the result, and getData gives it back, or null when the body is empty, fails
 * to parse or lists no types. The session-expiry flag is not touched here, so an HTML page simply
 * fails JSON parsing and yields null.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.Prasadam;
import com.jalnevel.Model.VilakkuType;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the vilakkusevaTypes array into the list of bookable vilakku seva types, each with the
 * prasadams that come with it.
 */
public class VilakkuTypeshandler extends BaseHandler {

	private ArrayList<VilakkuType> vilakkuTypes;
	@Override
	public Object getData() {
		// Both a missing and an empty list give null.
		if(vilakkuTypes != null && vilakkuTypes.size()>0){
            return vilakkuTypes;
        }else{
            return null;
        }
	}
	@Override
	public void parse(InputStream is) {
		String resp = is2str(is);
        vilakkuTypes = parseData(resp);
	}
	//json parsing - converting String response into Object
    private ArrayList<VilakkuType> parseData(String resp){

        if(resp != null && resp.length()>0){
            try
            {
            	// This local list shadows the field; the field is only set from what parseData
            	// returns.
            	ArrayList<VilakkuType> vilakkuTypes = null;
            	JSONObject jobj = new JSONObject(resp);
            	JSONArray jarry = jobj.optJSONArray("vilakkusevaTypes");
	            if(jarry!=null && jarry.length()>0){
	                vilakkuTypes = new ArrayList<VilakkuType>();
	                for(int i=0; i<jarry.length(); i++){
	                	// getJSONObject throws when an element is not an object, which drops the
	                	// whole result to null instead of skipping that element.
	                	JSONObject vtype = jarry.getJSONObject(i);
	                	VilakkuType vtps = new VilakkuType();
	                	vtps.setVilakkusevaTypeId(vtype.optString("vilakkusevaTypeId"));
	                	vtps.setVilakkusevaTypeName(vtype.optString("vilakkusevaTypeName"));
	                	vtps.setVilakkusevaDesc(vtype.optString("vilakkusevaDesc"));
	                	// Price read as a number: 250 gives "250"; a missing or non-numeric price
	                	// gives "0".
	                	vtps.setVilakkusevaPrice(String.valueOf(vtype.optInt("vilakkusevaPrice")));
	                	vtps.setNoOfSevas(vtype.optString("noOfSevas"));
	                	vtps.setIsPrasadamApplicable(vtype.optString("isPrasadamApplicable"));
	                	vtps.setIsQuotaApplicable(vtype.optString("isQuotaApplicable"));
	                	JSONArray parry = vtype.optJSONArray("prasadamList");
	                	// A type with no prasadamList, or an empty one, gets no setPrasadamList
	                	// call.
	                	if (parry != null && parry.length() > 0) {
	                		ArrayList<Prasadam> prasadamList = new ArrayList<Prasadam>();
	                		for (int j = 0; j < parry.length(); j++) {
	                			JSONObject pobj = parry.getJSONObject(j);
	                			Prasadam prasadam = new Prasadam();
	                			prasadam.setPoojaPrasadamId(pobj.optString("poojaPrasadamId"));
	                			prasadam.setPoojaPrasadamName(pobj.optString("poojaPrasadamName"));
	                			prasadam.setCollectionTimings(pobj.optString("collectionTimings"));
	                			prasadamList.add(prasadam);
	                		}
	                		vtps.setPrasadamList(prasadamList);
	                	}
	                	vilakkuTypes.add(vtps);
	    			}
	            }
	            // Still null when the array is missing or empty.
	            return vilakkuTypes;
            }catch(Exception ex){
                Log.e("error", ex.getMessage());
            }
        }
        return null;
    }
}
