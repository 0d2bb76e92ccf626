/*
 * Builds a single KrishnanattamPDF from a booking-receipt JSON object, including its list of
 * devotees. parse stores the result in the field, and getData returns it. Scalar fields are copied
 * with optString or optInt. Entries of devoteeDetailsList become MasterPilgrim objects attached to
 * the receipt.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.KrishnanattamPDF;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KrishnanattamPDFhandler extends BaseHandler {
	/**
	 * Set only by parse; the method-local variable of the same name in parseData is a separate
	 * object until it is returned and assigned here.
	 */
	KrishnanattamPDF krishnanattamPDF = null;
	@Override
	public Object getData() {
		if(krishnanattamPDF != null){
            return krishnanattamPDF;
        }else{
            return null;
        }
	}

	@Override
	public void parse(InputStream is) {
		String resp = is2str(is);
        krishnanattamPDF = parseData(resp);

	}

	//json parsing - converting String response into Object
    private KrishnanattamPDF parseData(String resp){

        if(resp != null && resp.length()>0){
            try
            {
            	JSONObject jobj = new JSONObject(resp);
            	KrishnanattamPDF krishnanattamPDF = new KrishnanattamPDF();
            	krishnanattamPDF.setBarCode(jobj.optString("barCode"));
            	krishnanattamPDF.setDateOfBooking(jobj.optString("dateOfBooking"));
            	krishnanattamPDF.setNattamDate(jobj.optString("nattamDate"));
            	krishnanattamPDF.setTransactionId(jobj.optString("transactionId"));
            	krishnanattamPDF.setNattamType(jobj.optString("nattamType"));
            	krishnanattamPDF.setReportingTime(jobj.optString("reportingTime"));
            	krishnanattamPDF.setTransactionStatus(jobj.optString("transactionStatus"));
            	// Both amounts are stored as truncated integer text, so 250.5 becomes "250", and a
            	// missing amount becomes "0".
            	krishnanattamPDF.setBookingAmount(String.valueOf(jobj.optInt("bookingAmount")));
            	krishnanattamPDF.setEmailId(jobj.optString("emailId"));
            	krishnanattamPDF.setMobileNumber(jobj.optString("mobileNumber"));
            	krishnanattamPDF.setTotalAmount(String.valueOf(jobj.optInt("totalAmount")));
            	krishnanattamPDF.setTotalAmountInWords(jobj.optString("totalAmountInWords"));
            	krishnanattamPDF.setBookingId(jobj.optString("bookingId"));
            	// When this array is missing or empty, setDevoteeDetailsList is not called, so the
            	// receipt keeps whatever devotee list KrishnanattamPDF starts with.
            	JSONArray devotessList = jobj.optJSONArray("devoteeDetailsList");
            	if(devotessList != null && devotessList.length()>0){
            		ArrayList<MasterPilgrim> pilgrims = new ArrayList<MasterPilgrim>();
            		for(int i=0; i<devotessList.length(); i++){
            			// A non-object element makes the setter calls below throw, which discards
            			// the whole receipt rather than one devotee.
            			JSONObject masPil = devotessList.optJSONObject(i);
            			MasterPilgrim mastPil = new MasterPilgrim();
            			// The devotee keys map onto MasterPilgrim under different names:
            			// devoteeStarName goes to starId, devoteeIdProofNo to idCardNum, and
            			// devoteeIdProofType to idProofType.
            			mastPil.setName(masPil.optString("devoteeName"));
            			mastPil.setGender(masPil.optString("devoteeGender"));
            			mastPil.setStarId(masPil.optString("devoteeStarName"));
            			mastPil.setIdCardNum(masPil.optString("devoteeIdProofNo"));
            			mastPil.setIdProofType(masPil.optString("devoteeIdProofType"));
            			pilgrims.add(mastPil);
            		}
            		krishnanattamPDF.setDevoteeDetailsList(pilgrims);
            	}
	            
                return krishnanattamPDF;
            }catch(Exception ex){
                // Any parse error is logged, and the method returns null instead of a partly
                // filled receipt.
                LogUtils.error("error", ex.getMessage());
            }
        }
        return null;
    }
}
