/*
 * Converts the list of Krishnanattam types offered by the server into KrishnanattamType objects
 * holding ID, name, price and purpose. parse stores the list, and getData returns it, or null when
 * no types were read.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.KrishnanattamType;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KrishnanattamTypeshandler extends BaseHandler {

	private ArrayList<KrishnanattamType> krishnanattamTypes;
	@Override
	public Object getData() {
		if(krishnanattamTypes != null && krishnanattamTypes.size()>0){
            return krishnanattamTypes;
        }else{
            return null;
        }	}
	@Override
	public void parse(InputStream is) {
		String resp = is2str(is);
        krishnanattamTypes = parseData(resp);
	}
	//json parsing - converting String response into Object
    private ArrayList<KrishnanattamType> parseData(String resp){

        if(resp != null && resp.length()>0){
            try
            {
            	// This local shadows the field; the field changes only when parse assigns the
            	// return value.
            	ArrayList<KrishnanattamType> krishnanattamTypes = null;
            	JSONObject jobj = new JSONObject(resp);
            	JSONArray jarry = jobj.optJSONArray("krishnattamTypes");
	            if(jarry!=null && jarry.length()>0){
	                krishnanattamTypes = new ArrayList<KrishnanattamType>();
	                for(int i=0; i<jarry.length(); i++){
	                	// getJSONObject throws for a non-object element, so the error goes to the
	                	// catch and the whole list is dropped, not just that entry.
	                	JSONObject nftype = jarry.getJSONObject(i);
	                	if (nftype != null) {
	                		KrishnanattamType nftps = new KrishnanattamType();
	                		nftps.setChannelTypeID(nftype.optString("channelTypeID"));
	                		nftps.setKrishnattamTypeID(nftype.optString("krishnattamTypeID"));
	                		nftps.setKrishnattamTypeName(nftype.optString("krishnattamTypeName"));
	                		// The price is stored as truncated integer text, so 450.9 becomes
	                		// "450", and a missing price becomes "0".
	                		nftps.setKrishnattamPrice(String.valueOf(nftype.optInt("krishnattamPrice")));
	                		nftps.setPurpose(nftype.optString("purpose"));
	                		
	                		krishnanattamTypes.add(nftps);
						}
	    			}
	            }
	            return krishnanattamTypes;
            }catch(Exception ex){
                // Logs only the exception message and falls through to return null.
                Log.e("error", ex.getMessage());
            }
        }
        return null;
    }
}
