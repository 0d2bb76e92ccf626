/*
 * Turns a darshan booking receipt response into one DarshanPDF. parse reads the stream to text
 * with the inherited is2str, hands it to parseData and stores the result in darshanPDF, which
 * getData then returns, so getData only has data after parse. Scalar receipt fields are copied
 * from the top-level JSON object, and each object in the darshanPilgrims array becomes a
 * MasterPilgrim. Unparseable text is logged and leaves darshanPDF null.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.DarshanPDF;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DarshanPDFhandler extends BaseHandler {
    /**
     * Holds the last parse result; null before parse and after empty or unparseable input.
     */
    DarshanPDF darshanPDF = null;

    @Override
    public Object getData() {
        // Both branches end up returning the field's value, null included, so callers must check
        // for null.
        if (darshanPDF != null) {
            return darshanPDF;
        }
        return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        String resp = is2str(inputStream);
        darshanPDF = parseData(resp);
    }

    private DarshanPDF parseData(String resp) {
        DarshanPDF darshanPDFObj = null;
        // Null or empty text skips parsing and returns null, with nothing logged.
        if (resp != null && resp.length() > 0) {
            try {
                // Throws for text that is not a JSON object; the catch below then turns the whole
                // result into null.
                JSONObject jObj = new JSONObject(resp);
                darshanPDFObj = new DarshanPDF();


                // optString yields an empty string for a missing key, so a partial receipt still
                // builds with blank fields.
                darshanPDFObj.setDateOfBooking(jObj.optString("dateOfBooking"));
                darshanPDFObj.setTransactionId(jObj.optString("transactionId"));
                darshanPDFObj.setDarshanBookingId(jObj.optString("darshanBookingId"));
                darshanPDFObj.setReportingPlace(jObj.optString("reportingPlace"));
                darshanPDFObj.setReportingTime(jObj.optString("reportingTime"));
                darshanPDFObj.setReportingDate(jObj.optString("reportingDate"));
                darshanPDFObj.setEmailId(jObj.optString("emailId"));
                darshanPDFObj.setMobileNo(jObj.optString("mobileNo"));
                // totalAmount is read as an int and turned into text: a missing or non-numeric
                // value becomes "0", and a value such as 125.75 is cut to "125".
                darshanPDFObj.setTotalAmount(String.valueOf(jObj.optInt("totalAmount")));
                darshanPDFObj.setInternetCharges(jObj.optString("internetCharges"));
                darshanPDFObj.setTotalAmountInWords(jObj.optString("totalAmountInWords"));
                darshanPDFObj.setNoOfPersons(jObj.optString("noOfPersons"));
                darshanPDFObj.setNoOfChildren(jObj.optString("noOfChildren"));
                darshanPDFObj.setNoOfadults(jObj.optString("noOfadults"));
                darshanPDFObj.setPrasadamKits(jObj.optString("prasadamKits"));
                darshanPDFObj.setBarCode(jObj.optString("barCode"));
                darshanPDFObj.setPrasadamCounter(jObj.optString("prasadamCounter"));
                darshanPDFObj.setDarshanType(jObj.optString("darshanType"));
                darshanPDFObj.setDarshanBookingStatus(jObj.optString("darshanBookingStatus"));


                // optJSONArray gives null when darshanPilgrims is missing or is not an array, and
                // the rest of the receipt is kept.
                JSONArray pilgArr = jObj
                        .optJSONArray("darshanPilgrims");
                // An absent or empty array leaves the receipt's pilgrim list unset rather than set
                // to an empty list.
                if (pilgArr != null && pilgArr.length() > 0) {

                    ArrayList<MasterPilgrim> pilgrimArr = new ArrayList<MasterPilgrim>();

                    for (int j = 0; j < pilgArr.length(); j++) {
                        // Entries that are not JSON objects give null here and are skipped, so the
                        // list can be shorter than the array.
                        JSONObject pilgObj = pilgArr.optJSONObject(j);

                        if (pilgObj != null) {
                            MasterPilgrim pilgrim = new MasterPilgrim();

                            pilgrim.setName(pilgObj.optString("pilgrimName"));
                            pilgrim.setAge(pilgObj.optString("age"));
                            pilgrim.setDob(pilgObj.optString("dateOfBirth"));
                            // The pilgrim's star name is stored through the star-id setter.
                            pilgrim.setStarId(pilgObj.optString("starName"));
                            pilgrim.setGender(pilgObj.optString("gender"));
                            pilgrim.setIdProofType(pilgObj.optString("idProofType"));
                            pilgrim.setIdCardNum(pilgObj.optString("idProofNo"));

                            pilgrimArr.add(pilgrim);
                        }
                    }

                    darshanPDFObj.setDarshanPilgrims(pilgrimArr);
                }

            } catch (Exception e) {
                LogUtils.error("error", e.getMessage());
                // Any failure discards the partly filled receipt, so callers get null rather than
                // half-parsed data.
                darshanPDFObj = null;
            }
        }
        return darshanPDFObj;
    }

}
