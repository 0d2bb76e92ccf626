/*
 * Parses a membership purchase receipt into a MembershipReceipt: transaction and user details at
 * the top level, then a barcode and two lists of MembershipTrans records taken from a nested
 * itemsList object. An HTML body sets the shared Constants.isSessionExpired flag and yields null,
 * while any other non-empty body clears that flag before JSON parsing. Records under the
 * LifeMembership and SaileelaMembership keys use the same field mapping and are kept in two
 * separate lists. parse stores the result in the field that getData returns, so getData is null
 * until a parse has succeeded.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.MembershipReceipt;
import com.jalnevel.Model.MembershipTrans;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MembershipReceipthandler   extends BaseHandler{


    /**
     * Result of the most recent parse. It is replaced with null when the body is empty, HTML or
     * fails to parse.
     */
    private MembershipReceipt membershipReceipt;

    @Override
    public Object getData() {
        if (membershipReceipt != null) {
            return membershipReceipt;
        }
        return null;
    }

    @Override
    public void parse(InputStream in) {
        // Each call overwrites the stored receipt, so getData only ever reflects the latest
        // response.
        membershipReceipt = parseData(is2str(in));

    }

    private MembershipReceipt parseData(String data) {

        // Null or empty input leaves the session flag unchanged and returns null.
        if (data != null && data.length() > 0) {
            // A body containing an HTML doctype is treated as an expired session. The flag is set
            // to true, and no receipt is built.
            if (data.contains("<!DOCTYPE html>")) {
                Constants.isSessionExpired = true;
            } else {
                // The flag is cleared before parsing, so it reads false even if the JSON below
                // turns out to be invalid.
                Constants.isSessionExpired = false;
                try {

                    JSONObject obj = new JSONObject(data);
                    // This local shadows the field of the same name. The field receives it only
                    // through the assignment in parse.
                    MembershipReceipt membershipReceipt = new MembershipReceipt();

                    // Top-level values are read with optString, so a missing key becomes an empty
                    // string rather than an error.
                    membershipReceipt.setTransactionId(obj.optString("transactionId"));
                    membershipReceipt.setTransactionDateTime(obj.optString("transactionDateTime"));
                    // The top-level total is stored as the raw string, as are the item totals
                    // below, so a fractional total keeps its fraction in both places.
                    membershipReceipt.setTotalAmount(obj.optString("totalAmount"));
                    membershipReceipt.setInternetCharges(obj.optString("internetCharges"));
                    membershipReceipt.setUserEmailId(obj.optString("userEmailId"));

                    membershipReceipt.setUserName(obj.optString("userName"));
                    membershipReceipt.setMobileNo(obj.optString("mobileNo"));
                    // The image value is copied as text, and no decoding happens here.
                    membershipReceipt.setImage(obj.optString("image"));


                    // itemsList is a nested object, not an array. Without it, the receipt keeps
                    // only the top-level fields and has no barcode or item lists.
                    JSONObject itemList = obj.optJSONObject("itemsList");
                    if(itemList != null){

                        // The barcode comes from inside itemsList, not from the top level, so it
                        // is set only when itemsList exists.
                        membershipReceipt.setBarcode(itemList.optString("barcode"));

                        // Key lookup is case sensitive, so the array must be named LifeMembership
                        // exactly. A missing or empty array leaves the life membership list unset.
                        JSONArray lifeArray = itemList.optJSONArray("LifeMembership");
                        if (lifeArray != null && lifeArray.length() > 0) {
                            ArrayList<MembershipTrans> lifeMemberships = new ArrayList<MembershipTrans>();
                            for (int i = 0; i < lifeArray.length(); i++) {
                                JSONObject lifeObj =  lifeArray.optJSONObject(i);
                                MembershipTrans membershipTrans = new MembershipTrans();

                                // Each record copies its booking, type, period, status and
                                // magazine details as raw strings.
                                membershipTrans.setCartId(lifeObj.optString("cartId"));
                                membershipTrans.setMsBookingId(lifeObj.optString("msBookingId"));
                                membershipTrans.setTransactionDate(lifeObj.optString("transactionDate"));
                                membershipTrans.setMsTypeName(lifeObj.optString("msTypeName"));
                                membershipTrans.setMsSubTypename(lifeObj.optString("msSubTypename"));
                                membershipTrans.setStartDate(lifeObj.optString("startDate"));
                                // Start and end dates stay as the server's text. No date parsing
                                // is done, so their format is whatever the response uses.
                                membershipTrans.setEndDate(lifeObj.optString("endDate"));
                                // A missing total is stored as "0".
                                membershipTrans.setTotalAmount(lifeObj.optString("totalAmount", "0"));
                                membershipTrans.setBookingStatus(lifeObj.optString("bookingStatus"));
                                // validityLifeYears and renewalFlag keep their raw text, so
                                // numbers and booleans arrive as strings such as "5" or "true".
                                membershipTrans.setValidityLifeYears(lifeObj.optString("validityLifeYears"));
                                membershipTrans.setLanguage(lifeObj.optString("language"));
                                membershipTrans.setMagazineName(lifeObj.optString("magazineName"));
                                membershipTrans.setMessage(lifeObj.optString("message"));
                                membershipTrans.setUserId(lifeObj.optString("userId"));
                                membershipTrans.setRenewalFlag(lifeObj.optString("renewalFlag"));

                                // Postal address and location fields are copied as sent, with
                                // empty strings for any that are absent.
                                membershipTrans.setAddressLine1(lifeObj.optString("addressLine1"));
                                membershipTrans.setAddressLine2(lifeObj.optString("addressLine2"));
                                membershipTrans.setCity(lifeObj.optString("city"));
                                membershipTrans.setState(lifeObj.optString("state"));
                                membershipTrans.setStateId(lifeObj.optString("stateId"));
                                membershipTrans.setCountryId(lifeObj.optString("countryId"));
                                membershipTrans.setCountryCode(lifeObj.optString("countryCode"));
                                membershipTrans.setCountry(lifeObj.optString("country"));
                                membershipTrans.setZipcode(lifeObj.optString("zipcode"));
                                membershipTrans.setDob(lifeObj.optString("dob"));

                                // Identity and personal fields of the member the booking is for.
                                membershipTrans.setGender(lifeObj.optString("gender"));
                                membershipTrans.setIdProofType(lifeObj.optString("idProofType"));
                                membershipTrans.setIdProofNo(lifeObj.optString("idProofNo"));
                                membershipTrans.setServiceTypeId(lifeObj.optString("serviceTypeId"));
                                membershipTrans.setBookingSelfOther(lifeObj.optString("bookingSelfOther"));
                                membershipTrans.setUserImage(lifeObj.optString("userImage"));
                                membershipTrans.setFirstName(lifeObj.optString("firstName"));
                                membershipTrans.setLastName(lifeObj.optString("lastName"));
                                membershipTrans.setMobileNo(lifeObj.optString("mobileNo"));
                                // Keys such as giftTOFrriend and magzineId must match the response
                                // spelling exactly. optString looks up the literal key and gives
                                // an empty string when it is absent.
                                membershipTrans.setGiftTOFrriend(lifeObj.optString("giftTOFrriend"));


                                // Membership type, subtype and magazine ids are kept as strings,
                                // so a numeric id such as 12 arrives as "12".
                                membershipTrans.setMembershipSubtypeId(lifeObj.optString("membershipSubtypeId"));
                                membershipTrans.setMembershipTypeId(lifeObj.optString("membershipTypeId"));
                                membershipTrans.setMagzineId(lifeObj.optString("magzineId"));
                                membershipTrans.setEmailId(lifeObj.optString("emailId"));

                                membershipTrans.setMsName(lifeObj.optString("msName"));
                                membershipTrans.setDeactivateFlag(lifeObj.optString("deactivateFlag"));
                                // Receipt name and status are stored on each record, separately
                                // from the top-level receipt fields.
                                membershipTrans.setReceiptName(lifeObj.optString("receiptName"));
                                membershipTrans.setReceiptStatus(lifeObj.optString("receiptStatus"));
                                membershipTrans.setOldMembershipNumber(lifeObj.optString("oldMembershipNumber"));


                                lifeMemberships.add(membershipTrans);
                            }

                            // The list is set after the loop. If any element fails, the catch
                            // discards the whole receipt, so a partly filled list is never
                            // returned.
                            membershipReceipt.setLifeMemberships(lifeMemberships);
                        }


                        // Same handling as the life list, under the SaileelaMembership key, with
                        // its own list so the two kinds of record stay apart.
                        JSONArray saileelArray = itemList.optJSONArray("SaileelaMembership");
                        if (saileelArray != null && saileelArray.length() > 0) {

                            ArrayList<MembershipTrans> membershipTransArrayList = new ArrayList<MembershipTrans>();
                            for (int i = 0; i < saileelArray.length(); i++) {
                                // The variable name is shared with the life loop, but each
                                // Saileela element gets a fresh MembershipTrans.
                                JSONObject lifeObj =  saileelArray.optJSONObject(i);
                                MembershipTrans membershipTrans = new MembershipTrans();

                                // The mapping matches the life membership loop field for field, so
                                // both lists hold the same kinds of values.
                                membershipTrans.setCartId(lifeObj.optString("cartId"));
                                membershipTrans.setMsBookingId(lifeObj.optString("msBookingId"));
                                membershipTrans.setTransactionDate(lifeObj.optString("transactionDate"));
                                membershipTrans.setMsTypeName(lifeObj.optString("msTypeName"));
                                membershipTrans.setMsSubTypename(lifeObj.optString("msSubTypename"));
                                membershipTrans.setStartDate(lifeObj.optString("startDate"));
                                membershipTrans.setEndDate(lifeObj.optString("endDate"));
                                // A missing total is stored as "0".
                                membershipTrans.setTotalAmount(lifeObj.optString("totalAmount", "0"));
                                membershipTrans.setBookingStatus(lifeObj.optString("bookingStatus"));
                                membershipTrans.setValidityLifeYears(lifeObj.optString("validityLifeYears"));
                                membershipTrans.setLanguage(lifeObj.optString("language"));
                                membershipTrans.setMagazineName(lifeObj.optString("magazineName"));
                                membershipTrans.setMessage(lifeObj.optString("message"));
                                membershipTrans.setUserId(lifeObj.optString("userId"));
                                membershipTrans.setRenewalFlag(lifeObj.optString("renewalFlag"));

                                membershipTrans.setAddressLine1(lifeObj.optString("addressLine1"));
                                membershipTrans.setAddressLine2(lifeObj.optString("addressLine2"));
                                membershipTrans.setCity(lifeObj.optString("city"));
                                membershipTrans.setState(lifeObj.optString("state"));
                                membershipTrans.setStateId(lifeObj.optString("stateId"));
                                membershipTrans.setCountryId(lifeObj.optString("countryId"));
                                membershipTrans.setCountryCode(lifeObj.optString("countryCode"));
                                membershipTrans.setCountry(lifeObj.optString("country"));
                                membershipTrans.setZipcode(lifeObj.optString("zipcode"));
                                membershipTrans.setDob(lifeObj.optString("dob"));

                                membershipTrans.setGender(lifeObj.optString("gender"));
                                membershipTrans.setIdProofType(lifeObj.optString("idProofType"));
                                membershipTrans.setIdProofNo(lifeObj.optString("idProofNo"));
                                membershipTrans.setServiceTypeId(lifeObj.optString("serviceTypeId"));
                                membershipTrans.setBookingSelfOther(lifeObj.optString("bookingSelfOther"));
                                membershipTrans.setUserImage(lifeObj.optString("userImage"));
                                membershipTrans.setFirstName(lifeObj.optString("firstName"));
                                membershipTrans.setLastName(lifeObj.optString("lastName"));
                                membershipTrans.setMobileNo(lifeObj.optString("mobileNo"));
                                membershipTrans.setGiftTOFrriend(lifeObj.optString("giftTOFrriend"));

                                membershipTrans.setMembershipSubtypeId(lifeObj.optString("membershipSubtypeId"));
                                membershipTrans.setMembershipTypeId(lifeObj.optString("membershipTypeId"));
                                membershipTrans.setMagzineId(lifeObj.optString("magzineId"));
                                membershipTrans.setEmailId(lifeObj.optString("emailId"));

                                membershipTrans.setMsName(lifeObj.optString("msName"));
                                membershipTrans.setDeactivateFlag(lifeObj.optString("deactivateFlag"));
                                membershipTrans.setReceiptName(lifeObj.optString("receiptName"));
                                membershipTrans.setReceiptStatus(lifeObj.optString("receiptStatus"));
                                membershipTrans.setOldMembershipNumber(lifeObj.optString("oldMembershipNumber"));


                                membershipTransArrayList.add(membershipTrans);
                            }

                            // Stored through the Saileela setter. Either list may be absent while
                            // the other is set.
                            membershipReceipt.setSaileelaMemberships(membershipTransArrayList);
                        }


                    }

                    // Reached whenever parsing succeeds, even if itemsList or both arrays were
                    // missing.
                    return membershipReceipt;
                } catch (Exception e) {
                    // Any JSON error is logged, and control falls to the final return null.
                    Log.e("error", e.getMessage());
                }
            }
        }


        return null;


    }
}
