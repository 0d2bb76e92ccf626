/*
 * Reads a publication transaction-history body into a list of PublicationTrans, one per entry of
 * publicationsTransactionHistoryList. Each entry carries an ItemCount built from its nested
 * itemCount object. parse stores the list, and getData hands it back only when it holds at least
 * one entry. An HTML doctype in the body sets Constants.isSessionExpired, and any other non-empty
 * body clears it.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.ItemCount;
import com.jalnevel.Model.PublicationTrans;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicationTranshandler extends BaseHandler {
    private ArrayList<PublicationTrans> publicationTrans;

    @Override
    public Object getData() {
        // Callers get null both when nothing was parsed and when the list is empty, so a null here
        // does not tell a failure apart from an empty history.
        if (publicationTrans != null && publicationTrans.size() > 0)
            return publicationTrans;
        return null;
    }

    @Override
    public void parse(InputStream is) {
        String automerge_str_response = is2str(is);
        publicationTrans = parseData(automerge_str_response);
    }

    private ArrayList<PublicationTrans> parseData(String result) {
        if (result != null && result.length() > 0) {
            // A body containing the HTML doctype marks the session as expired and yields null,
            // while any other non-empty body clears the flag before parsing.
            if (!result.contains("<!DOCTYPE html>")) {
                Constants.isSessionExpired=false;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // This stays null when the history array is absent or empty, so that case
                    // returns null just as a failure does.
                    ArrayList<PublicationTrans> publicationTranses = null;

                    JSONArray publArray = jsonObject.optJSONArray("publicationsTransactionHistoryList");
                    if (publArray != null && publArray.length() > 0) {
                        publicationTranses = new ArrayList<>();
                        for (int i = 0; i < publArray.length(); i++) {
                            // Each entry must be an object that holds an itemCount object.
                            // Otherwise a NullPointerException is thrown, caught below, and the
                            // whole list is lost, not just that one entry.
                            JSONObject transJsonObject = publArray.optJSONObject(i);

                            PublicationTrans trans = new PublicationTrans();
                            trans.setTransactionDate(transJsonObject.optString("transactionDate"));
                            trans.setCartId(transJsonObject.optString("cartId"));
                            trans.setServiceType(transJsonObject.optString("serviceType"));
                            // optInt truncates the three charge fields, so a subTotalAmt of 250.5
                            // becomes "250". totalCharges is read as a string and keeps its
                            // fraction.
                            trans.setSubTotalAmt(String.valueOf(transJsonObject.optInt("subTotalAmt")));
                            trans.setPackingCharges(String.valueOf(transJsonObject.optInt("packingCharges")));
                            trans.setShippingCharges(String.valueOf(transJsonObject.optInt("shippingCharges")));
                            trans.setTotalCharges(transJsonObject.optString("totalCharges"));
                            trans.setStatus(transJsonObject.optString("status"));
                            trans.setGroupId(transJsonObject.optString("groupId"));
                            trans.setGroupName(transJsonObject.optString("groupName"));
                            trans.setServiceName(transJsonObject.optString("serviceName"));
                            trans.setBookingNo(transJsonObject.optString("bookingNo"));
                            trans.setMagazine(transJsonObject.optString("magazine"));
                            trans.setSubscriptionType(transJsonObject.optString("subscriptionType"));
                            trans.setAddress(transJsonObject.optString("address"));
                            trans.setStartDate(transJsonObject.optString("startDate"));
                            trans.setEndDate(transJsonObject.optString("endDate"));

                            JSONObject itemJsonObject = transJsonObject.optJSONObject("itemCount");
                            ItemCount itemCount = new ItemCount();
                            itemCount.setCD(itemJsonObject.optString("CD"));
                            itemCount.setBooks(itemJsonObject.optString("Books"));
                            itemCount.setDiaries(itemJsonObject.optString("Diaries"));
                            itemCount.setPanchangam(itemJsonObject.optString("Panchangam"));
                            itemCount.setCalendars(itemJsonObject.optString("Calendars"));
                            // These item keys must match the server's labels exactly, spaces and
                            // parentheses included; a key that does not match simply yields "".
                            itemCount.setBhakthapriyaMagazine(itemJsonObject.optString("Bhakthapriya Magazine"));
                            itemCount.setSBV(itemJsonObject.optString("Sreemad Bhagawatham Vyakhyanam (8 Vol)"));

                            trans.setItemCount(itemCount);

                            publicationTranses.add(trans);
                        }
                    }
                    return publicationTranses;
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
