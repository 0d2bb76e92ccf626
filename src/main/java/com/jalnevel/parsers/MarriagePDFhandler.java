/*
 * Builds a MarriagePDF from one marriage booking JSON object, with booking, slot, charge, contact
 * and cancellation fields plus an optional list of pilgrim details. parse reads the stream through
 * is2str and stores the result of parseData in the field that getData returns, so getData yields
 * null until parse has run on readable input. A parse error is logged through LogUtils and leaves
 * the field null.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.MarriagePDF;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarriagePDFhandler extends BaseHandler {

    /**
     * Package-visible result of the latest parse. Each parse call replaces it, including with
     * null.
     */
    MarriagePDF marriagePDF = null;

    @Override
    public Object getData() {
        if (marriagePDF != null) {
            return marriagePDF;
        }
        return null;

    }

    @Override
    public void parse(InputStream in) {
        marriagePDF = parseData(is2str(in));

    }

    private MarriagePDF parseData(String data) {

        // Null or empty text returns null without reaching the JSON parser.
        if (data != null && data.length() > 0) {
            try {
                JSONObject obj = new JSONObject(data);


                // This local shadows the field of the same name. It reaches the field only through
                // the assignment in parse.
                MarriagePDF marriagePDF = new MarriagePDF();

                marriagePDF.setMarriageDate(obj.optString("marriageDate"));
                marriagePDF.setTransactionId(obj.optString("transactionId"));
                marriagePDF.setMarriageBookingId(obj.optString("marriageBookingId"));
                // Amounts keep the raw string, so fractions such as 99.5 are preserved; a missing
                // value is stored as "0". Other fields also keep the raw
                // string.
                marriagePDF.setPhotographyCharges(obj.optString("photographyCharges", "0"));

                marriagePDF.setMarriageBookingPrice(obj.optString("marriageBookingPrice", "0"));
                marriagePDF.setTotalAmount(obj.optString("totalAmount", "0"));
                marriagePDF.setInternetCharges(obj.optString("internetCharges", "0"));
                // Text fields without a default fall back to the empty string when their key is
                // absent.
                marriagePDF.setTotalAmountInWords(obj.optString("totalAmountInWords"));
                marriagePDF.setBarCode(obj.optString("barCode"));
                marriagePDF.setBookingStatus(obj.optString("bookingStatus"));

                marriagePDF.setTransactionDate(obj.optString("transactionDate"));
                marriagePDF.setMarriageQuantity(obj.optString("marriageQuantity"));
                marriagePDF.setMarriagePhotography(obj.optString("marriagePhotography"));
                marriagePDF.setReportingTime(obj.optString("reportingTime"));

                marriagePDF.setReportingPlace(obj.optString("reportingPlace"));
                marriagePDF.setMarriageSlotId(obj.optString("marriageSlotId"));
                marriagePDF.setMarriageSlotName(obj.optString("marriageSlotName"));
                marriagePDF.setMarriageSlotBeginTime(obj.optString("marriageSlotBeginTime"));

                marriagePDF.setMarriageSlotEndTime(obj.optString("marriageSlotEndTime"));
                marriagePDF.setPreGracePeriod(obj.optString("preGracePeriod"));
                // Person counts are kept as text, so a numeric 4 becomes "4".
                marriagePDF.setNoOfRelatives(obj.optString("noOfRelatives"));
                marriagePDF.setTotalNoOfPersons(obj.optString("totalNoOfPersons"));

                marriagePDF.setRegUserEmail(obj.optString("regUserEmail"));
                marriagePDF.setRegUserMobileNumber(obj.optString("regUserMobileNumber"));
                // Cancellation status and date are copied as they come, and they stay empty
                // strings when the booking carries neither.
                marriagePDF.setCancelledStatus(obj.optString("cancelledStatus"));
                marriagePDF.setCancelledDate(obj.optString("cancelledDate"));

                // Unlike the amounts above, the refund is read with optInt. A missing or
                // non-numeric value becomes 0, giving "0", and 75.5 becomes 75, giving "75".
                marriagePDF.setRefundAmount(String.valueOf(obj.optInt("refundAmount")));


                // optJSONArray gives null when "marriagePilgrimDetailsList" is missing or not an
                // array, and the fields read above are kept.
                JSONArray busArray = obj.optJSONArray("marriagePilgrimDetailsList");
                // An empty array is handled like a missing one, so no pilgrim list is set.
                if (busArray != null && busArray.length() > 0) {

                    ArrayList<MasterPilgrim> pilgrimArrayList = new ArrayList<MasterPilgrim>();

                    for (int i = 0; i < busArray.length(); i++) {
                        // optJSONObject gives null for non-object entries, which are skipped, so
                        // the list can hold fewer pilgrims than the array has elements.
                        JSONObject jsonBusObj = busArray.optJSONObject(i);

                        if(jsonBusObj != null){
                            MasterPilgrim pilgrim = new MasterPilgrim();
                            // The JSON keys carry a pilgrim prefix that the model setters drop,
                            // and pilgrimIdProofNo is stored as the id card number.
                            pilgrim.setName(jsonBusObj.optString("pilgrimName"));
                            pilgrim.setGender(jsonBusObj.optString("pilgrimGender"));
                            pilgrim.setIdProofType(jsonBusObj.optString("pilgrimIdProofType"));
                            pilgrim.setIdCardNum(jsonBusObj.optString("pilgrimIdProofNo"));

                            pilgrim.setPilgrimType(jsonBusObj.optString("pilgrimType"));
                            pilgrim.setDob(jsonBusObj.optString("pilgrimDob"));
                            pilgrim.setAge(jsonBusObj.optString("pilgrimAge"));

                            pilgrimArrayList.add(pilgrim);

                        }
                    }
                    // The list is attached after the loop, even when every entry was skipped and
                    // the list is empty.
                    marriagePDF.setMarriagePilgrimDetailsList(pilgrimArrayList);

                }
                return marriagePDF;
            } catch (Exception e) {
                // Errors are logged through LogUtils rather than Log, and control falls to the
                // final return null.
                LogUtils.error("error", e.getMessage());
            }
        }

        return null;

    }

}
