/*
 * Turns a JSON booking-receipt response into one AnnaprasamPDF object that callers fetch through
 * getData. parse reads the stream into text with the inherited is2str, hands it to parseData, and
 * stores the result in the annaprasamPDF field. getData therefore returns null before parse has
 * run, and after any parse whose input was empty or not valid JSON. parseData copies the flat
 * fields with optString or optInt, then builds two lists of DevoteeList entries, one from
 * "kidsList" and one from "parentsLIst". Each call to parse replaces the previous result.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.AnnaprasamPDF;
import com.jalnevel.Model.DevoteeList;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnaprasamPDFhandler extends BaseHandler{
    /**
     * Holds the last parse result; it is null before the first parse and whenever parsing yields
     * nothing.
     */
    AnnaprasamPDF annaprasamPDF = null;
    @Override
    public Object getData() {
        // Returns the stored object as it is, or null, so callers must check for null and cast the
        // result to AnnaprasamPDF.
        if(annaprasamPDF != null) {
            return annaprasamPDF;
        }else {
            return null;
        }
    }

    @Override
    public void parse(InputStream inputStream) {
        String responseStr = is2str(inputStream);
        // Any earlier result is overwritten, including with null when the new body cannot be
        // parsed.
        annaprasamPDF = parseData(responseStr);

    }
    private AnnaprasamPDF parseData(String str){
        // Null or empty text skips parsing and falls through to the final null.
        if(str != null && str.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                AnnaprasamPDF annaprasamPDF = new AnnaprasamPDF();
                // optString gives an empty string for an absent key and the text "null" for a JSON
                // null, so these fields are never set to Java null.
                annaprasamPDF.setAnnaprasamDate(jsonObject.optString("annaprasamDate"));
                annaprasamPDF.setTransactionId(jsonObject.optString("transactionId"));
                annaprasamPDF.setAnnaprasamBookingId(jsonObject.optString("annaprasamBookingId"));
                // Amounts go through optInt and are stored as text. An absent or non-numeric value
                // becomes "0", and a fractional one is cut down, e.g. 150.75 becomes "150".
                annaprasamPDF.setPhotographyCharges(String.valueOf(jsonObject.optInt("photographyCharges")));
                annaprasamPDF.setAnnaprasamBookingPrice(String.valueOf(jsonObject.optInt("annaprasamBookingPrice")));
                annaprasamPDF.setTotalAmount(String.valueOf(jsonObject.optInt("totalAmount")));
                annaprasamPDF.setInternetCharges(String.valueOf(jsonObject.optInt("internetCharges")));
                annaprasamPDF.setTotalAmountInWords(jsonObject.optString("totalAmountInWords"));
                annaprasamPDF.setBarCode(jsonObject.optString("barCode"));
                annaprasamPDF.setBookingStatus(jsonObject.optString("bookingStatus"));
                annaprasamPDF.setTransactionDate(jsonObject.optString("transactionDate"));
                annaprasamPDF.setAnnaprasamQuantity(jsonObject.optString("annaprasamQuantity"));
                annaprasamPDF.setAnnaprasamPhotography(jsonObject.optString("annaprasamPhotography"));
                annaprasamPDF.setReportingTime(jsonObject.optString("reportingTime"));
                annaprasamPDF.setReportingPlace(jsonObject.optString("reportingPlace"));
                annaprasamPDF.setAnnaprasamSlotId(jsonObject.optString("annaprasamSlotId"));
                annaprasamPDF.setAnnaprasamSlotName(jsonObject.optString("annaprasamSlotName"));
                annaprasamPDF.setAnnaprasamSlotBeginTime(jsonObject.optString("annaprasamSlotBeginTime"));
                annaprasamPDF.setAnnaprasamSlotEndTime(jsonObject.optString("annaprasamSlotEndTime"));
                annaprasamPDF.setPreGracePeriod(jsonObject.optString("preGracePeriod"));

                annaprasamPDF.setNoOfRelatives(jsonObject.optString("noOfRelatives"));
                annaprasamPDF.setTotalNoOfPersons(jsonObject.optString("totalNoOfPersons"));
                annaprasamPDF.setRegUserEmail(jsonObject.optString("regUserEmail"));
                annaprasamPDF.setRegUserMobileNumber(jsonObject.optString("regUserMobileNumber"));

                annaprasamPDF.setCancelledStatus(jsonObject.optString("cancelledStatus"));
                annaprasamPDF.setCancelledDate(jsonObject.optString("cancelledDate"));
                annaprasamPDF.setRefundAmount(String.valueOf(jsonObject.optInt("refundAmount")));
                annaprasamPDF.setNo_of_Kids(jsonObject.optString("no_of_Kids"));
                annaprasamPDF.setNoOfPhotos(jsonObject.optString("noOfPhotos"));

                //kids list
                JSONArray kidsListArray = jsonObject.optJSONArray("kidsList");
                // With no "kidsList" array, or an empty one, setKidsList is not called and the
                // list keeps whatever default AnnaprasamPDF gives it.
                if (kidsListArray != null && kidsListArray.length() > 0) {
                    ArrayList<DevoteeList> kidsList = new ArrayList<>();
                    for (int i = 0; i < kidsListArray.length(); i++) {
                        JSONObject kidsListObject = kidsListArray.optJSONObject(i);
                        // Array entries that are not JSON objects are skipped rather than added as
                        // empty DevoteeList rows.
                        if (kidsListObject != null) {
                            DevoteeList kidsList1 = new DevoteeList();
                            kidsList1.setPilgrimName(kidsListObject.optString("pilgrimName"));
                            kidsList1.setPilgrimGender(kidsListObject.optString("pilgrimGender"));
                            kidsList1.setPilgrimIdProofType(kidsListObject.optString("pilgrimIdProofType"));
                            kidsList1.setPilgrimIdProofNo(kidsListObject.optString("pilgrimIdProofNo"));
                            kidsList1.setPilgrimType(kidsListObject.optString("pilgrimType"));
                            kidsList1.setStarId(kidsListObject.optString("starId"));
                            kidsList1.setStarName(kidsListObject.optString("starName"));
                            kidsList.add(kidsList1);
                        }
                    }
                    annaprasamPDF.setKidsList(kidsList);
                }

                //parent List
                JSONArray parentsListArray = jsonObject.optJSONArray("parentsLIst");
                // The key is matched case-sensitively, so the response must spell it exactly
                // "parentsLIst". As with the kids list, a missing or empty array leaves the
                // parents list unset.
                if (parentsListArray != null && parentsListArray.length() > 0) {
                    ArrayList<DevoteeList> parentsLists = new ArrayList<>();
                    for (int i = 0; i < parentsListArray.length(); i++) {
                        JSONObject parentsListObject = parentsListArray.optJSONObject(i);
                        if (parentsListObject != null) {
                            DevoteeList parentList = new DevoteeList();
                            parentList.setPilgrimName(parentsListObject.optString("pilgrimName"));
                            parentList.setPilgrimGender(parentsListObject.optString("pilgrimGender"));
                            parentList.setPilgrimIdProofType(parentsListObject.optString("pilgrimIdProofType"));
                            parentList.setPilgrimIdProofNo(parentsListObject.optString("pilgrimIdProofNo"));
                            parentList.setPilgrimType(parentsListObject.optString("pilgrimType"));
                            parentList.setStarId(parentsListObject.optString("starId"));
                            parentList.setStarName(parentsListObject.optString("starName"));
                            parentsLists.add(parentList);
                        }
                    }
                    // The setter is called only when the array had at least one entry, even if
                    // every entry was skipped as a non-object.
                    annaprasamPDF.setParentsLIst(parentsLists);
                }
                return annaprasamPDF;
            } catch(Exception e){
                // Any exception, such as one from malformed JSON, is logged and abandons the whole
                // object, so the method returns null rather than a partly filled receipt.
                LogUtils.error("error", e.getMessage());
            }
        }
        return null;
    }
}
