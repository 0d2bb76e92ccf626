/*
 * Turns a flat JSON object of ID proof types into a list with one IdProofType per top-level key.
 * The key and its value text go into the first two constructor arguments, and the last two are
 * empty strings. parse stores the list and getData returns it, or null when it is missing or
 * empty.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.IdProofType;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class IdProofsTypeshandler extends BaseHandler {

	ArrayList<IdProofType> idProofsTypes = null;
	@Override
	public Object getData() {
		if(idProofsTypes != null && idProofsTypes.size()>0){
            return idProofsTypes;
        }else{
            return null;
        }
	}

	@Override
	public void parse(InputStream is) {
		String resp = is2str(is);
        idProofsTypes = parseData(resp);
	}
	private ArrayList<IdProofType> parseData(String resp){

        if(resp != null && resp.length()>0){
            try
            {
            	JSONObject jobj = new JSONObject(resp);
            	Iterator<?> keyz= jobj.keys();
            	String key="";
            	// The list is created before the loop, so an empty object gives an empty list
            	// here, and getData turns that into null.
            	ArrayList<IdProofType> idProofs = new ArrayList<IdProofType>();
            	String value="";
            	while(keyz.hasNext()){
            		key = (String)keyz.next();
            		// optString gives the text form of any value, so a number 3 is stored as "3".
            		value	= jobj.optString(key);
                	idProofs.add(new IdProofType(key, value,"",""));
            	}
	            return idProofs;
            }catch(Exception ex){
                LogUtils.error("error", ex.getMessage());
            }
        }
        return null;
    }

}
