/*
 * Parses the pooja transaction history response into PoojaTrans objects, one per booking,
 * including refund and receipt details. parse stores the list from parseData, and getData returns
 * it only when it holds entries. As in the membership transaction handler, an HTML body is not
 * parsed; it instead marks the session as expired through the static Constants.isSessionExpired
 * flag.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.PoojaTrans;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoojaTranshandler extends BaseHandler {

	private ArrayList<PoojaTrans> transactionArrayList;

	@Override
	public Object getData() {
		if (transactionArrayList != null && transactionArrayList.size() > 0) {
			return transactionArrayList;
		}
		return null;
	}

	@Override
	public void parse(InputStream stream) {
		transactionArrayList = parseData(is2str(stream));

	}

	private ArrayList<PoojaTrans> parseData(String data) {
		if (data != null && data.length() > 0) {
			// The HTML test runs on the raw text before any JSON parsing. A null or empty body
			// skips it and leaves the flag unchanged.
			if (data.contains("<!DOCTYPE html>")) {
				Constants.isSessionExpired = true;
			} else {
				Constants.isSessionExpired = false;
				try {
					JSONObject json = new JSONObject(data);
					// The history lives under poojaTransactionHistoryList; a missing key or an
					// empty array yields null.
					JSONArray arry = json
							.optJSONArray("poojaTransactionHistoryList");
					if (arry != null && arry.length() > 0) {
						ArrayList<PoojaTrans> trans = new ArrayList<PoojaTrans>();
						for (int i = 0; i < arry.length(); i++) {
							JSONObject obj = arry.optJSONObject(i);
							PoojaTrans transObj = new PoojaTrans();
							transObj.setPoojaDate(obj.optString("poojaDate"));
							transObj.setPoojaTypeName(obj
									.optString("poojaTypeName"));
							transObj.setPoojaSubCategoryName(obj
									.optString("poojaSubCategoryName"));
							transObj.setBatchName(obj.optString("batchName"));
							transObj.setMessage(obj.optString("message"));

							transObj.setNoOfPersons(obj
									.optString("noOfPersons"));
							transObj.setTransactionDate(obj
									.optString("transactionDate"));

							transObj.setServiceType(obj
									.optString("serviceType"));
							transObj.setTransactionId(obj
									.optString("transactionId"));
							// poojaAmount passes through optInt, so 1200.5 is stored as "1200" and
							// a missing amount as "0". Every other field is the server's text, or
							// an empty string when the key is absent.
							transObj.setPoojaAmount("" + obj.optInt("poojaAmount"));

							transObj.setBookingNo(obj
									.optString("bookingNo"));
							transObj.setRefundDate(obj
									.optString("refundDate"));
							transObj.setRefundStatus(obj
									.optString("refundStatus"));

							transObj.setReceiptName(obj
									.optString("receiptName"));
							transObj.setReceiptStatus(obj
									.optString("receiptStatus"));
							
							transObj.setServiceTypeId(obj.optString("serviceTypeId"));
							transObj.setPoojaTypeId(obj.optString("poojaTypeId"));
							transObj.setPoojaSubCategoryId(obj.optString("poojaSubCategoryId"));
							transObj.setBatchId(obj.optString("batchId"));
							// The key poojaQunatity is read with that exact spelling, matching the
							// setter.
							transObj.setPoojaQunatity(obj.optString("poojaQunatity"));
							transObj.setPoojaEndDate(obj.optString("poojaEndDate"));
							transObj.setQuantityPerDay(obj.optString("quantityPerDay"));
							trans.add(transObj);
						}
						return trans;
					}
				} catch (Exception ex) {
					// On any exception the list built so far is dropped and null is returned.
					Log.e("error", ex.getMessage());
				}
			}
		}
		return null;
	}

}
