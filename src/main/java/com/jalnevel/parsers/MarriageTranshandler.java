/*
 * Parses a marriage transaction history response into a list of MarriageTrans records. A body
 * containing an HTML doctype sets the shared Constants.isSessionExpired flag, and any other
 * non-empty body clears it before JSON parsing, so callers can check the flag after parse. parse
 * stores the list in a field, and getData returns it only when it holds at least one record,
 * otherwise null.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.MarriageTrans;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarriageTranshandler   extends BaseHandler {


    /**
     * Last parsed list. It is null when the input was empty, HTML or invalid, or had no history
     * entries.
     */
    private ArrayList<MarriageTrans> marriageTrans;

    @Override
    public Object getData() {
        // The size check makes getData report an empty list as null, the same as a failed parse.
        if (marriageTrans != null && marriageTrans.size() >0) {
            return marriageTrans;
        }

        return null;
    }

    @Override
    public void parse(InputStream in) {

        marriageTrans =  parseData(is2str(in));

    }

    private ArrayList<MarriageTrans> parseData(String data) {

        if (data != null && data.length() > 0) {

            // An HTML page in place of JSON is taken as an expired session. The flag is set, and
            // the method returns null without parsing.
            if (data.contains("<!DOCTYPE html>")) {
                Constants.isSessionExpired = true;
            } else {

                // The flag is cleared before parsing, so it stays false even if the JSON below
                // fails to parse.
                Constants.isSessionExpired = false;
                try {
                    JSONObject obj = new JSONObject(data);

                    JSONArray darshanArray = obj.optJSONArray("marriageTransactionHistoryList");
                    // A missing or empty history array falls through to the final null.
                    if (darshanArray != null && darshanArray.length() > 0) {
                        // This local shadows the field, and it is stored there only through the
                        // return value that parse assigns.
                        ArrayList<MarriageTrans> marriageTrans = new ArrayList<MarriageTrans>();
                        for (int i = 0; i < darshanArray.length(); i++) {

                            JSONObject jsonObj = darshanArray.optJSONObject(i);

                            MarriageTrans marriage = new MarriageTrans();

                            marriage.setMarriageDate(jsonObj.optString("marriageDate"));
                            marriage.setSlotName(jsonObj.optString("slotName"));
                            marriage.setNoOfPersonsTotal(jsonObj.optString("noOfPersonsTotal"));
                            marriage.setNoOfRelativesTotal(jsonObj.optString("noOfRelativesTotal"));
                            marriage.setTransactionDate(jsonObj.optString("transactionDate"));
                            marriage.setServiceType(jsonObj.optString("serviceType"));
                            marriage.setTransactionId(jsonObj.optString("transactionId"));
                            // optInt turns a missing or non-numeric total into 0 and drops any
                            // fraction, so 250.75 is stored as "250".
                            marriage.setTotalAmount(String.valueOf(jsonObj.optInt("totalAmount")));
                            marriage.setBookingNo(jsonObj.optString("bookingNo"));
                            marriage.setRefundDate(jsonObj.optString("refundDate"));
                            marriage.setRefundStatus(jsonObj.optString("refundStatus"));

                            marriage.setReceiptName(jsonObj.optString("receiptName"));
                            marriage.setReceiptStatus(jsonObj.optString("receiptStatus"));
                            marriage.setServiceTypeId(jsonObj.optString("serviceTypeId"));
                            marriage.setSlotId(jsonObj.optString("slotId"));

                            // The keys marraigeQunatity and marraigeDate are looked up exactly as
                            // spelled. marraigeDate is a separate key from the marriageDate read
                            // above, and both are stored.
                            marriage.setMarraigeQunatity(jsonObj.optString("marraigeQunatity"));
                            marriage.setBookingStatus(jsonObj.optString("bookingStatus"));
                            marriage.setAmountTobeRefunded(jsonObj.optString("amountTobeRefunded"));
                            marriage.setMarraigeDate(jsonObj.optString("marraigeDate"));

                            marriageTrans.add(marriage);
                        }
                        return marriageTrans;
                    }
                } catch (Exception e) {
                    // Any JSON error is logged, and the method returns null.
                    Log.e("error", e.getMessage());

                }
            }
        }
        return null;
    }
}
