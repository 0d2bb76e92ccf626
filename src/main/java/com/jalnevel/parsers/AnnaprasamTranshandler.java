/*
 * Parses the Annaprasam transaction history response into a list of AnnaprasamTrans records. It
 * also records, in the shared static flag Constants.isSessionExpired, whether the server answered
 * with an HTML page instead of JSON. parse stores the parseData result in the field that getData
 * reads. getData returns null before parse, for an HTML reply, for a missing or empty
 * "annaprasamTransactionHistoryList" array, and on any parse error. The flag is static, so it
 * holds the outcome of the most recent parse by any handler that writes it.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.AnnaprasamTrans;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnaprasamTranshandler extends BaseHandler{
    /**
     * Null until parse runs; after that it holds either a non-empty list or null.
     */
    private ArrayList<AnnaprasamTrans> annaprasamTrans;
    @Override
    public Object getData() {
        if(annaprasamTrans != null && annaprasamTrans.size()>0)
            return annaprasamTrans;
        else
            return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        String responseStr = is2str(inputStream);
        annaprasamTrans = parseData(responseStr);
    }
    private ArrayList<AnnaprasamTrans> parseData(String str){
        // An empty or null body leaves the session flag unchanged.
        if(str != null && str.length()>0) {
            // An HTML document in place of JSON is taken as an expired session: the flag is raised
            // and the method returns null without trying to parse.
            if (str.contains("<!DOCTYPE html>")){
                Constants.isSessionExpired = true;
            }else {
                // The flag is cleared on every non-HTML reply, even one that later fails to parse.
                Constants.isSessionExpired = false;
                try {
                    JSONObject object = new JSONObject(str);
                    JSONArray annaprasamTransactionHistoryListArray = object.optJSONArray("annaprasamTransactionHistoryList");
                    if (annaprasamTransactionHistoryListArray != null && annaprasamTransactionHistoryListArray.length() > 0) {
                        ArrayList<AnnaprasamTrans> annaprasamTransArray = new ArrayList<>();
                        for (int i = 0; i < annaprasamTransactionHistoryListArray.length(); i++) {
                            JSONObject obj = annaprasamTransactionHistoryListArray.optJSONObject(i);
                            AnnaprasamTrans annaprasamTrans = new AnnaprasamTrans();
                            annaprasamTrans.setAnnaprasamDate(obj.optString("annaprasamDate"));
                            annaprasamTrans.setSlotName(obj.optString("slotName"));
                            annaprasamTrans.setSlotId(obj.optString("slotId"));
                            annaprasamTrans.setTotalNoOfPersons(obj.optString("totalNoOfPersons"));
                            annaprasamTrans.setNoOfRelatives(obj.optString("noOfRelatives"));
                            annaprasamTrans.setNoOfKids(obj.optString("noOfKids"));
                            annaprasamTrans.setTransactionDate(obj.optString("transactionDate"));
                            annaprasamTrans.setTransactionId(obj.optString("transactionId"));
                            annaprasamTrans.setServiceType(obj.optString("serviceType"));
                            annaprasamTrans.setServiceTypeId(obj.optString("serviceTypeId"));
                            // totalAmount is read as an integer, so 250.5 is stored as "250" and a
                            // missing value as "0"; amountTobeRefunded below stays as the raw
                            // text.
                            annaprasamTrans.setTotalAmount(String.valueOf(obj.optInt("totalAmount")));
                            annaprasamTrans.setBookingNo(obj.optString("bookingNo"));
                            annaprasamTrans.setBookingStatus(obj.optString("bookingStatus"));
                            annaprasamTrans.setRefundDate(obj.optString("refundDate"));
                            annaprasamTrans.setRefundStatus(obj.optString("refundStatus"));
                            annaprasamTrans.setReceiptName(obj.optString("receiptName"));
                            annaprasamTrans.setReceiptStatus(obj.optString("receiptStatus"));
                            // The key spelling "annaprasamQunatity" must match the response
                            // exactly, because JSON lookups are spelling- and case-sensitive.
                            annaprasamTrans.setAnnaprasamQunatity(obj.optString("annaprasamQunatity"));
                            annaprasamTrans.setAmountTobeRefunded(obj.optString("amountTobeRefunded"));
                            annaprasamTransArray.add(annaprasamTrans);

                        }
                        return annaprasamTransArray;
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }
        }
        return null;
    }
}
