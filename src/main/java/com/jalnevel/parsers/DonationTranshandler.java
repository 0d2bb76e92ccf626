/*
 * Parses a donation transaction history from the donationTransactionHistoryList array into
 * DonationTrans entries. parse stores the parseData result, and getData returns it only when it is
 * non-empty. parseData also updates the shared Constants.isSessionExpired flag: it is set when the
 * body contains an HTML doctype, cleared for any other non-empty body, and left alone for empty
 * input. Invalid JSON is logged and yields null.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.DonationTrans;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DonationTranshandler extends BaseHandler {
    /**
     * Last parse result; null before parse, on empty input, on an HTML page, on failure, or when
     * the history array is absent.
     */
    private ArrayList<DonationTrans> donationTransArrayList;

    @Override
    public Object getData() {
        if (donationTransArrayList != null && donationTransArrayList.size() > 0) {
            return donationTransArrayList;
        }
        return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        String resp = is2str(inputStream);
        donationTransArrayList = parseData(resp);
    }

    private ArrayList<DonationTrans> parseData(String resp) {
        ArrayList<DonationTrans> arraylist = null;

        // Null or empty text skips the session check and returns null.
        if (resp != null && resp.length() > 0) {
            // An HTML page instead of JSON means the session has expired
            if (resp.contains("<!DOCTYPE html>")) {
                // No list is built for an HTML page, so getData returns null and callers tell this
                // case apart by the flag.
                Constants.isSessionExpired = true;
            } else {
                // Cleared before parsing, so a non-HTML body that then fails to parse still counts
                // as a live session.
                Constants.isSessionExpired = false;
                try {
                    JSONObject obj = new JSONObject(resp);
                    JSONArray jArr = obj
                            .optJSONArray("donationTransactionHistoryList");
                    // A missing or empty history array gives null, the same as a failure.
                    if (jArr != null && jArr.length() > 0) {

                        arraylist = new ArrayList<DonationTrans>();

                        for (int i = 0; i < jArr.length(); i++) {
                            JSONObject jObj = jArr.optJSONObject(i);
                            DonationTrans trans = new DonationTrans();

                            trans.setOfferingId(jObj
                                    .optString("offeringId"));
                            trans.setDonationCategoryId(jObj
                                    .optString("donationCategoryId"));
                            trans.setDonationCategoryName(jObj
                                    .optString("donationCategoryName"));
                            trans.setFundtypeId(jObj
                                    .optString("fundtypeId"));
                            // offeringAmount becomes text via optInt: 1000 gives "1000" and a
                            // missing value gives "0". amount_80G below stays raw text.
                            trans.setOfferingAmount(String.valueOf(jObj
                                    .optInt("offeringAmount")));
                            trans.setFundtypeName(jObj
                                    .optString("fundtypeName"));
                            trans.setOnBehalfOf(jObj
                                    .optString("onBehalfOf"));
                            trans.setServiceTypeId(jObj
                                    .optString("serviceTypeId"));
                            trans.setTransactionDate(jObj
                                    .optString("transactionDate"));
                            trans.setPanNumber(jObj
                                    .optString("panNumber"));
                            trans.setCurrencyType(jObj
                                    .optString("currencyType"));
                            trans.setDonationStatus(jObj
                                    .optString("donationStatus"));
                            trans.setApplicability_80G(jObj
                                    .optString("applicability_80G"));
                            trans.setAmount_80G(jObj
                                    .optString("amount_80G"));
                            // receiptPath and cartId are copied as given and are empty strings
                            // when absent.
                            trans.setReceiptPath(jObj
                                    .optString("receiptPath"));
                            trans.setOfferingDate(jObj
                                    .optString("offeringDate"));

                            trans.setCartId(jObj
                                    .optString("cartId"));

                            // Entries keep the order of the response array.
                            arraylist.add(trans);

                        }

                    }

                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                    // Any exception drops the whole history.
                    arraylist = null;
                }
            }
        }

        return arraylist;
    }

}
