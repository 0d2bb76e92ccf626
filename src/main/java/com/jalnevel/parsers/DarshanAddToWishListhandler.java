/*
 * Reads the reply to adding or editing a darshan wish-list entry into a DarshanAddWishRes, which
 * getData returns. A reply without an errors key is a normal result, while a reply with one is
 * reduced to a single message for the user. Like the other handlers here, it treats an HTML body
 * as an expired session.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class DarshanAddToWishListhandler extends BaseHandler {

    /**
     * The darshanAddWishRes.
     */
    private DarshanAddWishRes darshanAddWishRes;

    @Override
    public Object getData() {
        if (darshanAddWishRes == null) {
            return null;
        }
        return darshanAddWishRes;
    }

    @Override
    public void parse(InputStream in) {
        darshanAddWishRes = parseData(is2str(in));

    }

    private DarshanAddWishRes parseData(String jsonData) {

        if (jsonData != null && jsonData.length() > 0) {
            if (jsonData.contains("<!DOCTYPE html>")) {
                Constants.isSessionExpired = true;
                return null;
            }
            Constants.isSessionExpired = false;
            try {
                JSONObject reader = new JSONObject(jsonData);
                DarshanAddWishRes darshanAddWishRes = new DarshanAddWishRes();
                // On the normal path the flag key fills the status and errMsg fills the error
                // message; missing keys give empty strings.
                if (!reader.has("errors")) {

                    darshanAddWishRes.setDarshanBookingId(reader.optString("bookingId"));
                    darshanAddWishRes.setCartId(reader.optString("cartId"));
                    darshanAddWishRes.setStatus(reader.optString("flag"));
                    darshanAddWishRes.setErrorMsg(reader.optString("errMsg"));
                } else {
                    // The errors array is searched as raw JSON text for field names in a fixed
                    // order, and the first match picks the message, so errors naming both
                    // userPanNumber and userAadharNumber produce the PAN message. When no known
                    // name appears, the raw JSON text itself becomes the message. If errors is
                    // empty or not an array, the object is returned with no fields set.
                    JSONArray jsonArray = reader.optJSONArray("errors");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        String str = jsonArray.toString();
                        String errorText = "";
                        if (str.contains("userPanNumber")) {
                            errorText = "Enter valid pan number";
                        } else if (str.contains("userRationcardNumber")) {
                            errorText = "Enter valid ration card number";
                        } else if (str.contains("userPassportNumber")) {
                            errorText = "Enter valid passport number";
                        } else if (str.contains("userDrivinglicenseNumber")) {
                            errorText = "Enter valid driving license number";
                        } else if (str.contains("userAadharNumber")) {
                            errorText = "Enter valid aadhar number";
                        } else if (str.contains("userVoterIdNumber")) {
                            errorText = "Enter valid voter id number";
                        } else if (str.trim().length() > 0) {
                            errorText = str;
                        }
                        darshanAddWishRes.setErrorMsg(errorText);

                    }
                }
                return darshanAddWishRes;
            } catch (Exception err) {

                // A parse failure returns null with the session flag already cleared.
                Log.e("error", err.getMessage());
            }


        }
        return null;
    }
}
