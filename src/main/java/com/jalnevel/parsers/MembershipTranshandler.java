/*
 * Turns a membership transaction history response into a list of MembershipTrans objects. parse
 * reads the stream to text through is2str and hands it to parseData, which builds the list;
 * getData returns that list. A caller must call parse before getData, since getData only reads the
 * field that parse fills. Before any JSON work, the text is checked for an HTML page, and the
 * shared Constants.isSessionExpired flag is set from that check.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.MembershipTrans;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MembershipTranshandler extends BaseHandler {
	/**
	 * Holds the result of the last parse and is replaced on every call. It is null after an empty,
	 * HTML or unparseable response.
	 */
	private ArrayList<MembershipTrans> membershipTrans;

	@Override
	public Object getData() {
		// Returns null rather than an empty list, so a caller tests a single case for no
		// transactions.
		if (membershipTrans != null && membershipTrans.size() > 0) {
			return membershipTrans;
		}
		return null;
	}

	@Override
	public void parse(InputStream stream) {
		membershipTrans = parseData(is2str(stream));

	}

	private ArrayList<MembershipTrans> parseData(String data) {
		if (data != null && data.length() > 0) {
			// An HTML page in place of JSON is taken as an expired session: the flag is set and
			// null is returned without parsing. A null or empty body skips this test and leaves
			// the flag as it was.
			if (data.contains("<!DOCTYPE html>")) {
				Constants.isSessionExpired = true;
			} else {
				// The flag is reset on every non-HTML reply, so this static value follows the
				// latest non-empty response handled here or in PoojaTranshandler.
				Constants.isSessionExpired = false;
				try {
					JSONObject json = new JSONObject(data);
					// A missing key or a non-array value gives null here, which ends in a null
					// result just as an empty array does.
					JSONArray arry = json
							.optJSONArray("membershipTransactionsList");
					if (arry != null && arry.length() > 0) {
						ArrayList<MembershipTrans> trans = new ArrayList<MembershipTrans>();
						for (int i = 0; i < arry.length(); i++) {
							JSONObject obj = arry.optJSONObject(i);
							MembershipTrans transObj = new MembershipTrans();
							// optString yields an empty string for a missing key, so every text
							// field is set and none is skipped.
							transObj.setCartId(obj.optString("cartId"));
							transObj.setMsBookingId(obj
									.optString("msBookingId"));
							transObj.setTransactionDate(obj
									.optString("transactionDate"));

							transObj.setMsTypeName(obj.optString("msTypeName"));
							transObj.setMsSubTypename(obj
									.optString("msSubTypename"));
							transObj.setStartDate(obj.optString("startDate"));
							transObj.setEndDate(obj.optString("endDate"));
							// optInt reads a number or a numeric string and truncates it. So
							// 1500.75 becomes "1500", and a missing or non-numeric value becomes
							// "0".
							transObj.setTotalAmount("" + obj.optInt("totalAmount"));

							transObj.setBookingStatus(obj
									.optString("bookingStatus"));
							transObj.setValidityLifeYears(obj
									.optString("validityLifeYears"));
							transObj.setLanguage(obj.optString("language"));

							transObj.setMagazineName(obj
									.optString("magazineName"));
							transObj.setMessage(obj.optString("message"));
							transObj.setUserId(obj.optString("userId"));
							transObj.setRenewalFlag(obj
									.optString("renewalFlag"));
							transObj.setAddressLine1(obj
									.optString("addressLine1"));
							transObj.setAddressLine2(obj
									.optString("addressLine2"));
							transObj.setCity(obj.optString("city"));
							transObj.setState(obj.optString("state"));
							transObj.setStateId(obj.optString("stateId"));
							transObj.setCountryId(obj.optString("countryId"));
							transObj.setCountryCode(obj
									.optString("countryCode"));
							transObj.setCountry(obj.optString("country"));

							transObj.setZipcode(obj.optString("zipcode"));
							transObj.setDob(obj.optString("dob"));
							transObj.setGender(obj.optString("gender"));
							transObj.setIdProofType(obj
									.optString("idProofType"));
							transObj.setIdProofNo(obj.optString("idProofNo"));
							transObj.setServiceTypeId(obj
									.optString("serviceTypeId"));
							transObj.setBookingSelfOther(obj
									.optString("bookingSelfOther"));

							transObj.setUserImage(obj.optString("userImage"));
							transObj.setFirstName(obj.optString("firstName"));
							transObj.setLastName(obj.optString("lastName"));
							transObj.setMobileNo(obj.optString("mobileNo"));
							transObj.setGiftTOFrriend(obj
									.optString("giftTOFrriend"));

							transObj.setMembershipSubtypeId(obj
									.optString("membershipSubtypeId"));
							transObj.setMembershipTypeId(obj
									.optString("membershipTypeId"));
							transObj.setMagzineId(obj.optString("magzineId"));
							transObj.setEmailId(obj.optString("emailId"));
							transObj.setMsName(obj.optString("msName"));

							transObj.setDeactivateFlag(obj.optString("deactivateFlag"));
							transObj.setReceiptName(obj.optString("receiptName"));
							trans.add(transObj);
						}
						return trans;
					}
				} catch (Exception ex) {
					// Any JSON error drops the whole list: control falls through to the null
					// return, so no partial list survives.
					Log.e("error", ex.getMessage());
				}
			}
		}
		return null;
	}

}
