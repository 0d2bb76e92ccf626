/*
 * Parses the donation fund-type response: three top-level counts plus a list of fund types, each
 * with amount limits, unit price, reporting details and 80G settings. parse stores the parseData
 * result and getData returns it as is, null included. The result object is built before the list,
 * so a response with no donationFundTypes array still yields a DonationFundTypeRes with only the
 * counts set. Invalid JSON is logged and gives null.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.DonationFundType;
import com.jalnevel.Model.DonationFundTypeRes;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DonationFundTypehandler extends BaseHandler {
    /**
     * Last parse result; null before parse or after empty or failed input.
     */
    private DonationFundTypeRes donationFundTypeRes;

    @Override
    public Object getData() {
        if (donationFundTypeRes != null) {
            return donationFundTypeRes;
        }
        return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        String resp = is2str(inputStream);
        donationFundTypeRes = parseData(resp);
    }

    private DonationFundTypeRes parseData(String resp) {

        DonationFundTypeRes fundTypeRes = null;
        if (resp != null && resp.length() > 0) {
            try {

                JSONObject obj = new JSONObject(resp);

                fundTypeRes = new DonationFundTypeRes();
                // Counts are kept as text via optString, so missing keys become empty strings.
                fundTypeRes.setNoOfAnimals(obj
                        .optString("noOfAnimals"));
                fundTypeRes.setNoOfDays(obj
                        .optString("noOfDays"));
                fundTypeRes.setNoOfSquareFeets(obj
                        .optString("noOfSquareFeets"));

                JSONArray jArr = obj
                        .optJSONArray("donationFundTypes");
                // Without a non-empty array, the fund-type list stays unset on the result.
                if (jArr != null && jArr.length() > 0) {

                    ArrayList<DonationFundType> arraylist = new ArrayList<DonationFundType>();

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject jObj = jArr.optJSONObject(i);
                        DonationFundType type = new DonationFundType();

                        type.setFundtypeId(jObj
                                .optString("fundtypeId"));
                        type.setFundObjectives(jObj
                                .optString("fundObjectives"));
                        type.setFundValidYears(jObj
                                .optString("fundValidYears"));
                        type.setFundtypeName(jObj
                                .optString("fundtypeName"));
                        // Amounts are read as ints and turned into text: olnMinAmount 100 gives
                        // "100", while an absent or non-numeric olnMaxAmount gives "0".
                        type.setOlnMaxAmount(String.valueOf(jObj
                                .optInt("olnMaxAmount")));
                        type.setOlnMinAmount(String.valueOf(jObj
                                .optInt("olnMinAmount")));
                        type.setUnitPrice(String.valueOf(jObj
                                .optInt("unitPrice")));

                        type.setPrivilegesApplicability(jObj
                                .optString("privilegesApplicability"));
                        type.setReportingPlace(jObj
                                .optString("reportingPlace"));

                        type.setReportingTime(jObj
                                .optString("reportingTime"));

                        type.setSelectDateOption(jObj
                                .optString("selectDateOption"));
                        type.setValidFor(jObj.optString("validFor"));

                        type.setBlockingApplicability(jObj
                                .optString("blockingApplicability"));

                        // Unlike the amounts above, eightyGAmount is copied as text, so it can be
                        // empty rather than "0".
                        type.setEightyGAmount(jObj
                                .optString("eightyGAmount"));

                        type.setEightyGApplicability(jObj
                                .optString("eightyGApplicability"));

                        arraylist.add(type);

                    }

                    // The list is attached only after the loop finishes, so a failure mid-loop
                    // never attaches it and the catch clears the whole result.
                    fundTypeRes.setDonationFundTypes(arraylist);
                }

            } catch (Exception e) {
                Log.e("error", e.getMessage());
                // This also discards the counts already set, so a failure returns null rather than
                // a partial result.
                fundTypeRes = null;
            }
        }
        return fundTypeRes;
    }

}
