/*
 * Builds a single PoojaPDF receipt from one pooja booking response. Booking, reporting, charge and
 * prasadam fields come from the top-level object, and the poojaPilgrims array becomes a list of
 * MasterPilgrim entries attached to it. parse stores the result and getData returns it as is, so a
 * caller gets either a filled receipt or null after an empty or unparseable body. Every field is
 * read with optString, so missing keys become empty strings rather than errors.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.PoojaPDF;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoojaPDFhandler extends BaseHandler {
	/**
	 * Holds one receipt rather than a list. It is replaced on every parse call, including with
	 * null.
	 */
	PoojaPDF poojaPDF = null;

	@Override
	public Object getData() {
		if (poojaPDF != null) {
			return poojaPDF;
		}
		return null;
	}

	@Override
	public void parse(InputStream stream) {
		poojaPDF = parseData(is2str(stream));

	}

	private PoojaPDF parseData(String data) {
		if (data != null && data.length() > 0) {
		
				try {

					// The body must be a JSON object; a top-level array or non-JSON text throws
					// and ends in the null return.
					JSONObject obj = new JSONObject(data);
					if (obj != null) {
						PoojaPDF transObj = new PoojaPDF();
						transObj.setPoojaDate(obj.optString("poojaDate"));
						transObj.setTransactionId(obj
								.optString("transactionId"));
						transObj.setPoojaBookingId(obj
								.optString("poojaBookingId"));
						transObj.setReportingPlace(obj
								.optString("reportingPlace"));
						transObj.setReportingTime(obj
								.optString("reportingTime"));
						transObj.setReportingDate(obj
								.optString("reportingDate"));
						transObj.setEmailId(obj.optString("emailId"));
						transObj.setMobileNo(obj.optString("mobileNo"));
						// totalAmount keeps the server's text, like the other charges such as
						// internetCharges.
						transObj.setTotalAmount(obj.optString("totalAmount"));
						transObj.setInternetCharges(obj
								.optString("internetCharges"));
						transObj.setTotalAmountInWords(obj
								.optString("totalAmountInWords"));
						transObj.setNoOfPersons(obj.optString("noOfPersons"));
						transObj.setPoojaTypeName(obj
								.optString("poojaTypeName"));
						transObj.setPoojaUnitPrice(obj
								.optString("poojaUnitPrice"));
						transObj.setDeafaultPrasadamEligibilityFlag(obj
								.optString("deafaultPrasadamEligibilityFlag"));

						transObj.setBarCode(obj.optString("barCode"));
						transObj.setPoojaBookingStatus(obj
								.optString("poojaBookingStatus"));
						transObj.setPoojaSubCategoryName(obj
								.optString("poojaSubCategoryName"));
						transObj.setTransactionDate(obj
								.optString("transactionDate"));
						transObj.setPoojaQuantity(obj
								.optString("poojaQuantity"));
						transObj.setPrasadamPlace(obj
								.optString("prasadamPlace"));
						transObj.setPrasadamTime(obj.optString("prasadamTime"));
						transObj.setDeliverTypeId(obj
								.optString("deliverTypeId"));
						transObj.setDeliverType(obj.optString("deliverType"));
						transObj.setShippingCharges(obj
								.optString("shippingCharges"));
						transObj.setEndDate(obj.optString("endDate"));
						transObj.setQuantityPerDay(obj
								.optString("quantityPerDay"));

						// optJSONArray gives null when poojaPilgrims is missing or not an array, so
						// the receipt is kept without a pilgrim list.
						JSONArray pilgrams_array = obj
								.optJSONArray("poojaPilgrims");
						// An empty array is treated like a missing one. setPoojaPilgrims is not
						// called, so the receipt keeps whatever pilgrim list PoojaPDF starts with.
						if (pilgrams_array != null
								&& pilgrams_array.length() > 0) {
							ArrayList<MasterPilgrim> pilgrams = new ArrayList<MasterPilgrim>();
							for (int j = 0; j < pilgrams_array.length(); j++) {
								JSONObject pilgrim_json = pilgrams_array
										.optJSONObject(j);
								// Non-object elements are skipped, so the list can be shorter than
								// the array.
								if (pilgrim_json != null) {
									MasterPilgrim pilgrim = new MasterPilgrim();
									// Several JSON keys differ from the setter names: pilgrimName
									// goes to setName, idProofNo to setIdCardNum, address1 to
									// setAddress, districtORCity to setCity and zipcode to
									// setPincode.
									pilgrim.setName(pilgrim_json
											.optString("pilgrimName"));
									pilgrim.setAge(pilgrim_json
											.optString("age"));
									pilgrim.setDob(pilgrim_json
											.optString("dateOfBirth"));
									// The star name text is stored through setStarId, not as an
									// id.
									pilgrim.setStarId(pilgrim_json
											.optString("starName"));
									pilgrim.setGender(pilgrim_json
											.optString("gender"));
									pilgrim.setIdProofType(pilgrim_json
											.optString("idProofType"));
									pilgrim.setIdCardNum(pilgrim_json
											.optString("idProofNo"));
									pilgrim.setAddress(pilgrim_json
											.optString("address1"));
									pilgrim.setAddress2(pilgrim_json
											.optString("address2"));
									pilgrim.setCountry(pilgrim_json
											.optString("country"));
									pilgrim.setState(pilgrim_json
											.optString("state"));
									pilgrim.setCity(pilgrim_json
											.optString("districtORCity"));
									pilgrim.setPincode(pilgrim_json
											.optString("zipcode"));
									pilgrim.setMobileNumber(pilgrim_json
											.optString("mobileNumber"));
									pilgrim.setEmailAddress(pilgrim_json
											.optString("emailId"));
									pilgrim.setPilgrimType(pilgrim_json
											.optString("pilgrimType"));

									// Keys prefixed with p fill a second address set through the
									// setters ending in P. It mirrors the first address fields and
									// mobile number but has no email.
									pilgrim.setAddressP(pilgrim_json
											.optString("pAddress1"));
									pilgrim.setAddress2P(pilgrim_json
											.optString("pAddress2"));
									pilgrim.setCountryP(pilgrim_json
											.optString("pCountry"));
									pilgrim.setStateP(pilgrim_json
											.optString("pState"));
									pilgrim.setCityP(pilgrim_json
											.optString("pDistrictORCity"));
									pilgrim.setPincodeP(pilgrim_json
											.optString("pZipcode"));
									pilgrim.setMobileNumberP(pilgrim_json
											.optString("pMobileNumber"));

									pilgrams.add(pilgrim);
								}
							}
							// The list is attached only after the loop has read every element.
							transObj.setPoojaPilgrims(pilgrams);
						}
						return transObj;
					}
				} catch (Exception ex) {
					// Any exception, including one raised while reading a single pilgrim entry,
					// discards the whole receipt and returns null.
					LogUtils.error("error", ex.getMessage());
				}
			}
		return null;
	}
}
