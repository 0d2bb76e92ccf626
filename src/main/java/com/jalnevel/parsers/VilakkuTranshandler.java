/*
 * Reads the whole response body into a string and turns its vilakkusevaTransactionHistoryList
 * array into VilakkuTrans objects, one per element, keeping the list for getData. parse must run
 * before getData, which then gives the list, or null when the body was empty, an HTML page,
 * unparsable or held no transactions. A non-empty body also sets the shared
 * Constants.isSessionExpired flag: true for an HTML page, false for anything else.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.VilakkuTrans;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the vilakku seva transaction history into a list of VilakkuTrans.
 */
public class VilakkuTranshandler extends BaseHandler {
	private ArrayList<VilakkuTrans> vilakkuTrans;
	@Override
	public Object getData() {
		// A missing list and an empty one both come back as null, so callers only need a null
		// check.
		if(vilakkuTrans != null && vilakkuTrans.size()>0){
            return vilakkuTrans;
        }else{
            return null;
        }
	}
	@Override
	public void parse(InputStream is) {
		String resp = is2str(is);
        vilakkuTrans = parseData(resp);
	}
	//json parsing - converting String response into Object
    private ArrayList<VilakkuTrans> parseData(String resp){

        // A null or empty body skips both branches and leaves Constants.isSessionExpired as the
        // previous parse left it.
        if(resp != null && resp.length()>0 ){

        	// An HTML page means the session expired: the flag is raised and null returned.
        	if(resp.contains("<!DOCTYPE html>"))
        		Constants.isSessionExpired = true;
        	else {
        		Constants.isSessionExpired = false;
        		try
        		{
        			ArrayList<VilakkuTrans> vtrans = null;
        			JSONObject jobj = new JSONObject(resp);
        			// optJSONArray gives null when the key is absent, so vtrans stays null and
        			// getData reports no data.
        			JSONArray jarry = jobj.optJSONArray("vilakkusevaTransactionHistoryList");
        			if(jarry!=null && jarry.length()>0){
        				vtrans = new ArrayList<VilakkuTrans>();
        				for(int i=0; i<jarry.length(); i++){
        					JSONObject vTrns = jarry.optJSONObject(i);
        					VilakkuTrans vTran = new VilakkuTrans();
        					vTran.setTransactionId(vTrns.optString("transactionId"));
        					vTran.setTransactionDate(vTrns.optString("transactionDate"));
        					vTran.setBookingNo(vTrns.optString("bookingNo"));
        					vTran.setSevaTypeName(vTrns.optString("sevaTypeName"));
        					vTran.setServiceDate(vTrns.optString("serviceDate"));
        					vTran.setStatus(vTrns.optString("status"));
        					// The amount is read as a number and stored as text: 150 gives "150";
        					// a missing or non-numeric field gives "0".
        					vTran.setVilakkuAmount(String.valueOf(vTrns.optInt("vilakkuAmount")));
        					vTran.setNoOfPersons(vTrns.optString("noOfPersons"));
        					vTran.setQuotaApplicability(vTrns.optString("quotaApplicability"));
        					vtrans.add(vTran);
        				}
        			}
        			return vtrans;
                }catch(Exception ex){
                    Log.e("error", ex.getMessage());
                }
    		}
        }
        // Reached for an empty body, an HTML page or any exception thrown while parsing.
        return null;
    }
}
