/*
 * Parses the hundi transaction history response into a list of HundiTrans objects and records in
 * the shared Constants.isSessionExpired flag whether the server answered with an HTML page instead
 * of JSON. parse stores the outcome in hundiTrans, and getData returns it, or null when it is
 * absent or empty. Other code can read the flag after parse has run.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.HundiTrans;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HundiTranshandler extends BaseHandler {
	/**
	 * Replaced on every parse; null when the body was HTML, empty, malformed or had no history
	 * entries.
	 */
	private ArrayList<HundiTrans> hundiTrans;
	@Override
	public Object getData() {
		if(hundiTrans != null && hundiTrans.size()>0){
            return hundiTrans;
        }else{
            return null;
        }
	}
	@Override
	public void parse(InputStream is) {
		String resp = is2str(is);
        hundiTrans = parseData(resp);
	}
	//json parsing - converting String response into Object
    private ArrayList<HundiTrans> parseData(String resp){

        if(resp != null && resp.length()>0 ){

        	// An HTML page in place of JSON is taken as an expired session: the flag is set, no
        	// JSON parsing is tried, and null is returned.
        	if(resp.contains("<!DOCTYPE html>"))
        		Constants.isSessionExpired = true;
        	else {
        		// Cleared on every non-HTML body, so a stale expired state from an earlier call
        		// does not persist.
        		Constants.isSessionExpired = false;
        		try
        		{
        			ArrayList<HundiTrans> hTs = null;
        			JSONObject jobj = new JSONObject(resp);
        			JSONArray jarry = jobj.optJSONArray("hundiTransactionHistoryList");
        			if(jarry!=null && jarry.length()>0){
        				hTs = new ArrayList<HundiTrans>();
        				for(int i=0; i<jarry.length(); i++){

        					// A non-object element makes the following optString call throw, which
        					// sends control to the catch and drops the whole list.
        					JSONObject joHundiTrans = jarry.optJSONObject(i);
        					HundiTrans hundiTrans = new HundiTrans();
        					hundiTrans.setServiceDate(joHundiTrans.optString("serviceDate"));
        					hundiTrans.setMessage(joHundiTrans.optString("message"));
        					hundiTrans.setBookingDate(joHundiTrans.optString("bookingDate"));
        					hundiTrans.setServiceType(joHundiTrans.optString("serviceType"));
        					hundiTrans.setTransactionId(joHundiTrans.optString("transactionId"));
        					hundiTrans.setStarName(joHundiTrans.optString("starName"));
        					// Truncated integer text, so 99.9 becomes "99", and a missing amount
        					// becomes "0".
        					hundiTrans.setTransactionAmount(String.valueOf(joHundiTrans.optInt("transactionAmount")));
        					hundiTrans.setBookingNo(joHundiTrans.optString("bookingNo"));
        					hundiTrans.setOccasion(joHundiTrans.optString("occasion"));
        					hundiTrans.setOnBehalfOf(joHundiTrans.optString("onBehalfOf"));
        					hundiTrans.setReceiptName(joHundiTrans.optString("receiptName"));
        					hundiTrans.setReceiptStatus(joHundiTrans.optString("receiptStatus"));
        					hundiTrans.setUserName(joHundiTrans.optString("userName"));
        					hundiTrans.setTransactionStatus(joHundiTrans.optString("transactionStatus"));

        					hTs.add(hundiTrans);
        				}
        			}
        			return hTs;
        		}catch(Exception ex){
        			Log.e("error", ex.getMessage());
        		}
        	}
        }
        return null;
    }

}
