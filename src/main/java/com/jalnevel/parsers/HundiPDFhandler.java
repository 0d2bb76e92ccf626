/*
 * Turns a JSON response listing hundi receipts into a list of HundiPDF objects. parse turns the
 * stream into text with is2str, runs parseData on it and stores the result in mastPil. getData
 * then returns that list, or null when parsing produced nothing. Each call to parse replaces the
 * previous result.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.HundiPDF;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HundiPDFhandler extends BaseHandler {
	/**
	 * Result of the latest parse; null before any parse and after an empty, malformed or
	 * array-less response.
	 */
	ArrayList<HundiPDF> mastPil = null;
	@Override
	public Object getData() {
		// An empty list is reported the same as no data, so callers only need a null check.
		if(mastPil != null && mastPil.size()>0){
            return mastPil;
        }else{
            return null;
        }
	}
	@Override
	public void parse(InputStream is) {
		String resp = is2str(is);
        mastPil = parseData(resp);
	}

	//json parsing - converting String response into Object
    private ArrayList<HundiPDF> parseData(String resp){

        if (resp != null && resp.length() >0){
            try
            { 
            	ArrayList<HundiPDF> mastPils = null;
	            JSONObject jobj = new JSONObject(resp);
				// optJSONArray yields null when the key is missing or is not an array, and the
				// method then returns null rather than an empty list.
				JSONArray jarry = jobj.optJSONArray("hundiReceiptList");
	            if(jarry!=null && jarry.length()>0){
	            	mastPils = new ArrayList<HundiPDF>();
	                for(int i=0; i<jarry.length(); i++){
	                	// A non-object element gives null here, so the next optString call throws
	                	// and the catch below discards the whole list, not just that entry.
	                	JSONObject joHundiPdf = jarry.optJSONObject(i);
	                	HundiPDF hundiPDF = new HundiPDF();
	                	hundiPDF.setServiceDate(joHundiPdf.optString("serviceDate"));
	                	hundiPDF.setMessage(joHundiPdf.optString("message"));
	                	hundiPDF.setBookingDate(joHundiPdf.optString("bookingDate"));
	                	hundiPDF.setServiceType(joHundiPdf.optString("serviceType"));
	                	hundiPDF.setTransactionId(joHundiPdf.optString("transactionId"));
	                	hundiPDF.setTransactionStatus(joHundiPdf.optString("transactionStatus"));
	                	hundiPDF.setStarName(joHundiPdf.optString("starName"));
	                	// optInt accepts a number or numeric text and truncates it, so 150.75
	                	// becomes "150"; a missing or non-numeric amount becomes "0".
	                	hundiPDF.setTransactionAmount(String.valueOf(joHundiPdf.optInt("transactionAmount")));
	                	hundiPDF.setBookingNo(joHundiPdf.optString("bookingNo"));
	                	hundiPDF.setOccasion(joHundiPdf.optString("occasion"));
	                	hundiPDF.setOnBehalfOf(joHundiPdf.optString("onBehalfOf"));
	                	hundiPDF.setReceiptName(joHundiPdf.optString("receiptName"));
	                	hundiPDF.setReceiptStatus(joHundiPdf.optString("receiptStatus"));
	                	hundiPDF.setUserName(joHundiPdf.optString("userName"));
	                	hundiPDF.setAmountInWords(joHundiPdf.optString("amountInWords"));
	                	hundiPDF.setBarcode(joHundiPdf.optString("barcode"));
	                	hundiPDF.setEmail(joHundiPdf.optString("email"));
	                	hundiPDF.setAddress(joHundiPdf.optString("address"));
	                	hundiPDF.setMobileNumber(joHundiPdf.optString("mobileNumber"));
	                	
	    				mastPils.add(hundiPDF);
	    			}
	            }
	            return mastPils;
            }catch(Exception ex){
                LogUtils.error("error", ex.getMessage());
            }
        }
        return null;
    }

}
