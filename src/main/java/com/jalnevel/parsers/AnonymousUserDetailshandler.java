/*
 * Parses the response for an anonymous hundi offering into a CartDetails object holding the
 * donor's details and a list of Hundi offerings. Before reading JSON it checks for an HTML reply
 * and writes the static Constants.isSessionExpired flag. parse stores the result for getData,
 * which returns null before parse and whenever the body was empty, HTML or unreadable.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.CartDetails;
import com.jalnevel.Model.Hundi;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnonymousUserDetailshandler extends BaseHandler {
    private CartDetails cartDetails;
    @Override
    public Object getData() {
        if(cartDetails!= null){
            return  cartDetails;
        }else{
            return null;
        }
    }
    @Override
    public void parse(InputStream inputStream) {
        String str = is2str(inputStream);
        cartDetails = parseData(str);
    }
    private CartDetails parseData(String str){
        if(str != null && str.length() > 0) {
            if (str.contains("<!DOCTYPE html>")) {
                Constants.isSessionExpired = true;
            }else {
                Constants.isSessionExpired = false;
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    CartDetails cartDetails = new CartDetails();
                    // The offering id is stored as the cart id, and the anonymous user id as the
                    // user id.
                    cartDetails.setCartId(jsonObject.optString("anonymousHundiOfferingID"));
                    // A JSON null total, which optString reports as "null", is stored as "0.0".
                    // Any other value is formatted through BigDecimal, e.g. 500 becomes "500.0".
                    if (jsonObject.optString("totalAmount").equalsIgnoreCase("null")) {
                        cartDetails.setCartTotalAmount("0.0");
                    } else {
                        cartDetails.setCartTotalAmount(String.valueOf(BigDecimal.valueOf(jsonObject.optDouble("totalAmount"))));
                    }
                    cartDetails.setUserId(jsonObject.optString("anonymousUserID"));
                    cartDetails.setUserName(jsonObject.optString("userFirstName"));
                    cartDetails.setUserEmail(jsonObject.optString("emailId"));
                    cartDetails.setUserMobile(jsonObject.optString("mobileNumber"));
                    // All four charge fields are set to "0" rather than read from the response, so
                    // they are never empty for this cart.
                    cartDetails.setTotalReservtionCharges("0");
                    cartDetails.setTotalInternetCharges("0");
                    cartDetails.setTotalPackgCharges("0");
                    cartDetails.setTotalPostalCharge("0");
                    JSONArray hundisArray = jsonObject.optJSONArray("anonymousHundiOfferings");
                    // Without a non-empty "anonymousHundiOfferings" array the cart is returned
                    // with no hundis set.
                    if (hundisArray != null && hundisArray.length() > 0) {
                        ArrayList<Hundi> hundiList = new ArrayList<>();
                        for (int i = 0; i < hundisArray.length(); i++) {
                            JSONObject hundiObj = hundisArray.optJSONObject(i);
                            Hundi hundi = new Hundi();
                            hundi.setOfferingId(hundiObj.optString("anonymousHundiOfferingID"));
                            // Each amount is read as an integer, so 101.5 is stored as "101" and a
                            // missing amount as "0".
                            hundi.setOfferingAmount(String.valueOf(hundiObj.optInt("amount")));
                            hundi.setServiceTypeId(hundiObj.optString("serviceTypeId"));
                            hundi.setChannelTypeId(hundiObj.optString("channelTypeId"));
                            hundi.setBookingDate(hundiObj.optString("bookingDate"));
                            hundiList.add(hundi);
                        }
                        cartDetails.setHundis(hundiList);
                    }
                    return cartDetails;
                } catch (Exception e) {
                    // An exception anywhere discards the whole cart, and the method returns null.
                    Log.e("error", e.getMessage());
                }
            }
        }
        return null;
    }
}
