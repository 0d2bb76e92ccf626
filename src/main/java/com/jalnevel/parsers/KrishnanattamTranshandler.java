/*
 * Parses the Krishnanattam transaction history into a list of KrishnanattamTrans objects. It first
 * checks for an HTML page, which it records as an expired session in Constants.isSessionExpired.
 * parse keeps the list in krishnanattamTrans, and getData returns it, or null when it is missing
 * or empty.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.KrishnanattamTrans;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KrishnanattamTranshandler extends BaseHandler {
	private ArrayList<KrishnanattamTrans> krishnanattamTrans;
	@Override
	public Object getData() {
		if(krishnanattamTrans != null && krishnanattamTrans.size()>0){
            return krishnanattamTrans;
        }else{
            return null;
        }
	}
	@Override
	public void parse(InputStream is) {
		String resp = is2str(is);
        krishnanattamTrans = parseData(resp);
	}
	//json parsing - converting String response into Object
    private ArrayList<KrishnanattamTrans> parseData(String resp){

        if(resp != null && resp.length()>0 ){

        	// HTML in place of JSON sets the expired-session flag and yields null without any JSON
        	// parsing.
        	if(resp.contains("<!DOCTYPE html>"))
        		Constants.isSessionExpired = true;
        	else {
        		// Cleared whenever the body is not HTML, even if the JSON that follows fails to
        		// parse.
        		Constants.isSessionExpired = false;
        		try
        		{
        			ArrayList<KrishnanattamTrans> nftrans = null;
        			JSONObject jobj = new JSONObject(resp);
        			// A missing or non-array key leaves nftrans null, so no empty list is ever
        			// returned from here.
        			JSONArray jarry = jobj.optJSONArray("krishnattamTransactionHistoryList");
        			if(jarry!=null && jarry.length()>0){
        				nftrans = new ArrayList<KrishnanattamTrans>();
        				for(int i=0; i<jarry.length(); i++){
        					// A non-object element leads to an exception on the next line, and the
        					// catch then discards every entry parsed so far.
        					JSONObject nvTrns = jarry.optJSONObject(i);
        					KrishnanattamTrans nvTran = new KrishnanattamTrans();
        					nvTran.setTransactionId(nvTrns.optString("transactionId"));
        					nvTran.setTransactionDate(nvTrns.optString("transactionDate"));
        					nvTran.setBookingNo(nvTrns.optString("bookingNo"));
        					nvTran.setNattamType(nvTrns.optString("nattamType"));
        					nvTran.setNattamTypeId(nvTrns.optString("nattamTypeId"));
        					nvTran.setServiceTypeId(nvTrns.optString("serviceTypeId"));
        					nvTran.setServiceDate(nvTrns.optString("serviceDate"));
        					nvTran.setStatus(nvTrns.optString("status"));
        					// The amount becomes truncated integer text, so 300.75 becomes "300",
        					// and a missing or non-numeric value becomes "0".
        					nvTran.setKrishnattamAmount(String.valueOf(nvTrns.optInt("krishnattamAmount")));
        					nvTran.setServiceTime(nvTrns.optString("serviceTime"));
        					// The person count is copied as text with optString, not optInt, so a
        					// number 4 arrives as "4" and a missing key as "".
        					nvTran.setNoOfPersons(nvTrns.optString("noOfPersons"));
        					nvTran.setQuotaApplicability(nvTrns.optString("quotaApplicability"));
        					
        					
        					nftrans.add(nvTran);
        				}
        			}
        			return nftrans;
                }catch(Exception ex){
                    Log.e("error", ex.getMessage());
                }
    		}
        }
        return null;
    }
}
