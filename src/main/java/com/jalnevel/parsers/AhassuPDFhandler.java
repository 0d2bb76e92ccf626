/*
 * Turns a pooja booking receipt response into one PoojaPDF. parse reads the stream into text with
 * is2str, and parseData maps the top-level fields plus the poojaPilgrims and prasadamModelList
 * arrays into the model. The result is stored in the poojaPDF field, which getData hands back.
 * Each parse call replaces the field, so an empty or malformed response leaves it null rather than
 * keeping an earlier receipt. JSON errors are caught inside parseData and logged, so callers see
 * null instead of an exception.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.PoojaPDF;
import com.jalnevel.Model.Prasadam;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AhassuPDFhandler extends BaseHandler {


    /**
     * Holds the last parse result; it is null until parse runs, and again after any parse whose
     * input was empty or could not be read as a JSON object.
     */
    PoojaPDF poojaPDF = null;

    @Override
    public Object getData() {
        // Returns the stored receipt, which is null in the same cases as the field.
        if(poojaPDF!=null)
            return poojaPDF;
        return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        // Must run before getData; the field is overwritten on every call, including with null.
        poojaPDF = parseData(is2str(inputStream));
    }

    private PoojaPDF parseData(String response) {
        try {
            // A null or zero-length body skips parsing and yields null; any other body must be a
            // JSON object, or the constructor throws and the catch below returns null.
            if (response != null && response.length() > 0) {
                JSONObject responseObject = new JSONObject(response);
                PoojaPDF poojaPDF = new PoojaPDF();
                // optString yields an empty string for a missing key, so absent receipt fields
                // become "" rather than null in the model.
                poojaPDF.setPoojaDate(responseObject.optString("poojaDate"));
                poojaPDF.setTransactionId(responseObject.optString("transactionId"));
                poojaPDF.setPoojaBookingId(responseObject.optString("poojaBookingId"));
                poojaPDF.setReportingPlace(responseObject.optString("reportingPlace"));
                poojaPDF.setReportingTime(responseObject.optString("reportingTime"));
                poojaPDF.setReportingDate(responseObject.optString("reportingDate"));
                poojaPDF.setEmailId(responseObject.optString("emailId"));
                poojaPDF.setMobileNo(responseObject.optString("mobileNo"));
                // totalAmount is read as an int and turned back into text, so 500 becomes "500",
                // while a missing or non-numeric value becomes "0" instead of "".
                poojaPDF.setTotalAmount(String.valueOf(responseObject.optInt("totalAmount")));
                poojaPDF.setInternetCharges(responseObject.optString("internetCharges"));
                poojaPDF.setTotalAmountInWords(responseObject.optString("totalAmountInWords"));
                poojaPDF.setNoOfPersons(responseObject.optString("noOfPersons"));
                poojaPDF.setPoojaTypeName(responseObject.optString("poojaTypeName"));
                poojaPDF.setPoojaUnitPrice(responseObject.optString("poojaUnitPrice"));
                poojaPDF.setDeafaultPrasadamEligibilityFlag(responseObject.optString("deafaultPrasadamEligibilityFlag"));
                poojaPDF.setBarCode(responseObject.optString("barCode"));
                poojaPDF.setPoojaBookingStatus(responseObject.optString("poojaBookingStatus"));
                poojaPDF.setPoojaSubCategoryName(responseObject.optString("poojaSubCategoryName"));
                poojaPDF.setTransactionDate(responseObject.optString("transactionDate"));
                poojaPDF.setPoojaQuantity(responseObject.optString("poojaQuantity"));
                poojaPDF.setPrasadamPlace(responseObject.optString("prasadamPlace"));
                poojaPDF.setPrasadamTime(responseObject.optString("prasadamTime"));
                poojaPDF.setDeliverTypeId(responseObject.optString("deliverTypeId"));
                poojaPDF.setDeliverType(responseObject.optString("deliverType"));
                // shippingCharges follows the same int rule as totalAmount, so a receipt without
                // this key shows "0".
                poojaPDF.setShippingCharges(String.valueOf(responseObject.optInt("shippingCharges")));
                // optJSONArray gives null when the key is absent or not an array, so a response
                // without poojaPilgrims keeps the rest of the receipt.
                JSONArray poojaPilgrimsArray=responseObject.optJSONArray("poojaPilgrims");
                if (poojaPilgrimsArray != null && poojaPilgrimsArray.length() > 0) {
                    ArrayList<MasterPilgrim> masterPilgrims=new ArrayList<>();
                    // Entries that are not JSON objects are skipped, so the pilgrim list can be
                    // shorter than the array.
                    for (int i=0;i<poojaPilgrimsArray.length();i++) {
                        JSONObject j = poojaPilgrimsArray.optJSONObject(i);
                        if (j != null) {
                            MasterPilgrim poojaPilgrim=new MasterPilgrim();
                            poojaPilgrim.setName(j.optString("pilgrimName"));
                            poojaPilgrim.setAge(j.optString("age"));
                            poojaPilgrim.setDob(j.optString("dateOfBirth"));
                            // The starName value is what fills the model's star id field here.
                            poojaPilgrim.setStarId(j.optString("starName"));
                            poojaPilgrim.setGender(j.optString("gender"));
                            poojaPilgrim.setIdProofType(j.optString("idProofType"));
                            poojaPilgrim.setIdCardNum(j.optString("idProofNo"));
                            // The response keys and model setters differ, as with address1 here
                            // and districtORCity and zipcode below, so renaming either side must
                            // keep these pairs matched.
                            poojaPilgrim.setAddress(j.optString("address1"));
                            poojaPilgrim.setAddress2(j.optString("address2"));
                            poojaPilgrim.setCountry(j.optString("country"));
                            poojaPilgrim.setState(j.optString("state"));
                            poojaPilgrim.setCity(j.optString("districtORCity"));
                            poojaPilgrim.setPincode(j.optString("zipcode"));
                            poojaPilgrim.setMobileNumber(j.optString("mobileNumber"));
                            poojaPilgrim.setEmailAddress(j.optString("emailId"));
                            masterPilgrims.add(poojaPilgrim);
                        }
                    }
                    // This is reached only when the array has entries; otherwise setPoojaPilgrims
                    // is never called.
                    poojaPDF.setPoojaPilgrims(masterPilgrims);

                }
                // Same rule as poojaPilgrims: a missing or empty prasadamModelList only leaves
                // setPrasadams uncalled.
                JSONArray j = responseObject.optJSONArray("prasadamModelList");
                if (j != null && j.length() > 0) {
                    ArrayList<Prasadam> prasadamList=new ArrayList<>();
                    for (int i = 0; i < j.length(); i++) {
                        // As with pilgrims, non-object entries are dropped and the rest are kept
                        // in array order.
                        JSONObject jo = j.optJSONObject(i);
                        if (jo != null) {
                            Prasadam p = new Prasadam();
                            p.setPoojaPrasadamId(jo.optString("poojaPrasadamId"));
                            p.setPoojaPrasadamName(jo.optString("poojaPrasadamName"));
                            p.setPoojaPrasadamPrice(jo.optString("poojaPrasadamPrice"));
                            p.setMeasure(jo.optString("measure"));
                            p.setCollectionTimings(jo.optString("collectionTimings"));
                            p.setPrice(jo.optString("price"));
                            p.setPostalChargeAbroad(jo.optString("postalChargeAbroad"));
                            p.setPostalChargeIndia(jo.optString("postalChargeIndia"));
                            p.setPostalEligibility(jo.optString("postalEligibility"));
                            p.setCounterNo(jo.optString("counterNo"));
                            p.setQuantity(jo.optString("quantity"));
                            prasadamList.add(p);
                        }
                    }
                    poojaPDF.setPrasadams(prasadamList);
                }
                return poojaPDF;
            } else
                return null;

        } catch (Exception p) {
            // Only the exception message is logged; control then falls to the final return null.
            LogUtils.error("error", p.getMessage());

        }
        return null;
    }
}
