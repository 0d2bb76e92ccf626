/*
 * Builds a VilakkuPDF record from one JSON object: booking, transaction and date fields, an
 * amount, two applicability flags and an email, plus an optional pilgrim list and an optional
 * prasadam list. parse converts the stream to text and stores what parseData returns, and getData
 * then hands back that object or null. Pilgrim entries reuse the MasterPilgrim model and prasadam
 * entries reuse Prasadam, with this response's keys mapped onto those models' setters.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Prasadam;
import com.jalnevel.Model.VilakkuPDF;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VilakkuPDFhandler extends BaseHandler {
    /**
     * Null before parse and after any failed parse; a later parse always replaces it.
     */
    VilakkuPDF vilakkuPDF;

    public VilakkuPDFhandler() {
        vilakkuPDF = null;
    }

    @Override
    public Object getData() {
        if (vilakkuPDF != null)
            return vilakkuPDF;
        return null;
    }

    @Override
    public void parse(InputStream is) {
        String str = is2str(is);
        vilakkuPDF = parseData(str);
    }

    /**
     * Any exception, including one raised inside either list, discards the whole record and
     * returns null rather than a partial one.
     */
    private VilakkuPDF parseData(String data) {
        if (data != null && data.length() > 0) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(data);
                VilakkuPDF vilakkuPDF = new VilakkuPDF();
                vilakkuPDF.setBarCode(jo.optString("barCode"));
                vilakkuPDF.setVilakkuBookingId(jo.optString("vilakkuBookingId"));
                vilakkuPDF.setTransactionId(jo.optString("transactionId"));
                // An amount that is absent or not numeric is stored as "0" rather than empty.
                // A numeric value keeps its fractional part, e.g. 150.75 stays "150.75".
                vilakkuPDF.setAmount(Double.isNaN(jo.optDouble("amount")) ? "0" : jo.optString("amount"));
                vilakkuPDF.setSevaType(jo.optString("sevaType"));
                vilakkuPDF.setTransactionDate(jo.optString("transactionDate"));
                vilakkuPDF.setServiceDate(jo.optString("serviceDate"));
                vilakkuPDF.setIsPrasadamApplicable(jo.optString("isPrasadamApplicable"));
                vilakkuPDF.setIsQuotaApplicable(jo.optString("isQuotaApplicable"));
                vilakkuPDF.setEmailId(jo.optString("emailId"));

                // An absent, non-array or empty pilgrim array leaves the list unset rather than
                // empty, so readers must check for null.
                JSONArray jsonArrayVilakkuList = jo.optJSONArray("vilakkuPilgrimDetailsList");
                if (jsonArrayVilakkuList != null && jsonArrayVilakkuList.length() > 0) {
                    ArrayList<MasterPilgrim> vilakkuList = new ArrayList<>();
                    JSONObject jsonObjectvilakku;
                    for (int i = 0; i < jsonArrayVilakkuList.length(); i++) {
                        // optJSONObject gives null for a non-object element, after which optString
                        // throws and the catch below discards the whole record.
                        jsonObjectvilakku = jsonArrayVilakkuList.optJSONObject(i);
                        MasterPilgrim mpilgr = new MasterPilgrim();
                        mpilgr.setName(jsonObjectvilakku.optString("devoteeName"));
                        mpilgr.setGender(jsonObjectvilakku.optString("devoteeGender"));
                        // The star value goes into the star id field, and below it district fills
                        // the city field and pin fills the pincode.
                        mpilgr.setStarId(jsonObjectvilakku.optString("devoteeStar"));
                        mpilgr.setIdCardNum(jsonObjectvilakku.optString("devoteeIdProofNo"));
                        mpilgr.setIdProofType(jsonObjectvilakku.optString("devoteeIdProofType"));
                        mpilgr.setAddress(jsonObjectvilakku.optString("address1"));
                        mpilgr.setAddress2(jsonObjectvilakku.optString("address2"));
                        mpilgr.setCountry(jsonObjectvilakku.optString("country"));
                        mpilgr.setState(jsonObjectvilakku.optString("state"));
                        mpilgr.setCity(jsonObjectvilakku.optString("district"));
                        mpilgr.setPincode(jsonObjectvilakku.optString("pin"));
                        mpilgr.setLandMark(jsonObjectvilakku.optString("landmark"));
                        mpilgr.setMobileNumber(jsonObjectvilakku.optString("mobileNumber"));
                        mpilgr.setAltmobno(jsonObjectvilakku.optString("alternateMobileNumber"));
                        // The p-prefixed keys fill a parallel set of setters ending in P, so each
                        // pilgrim carries two addresses side by side.
                        mpilgr.setAddressP(jsonObjectvilakku.optString("pAddress1"));
                        mpilgr.setAddress2P(jsonObjectvilakku.optString("pAddress2"));
                        mpilgr.setCountryP(jsonObjectvilakku.optString("pCountry"));
                        mpilgr.setStateP(jsonObjectvilakku.optString("pState"));
                        mpilgr.setCityP(jsonObjectvilakku.optString("pDistrict"));
                        mpilgr.setPincodeP(jsonObjectvilakku.optString("pPincode"));
                        mpilgr.setLandmarkP(jsonObjectvilakku.optString("pLandmark"));
                        mpilgr.setMobileNumberP(jsonObjectvilakku.optString("pMobileNumber"));
                        vilakkuList.add(mpilgr);
                    }
                    vilakkuPDF.setVilakkuPilgrimDetailsList(vilakkuList);
                }
                JSONArray jsonArrayPrasadamList = jo.optJSONArray("prasadamList");
                // Same rule as the pilgrim list: absent or empty leaves the prasadam list unset.
                if (jsonArrayPrasadamList != null && jsonArrayPrasadamList.length() > 0) {
                    ArrayList<Prasadam> prasadamArrayList = new ArrayList<>();
                    Prasadam prasadam;
                    JSONObject jsonObjecpooja;
                    for (int i = 0; i < jsonArrayPrasadamList.length(); i++) {
                        // getJSONObject throws for an element that is not an object instead of
                        // returning null, so such an element ends the parse through the catch and
                        // the record becomes null.
                        jsonObjecpooja = jsonArrayPrasadamList.getJSONObject(i);

                        if (jsonObjecpooja != null) {
                            prasadam = new Prasadam();
                            prasadam.setPoojaPrasadamId(jsonObjecpooja.optString("prasadamId"));
                            prasadam.setPoojaPrasadamName(jsonObjecpooja.optString("prasadamName"));
                            // prasadamDesc is stored as the measure, and collectionTiming below
                            // fills the collection timings.
                            prasadam.setMeasure(jsonObjecpooja.optString("prasadamDesc"));
                            prasadam.setQuantity(jsonObjecpooja.optString("quantity"));
                            prasadam.setCollectionTimings(jsonObjecpooja.optString("collectionTiming"));
                            prasadamArrayList.add(prasadam);
                        }
                    }
                    vilakkuPDF.setPrasadamList(prasadamArrayList);
                }

                // Returned with either list left unset when the response lacked it.
                return vilakkuPDF;
            } catch (Exception ex) {
                LogUtils.error("error", ex.getMessage());
            }
        }
        return null;
    }

}
