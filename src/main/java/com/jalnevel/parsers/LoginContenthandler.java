/*
 * Reads the content items returned for the login screen into LoginContent objects with IDs, type,
 * group, name, display position and description. parse stores the list in loginContents, and
 * getData returns it, or null when it is missing or empty.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.LoginContent;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginContenthandler extends BaseHandler {

	private ArrayList<LoginContent> loginContents;
	@Override
	public Object getData() {
		if(loginContents != null && loginContents.size()>0){
            return loginContents;
        }else{
            return null;
        }
	}
	@Override
	public void parse(InputStream is) {
		String resp = is2str(is);
        loginContents = parseData(resp);
	}
	//json parsing - converting String response into Object
    private ArrayList<LoginContent> parseData(String resp){

        if(resp != null && resp.length()>0){
            try
            {
            	ArrayList<LoginContent> loginContents = null;
            	JSONObject jobj = new JSONObject(resp);
            	// A missing or non-array contentModels key leaves the result null.
            	JSONArray jarry = jobj.optJSONArray("contentModels");
            	if(jarry!=null && jarry.length()>0){
            		loginContents = new ArrayList<LoginContent>();
            		for(int i=0; i<jarry.length(); i++){
	                	// getJSONObject throws when an element is not an object, so one bad
	                	// element makes the whole result null.
	                	JSONObject membershipSubType = jarry.getJSONObject(i);
	                	if (membershipSubType != null) {
	                		LoginContent nftps = new LoginContent();
	                		nftps.setContentId(membershipSubType.optString("contentId"));
	                		nftps.setContentType(membershipSubType.optString("contentType"));
	                		nftps.setContentGroupId(membershipSubType.optString("contentGroupId"));
	                		nftps.setContentName(membershipSubType.optString("contentName"));
	                		// The position is stored as truncated integer text: 2.7 becomes "2",
	                		// and a missing key becomes "0", which places such an item with any
	                		// item at position 0.
	                		nftps.setDisplayPosition(String.valueOf(membershipSubType.optInt("displayPosition")));
	                		nftps.setContentDescription(membershipSubType.optString("contentDescription"));
	                		loginContents.add(nftps);
						}
	    			}
	            }
	            return loginContents;
            }catch(Exception ex){
                // The error message is logged, and null is returned in place of a partial list.
                Log.e("error", ex.getMessage());
            }
        }
        return null;
    }
}
