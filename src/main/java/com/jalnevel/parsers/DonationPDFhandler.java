/*
 * Turns a donation receipt response into one DonationPDF: offering, fund, 80G, donor address and
 * contact fields from the top-level object, plus an optional list of pilgrims named on the
 * donation. parse reads the stream with is2str and stores the parseData result, which getData
 * returns as is, null included. Invalid JSON is logged and gives null. Absent keys become empty
 * strings, or "0" for offeringAmount.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.DonationPDF;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DonationPDFhandler extends BaseHandler {

    /**
     * Last parse result; null before parse or after empty or failed input.
     */
    DonationPDF donationPDF = null;

    @Override
    public Object getData() {
        if (donationPDF != null) {
            return donationPDF;
        }
        return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        String resp = is2str(inputStream);
        donationPDF = parseData(resp);
    }

    private DonationPDF parseData(String resp) {
        DonationPDF donationPDFObj = null;
        // Null or empty text returns null without logging.
        if (resp != null && resp.length() > 0) {
            try {
                JSONObject jObj = new JSONObject(resp);
                // Created only after the text parses as a JSON object; after this point only the
                // catch below sets it back to null.
                donationPDFObj = new DonationPDF();

                donationPDFObj.setOfferingId(jObj
                        .optString("offeringId"));
                donationPDFObj.setDonationCategoryId(jObj
                        .optString("donationCategoryId"));
                donationPDFObj.setDonationCategoryName(jObj
                        .optString("donationCategoryName"));
                donationPDFObj.setFundtypeId(jObj
                        .optString("fundtypeId"));
                donationPDFObj.setFundtypeName(jObj
                        .optString("fundtypeName"));
                // offeringAmount goes through optInt, so 500 becomes "500", a missing value "0"
                // and 500.5 is cut to "500"; totalAmount and unitPrice below are copied as raw
                // text instead.
                donationPDFObj.setOfferingAmount(String.valueOf(jObj
                        .optInt("offeringAmount")));
                donationPDFObj.setCurrencyType(jObj
                        .optString("currencyType"));
                donationPDFObj.setOnBehalfOf(jObj
                        .optString("onBehalfOf"));
                donationPDFObj.setServiceTypeId(jObj
                        .optString("serviceTypeId"));
                // The 80G fields and jointDonarFlag are copied as text without interpretation.
                donationPDFObj.setApplicability_80G(jObj
                        .optString("applicability_80G"));
                donationPDFObj.setAmount_80G(jObj
                        .optString("amount_80G"));
                donationPDFObj.setJointDonarFlag(jObj
                        .optString("jointDonarFlag"));
                donationPDFObj.setOfferingDate(jObj
                        .optString("offeringDate"));
                // The donor's address and contact fields are read from keys without the user
                // prefix, such as address_line1, city and mobileNumber.
                donationPDFObj.setUserAddressLine1(jObj
                        .optString("address_line1"));
                donationPDFObj.setUserAddressLine2(jObj
                        .optString("address_line2"));
                donationPDFObj.setUserLandmark(jObj
                        .optString("userLandmark"));
                donationPDFObj.setUserCity(jObj
                        .optString("city"));
                donationPDFObj.setUserCountry(jObj
                        .optString("country"));
                donationPDFObj.setUserMobile(jObj
                        .optString("mobileNumber"));
                donationPDFObj.setUserEmail(jObj
                        .optString("email"));
                donationPDFObj.setUserState(jObj.optString("state"));
                donationPDFObj.setUserZipCode(jObj
                        .optString("zipCode"));
                donationPDFObj.setNoOfDays(jObj
                        .optString("noOfDays"));
                // The quantity key is stored through setQunatity.
                donationPDFObj.setQunatity(jObj
                        .optString("quantity"));
                donationPDFObj.setUnitPrice(jObj
                        .optString("unitPrice"));
                donationPDFObj.setCartId(jObj.optString("cartId"));
                donationPDFObj.setTransactionDate(jObj
                        .optString("transactionDate"));
                donationPDFObj.setAmountInWords(jObj
                        .optString("amountInWords"));
                donationPDFObj.setBarCode(jObj.optString("barCode"));
                donationPDFObj.setTotalAmount(jObj
                        .optString("totalAmount"));
                donationPDFObj.setReportingTime(jObj
                        .optString("reportingTime"));
                donationPDFObj.setReportingPlace(jObj
                        .optString("reportingPlace"));
                donationPDFObj.setUserFullName(jObj
                        .optString("userFullName"));

                // optJSONArray gives null when donationPilgrimDetailsList is missing or is not an
                // array, and the rest of the receipt is kept.
                JSONArray darshanPilgArr = jObj
                        .optJSONArray("donationPilgrimDetailsList");
                // Without a non-empty pilgrim array, the receipt's pilgrim list stays unset.
                if (darshanPilgArr != null && darshanPilgArr.length() > 0) {

                    ArrayList<MasterPilgrim> pilgrimArr = new ArrayList<MasterPilgrim>();

                    for (int j = 0; j < darshanPilgArr.length(); j++) {
                        // Entries that are not objects come back null and are skipped.
                        JSONObject pilgObj = darshanPilgArr
                                .optJSONObject(j);

                        if (pilgObj != null) {
                            MasterPilgrim pilgrim = new MasterPilgrim();

                            // Only name, star name, gender and pilgrim type are read for donation
                            // pilgrims; no other MasterPilgrim fields are set here.
                            pilgrim.setName(pilgObj
                                    .optString("pilgrimName"));
                            // starName goes through the star-id setter.
                            pilgrim.setStarId(pilgObj
                                    .optString("starName"));
                            pilgrim.setGender(pilgObj
                                    .optString("gender"));
                            pilgrim.setPilgrimType(pilgObj
                                    .optString("pilgrimType"));
                            pilgrimArr.add(pilgrim);
                        }
                    }

                    donationPDFObj.setDonationPilgrimDetailsList(pilgrimArr);
                }

            } catch (Exception e) {
                LogUtils.error("error", e.getMessage());
                // Any failure drops the partly built receipt.
                donationPDFObj = null;
            }
        }
        return donationPDFObj;
    }
}
