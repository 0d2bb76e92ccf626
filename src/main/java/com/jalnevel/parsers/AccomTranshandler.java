/*
 * Turns the JSON accommodation transaction history into a list of AccomTrans, one for each entry
 * in accomTransactionHistoryList. parse stores the parseData result in accomTransArrayList, and
 * getData returns it, treating an empty list the same as null. When the body is an HTML page, the
 * shared Constants.isSessionExpired flag is set and no list is produced. Any other non-empty body
 * clears that flag before it is parsed.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.AccomTrans;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//accom transaction history
public class AccomTranshandler extends BaseHandler{

	/**
	 * Last parse result; it is null when parsing failed, the session expired, or the history was
	 * missing or empty.
	 */
	private ArrayList<AccomTrans> accomTransArrayList;
    /**
     * Default Constructor
     */
    public AccomTranshandler() {

    }

    public Object getData() {
        // Because of the size check, callers only ever receive a non-empty list or null.
        if(accomTransArrayList!=null && accomTransArrayList.size()>0)
        {
            return accomTransArrayList ;
        } else
        {
            return null;
        }
    }

    public void parse(InputStream is) throws IllegalArgumentException {
        this.accomTransArrayList = parseData(is2str(is));
    }

    private ArrayList<AccomTrans> parseData(String strInput) {
        if (strInput == null || strInput.length() <= 0)
            return null;
        try {
            // an HTML page instead of JSON means the session has expired
            if (strInput.contains("<!DOCTYPE html>")) {
                // Nothing is parsed in this case; control falls past the if and parseData ends
                // with return null.
                Constants.isSessionExpired = true;
            } else {
                Constants.isSessionExpired = false;
                JSONObject jsonObj = new JSONObject(strInput);
                JSONArray  jBookings = jsonObj.optJSONArray("accomTransactionHistoryList");
                if (jBookings != null) {
                    if (jBookings.length() > 0) {
                        ArrayList<AccomTrans> filteredListTemp = new ArrayList<AccomTrans>();
                        for (int index = 0; index < jBookings.length(); index++) {
                            // optJSONObject gives null for an entry that is not an object. The
                            // following optString calls then throw, the catch block below handles
                            // it, and the whole history is discarded.
                            JSONObject jObj = jBookings.optJSONObject(index);
                            final AccomTrans bean = new AccomTrans();
                            // The keys acoomFromDate and accomQunatity are looked up exactly as
                            // spelled, so they must match the field names in the response.
                            bean.setAcoomFromDate(jObj.optString("acoomFromDate"));
                            bean.setAccomToDate(jObj.optString("accomToDate"));
                            bean.setAccomTypeName(jObj.optString("accomTypeName"));
                            bean.setTransactionDate(jObj.optString("transactionDate"));
                            bean.setServiceTypeName(jObj.optString("serviceTypeName"));
                            bean.setTransactionId(jObj.optString("transactionId"));
                            // Amount fields go through optInt, so 450 is stored as "450" and a
                            // missing value as "0".
                            bean.setAccomAmount(jObj.optInt("accomAmount")+"");
                            bean.setBookingNo(jObj.optString("bookingNo"));
                            bean.setBookingStatus(jObj.optString("bookingStatus"));
                            bean.setReceiptName(jObj.optString("receiptName"));
                            bean.setReceiptStatus(jObj.optString("receiptStatus"));
                            bean.setServiceTypeId(jObj.optString("serviceTypeId"));
                            bean.setAccomTypeId(jObj.optString("accomTypeId"));
                            bean.setAccomQunatity(jObj.optString("accomQunatity"));
                            bean.setReservationCharges(jObj.optInt("reservationCharges")+"");
                            bean.setCheckInTimeSlot(jObj.optString("checkInTimeSlot"));
                            bean.setCheckOutTimeSlot(jObj.optString("checkOutTimeSlot"));
                            bean.setGuestHouseName(jObj.optString("guestHouseName"));
                            bean.setAccomCategoryName(jObj.optString("accomCategoryName"));
                            bean.setNoOfDays(jObj.optString("noOfDays"));
                            bean.setNoOfPersons(jObj.optString("noOfPersons"));
                            bean.setAccomTotalAmount(jObj.optInt("accomTotalAmount")+"");
                            bean.setAmountToBeRefunded(jObj.optInt("amountToBeRefunded")+"");
                            bean.setRefundAmount(jObj.optInt("refundAmount")+"");
                            bean.setSlotName(jObj.optString("slotName"));
                            filteredListTemp.add(bean);
                        }
                        return filteredListTemp;
                    } else
                        return null;
                } else
                    return null;
            }
        } catch (Exception e) {
            // Any exception, including from a malformed body, ends the parse with null after its
            // message is logged.
            Log.e("error",e.getMessage());
            return null;
        }
        return null;
    }
}
