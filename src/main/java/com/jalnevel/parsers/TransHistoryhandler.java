/*
 * Reads a darshan transaction-history body into a list of Transaction objects, one per entry of
 * darshanTransactionHistoryList, copying each field as a string. parse stores the list, and
 * getData returns it only when it is not empty, so callers see null alike for a failed parse, an
 * HTML body and an empty history. An HTML doctype in the body sets Constants.isSessionExpired, and
 * any other non-empty body clears it.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.Transaction;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransHistoryhandler extends BaseHandler {
    private ArrayList<Transaction> transactionArrayList;

    @Override
    public Object getData() {
        if (transactionArrayList != null && transactionArrayList.size() > 0)
            return transactionArrayList;
        return null;
    }

    @Override
    public void parse(InputStream is) {
        String automerge_str_response = is2str(is);
        transactionArrayList = parseData(automerge_str_response);
    }

    private ArrayList<Transaction> parseData(String result) {
        if (result != null && result.length() > 0) {
            // A body containing the HTML doctype marks the session as expired, while a null or
            // empty body leaves the flag as it was.
            if (!result.contains("<!DOCTYPE html>")) {
                Constants.isSessionExpired=false;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // This local list shadows the field. It stays null when the array is absent or
                    // empty, and parse then stores that null.
                    ArrayList<Transaction> transactionArrayList = null;

                    JSONArray darshTransArray = jsonObject.optJSONArray("darshanTransactionHistoryList");
                    if (darshTransArray != null && darshTransArray.length() > 0) {
                        transactionArrayList = new ArrayList<>();
                        for (int i = 0; i < darshTransArray.length(); i++) {
                            // An entry that is not a JSON object gives null here, so the next
                            // setter call throws, and the catch then discards the whole list
                            // rather than just that entry.
                            JSONObject transJsonObject = darshTransArray.optJSONObject(i);
                            Transaction trans = new Transaction();
                            trans.setServiceDate(transJsonObject.optString("serviceDate"));
                            trans.setSlotName(transJsonObject.optString("slotName"));
                            trans.setMessage(transJsonObject.optString("message"));
                            trans.setNoOfPersons(transJsonObject.optString("noOfPersons"));
                            trans.setBookingDate(transJsonObject.optString("bookingDate"));
                            trans.setServiceType(transJsonObject.optString("serviceType"));
                            trans.setTransactionId(transJsonObject.optString("transactionId"));
                            // Only transactionAmount goes through optInt, which truncates
                            // fractions: 500.75 is stored as "500", and a missing value as "0"
                            // rather than "".
                            trans.setTransactionAmount(String.valueOf(transJsonObject.optInt("transactionAmount")));
                            trans.setBookingNo(transJsonObject.optString("bookingNo"));
                            trans.setReceiptStatus(transJsonObject.optString("receiptStatus"));
                            trans.setRefundDate(transJsonObject.optString("refundDate"));
                            trans.setRefundStatus(transJsonObject.optString("refundStatus"));
                            trans.setReceiptName(transJsonObject.optString("receiptName"));
                            trans.setServiceTypeId(transJsonObject.optString("serviceTypeId"));
                            trans.setDarshanType(transJsonObject.optString("darshanType"));
                            trans.setDarshanTypeId(transJsonObject.optString("darshanTypeId"));
                            trans.setBookingStatus(transJsonObject.optString("bookingStatus"));
                            transactionArrayList.add(trans);
                        }
                    }
                    return transactionArrayList;
                } catch (Exception E) {
                    // The failure is logged, and execution falls through to the final return of
                    // null.
                    Log.e("error", E.getMessage());
                }

            }else
                Constants.isSessionExpired=true;
        }
        return null;
    }
}
