/*
 * Parses a prasadam transaction history response into a list of PrasadamTrans objects, first
 * checking whether the server sent an HTML page. That check sets the shared static
 * Constants.isSessionExpired flag, which other code can read after parse returns. Otherwise the
 * "prasadamTransactionHistoryList" array is mapped entry by entry, and getData returns the list,
 * or null when it is missing or empty.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.PrasadamTrans;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrasadamTranshandler extends BaseHandler {

    /**
     * Replaced on each parse; null after empty input, an HTML page, a missing or empty array, or a
     * parse error.
     */
    private ArrayList<PrasadamTrans>  transactionArrayList;
    @Override
    public Object getData() {
        if(transactionArrayList!=null && transactionArrayList.size()>0){
            return transactionArrayList;
        }
        return null;
    }

    @Override
    public void parse(InputStream is) {
        transactionArrayList=parseData(is2str(is));
    }

    private ArrayList<PrasadamTrans> parseData(String data) {
        // Null or empty text skips the session check entirely, so Constants.isSessionExpired keeps
        // whatever the previous response set.
        if(data!=null && data.length()>0){
            // An HTML page instead of JSON is treated as an expired session
            if(data.contains("<!DOCTYPE html>")) {
                // The flag is set before any JSON parsing and the method returns at once, so no
                // list is built for that response.
                Constants.isSessionExpired = true;
                return null;
            }else{
                // Resetting here lets a later non-HTML response clear an expiry seen earlier; a
                // JSON error afterwards does not change the flag again.
                Constants.isSessionExpired = false;
            }
            try {
                JSONObject dataJson=new JSONObject(data);
                JSONArray transArray=dataJson.optJSONArray("prasadamTransactionHistoryList");
                if(transArray!=null && transArray.length()>0){
                    // This local list shadows the field of the same name; the field is only
                    // assigned in parse from the return value.
                    ArrayList<PrasadamTrans> transactionArrayList=new ArrayList<>();
                    for(int i=0;i<transArray.length();i++){
                        JSONObject transJson=transArray.optJSONObject(i);
                        PrasadamTrans trans=new PrasadamTrans();
                        trans.setPrasadamDate(transJson.optString("prasadamDate"));
                        trans.setPrasadamTypeName(transJson.optString("prasadamTypeName"));
                        trans.setTransactionDate(transJson.optString("transactionDate"));
                        trans.setServiceTypeName(transJson.optString("serviceTypeName"));
                        trans.setTransactionId(transJson.optString("transactionId"));
                        // Amount and shipping charges are read as whole numbers via optInt, so a
                        // missing key stores "0" while the other fields store "".
                        trans.setPrasadamAmount(String.valueOf(transJson.optInt("prasadamAmount")));
                        trans.setBookingNo(transJson.optString("bookingNo"));
                        trans.setBookingStatus(transJson.optString("bookingStatus"));
                        trans.setReceiptName(transJson.optString("receiptName"));
                        trans.setReceiptStatus(transJson.optString("receiptStatus"));
                        trans.setServiceTypeId(transJson.optString("serviceTypeId"));
                        trans.setPrasadamTypeId(transJson.optString("prasadamTypeId"));
                        trans.setPrasadamQunatity(transJson.optString("prasadamQunatity"));
                        trans.setShippingCharges(String.valueOf(transJson.optInt("shippingCharges")));
                        transactionArrayList.add(trans);
                    }
                    return transactionArrayList;
                }
            }catch (Exception e){
                Log.e("error" ,e.getMessage());
            }

        }
        return null;
    }
}
