/*
 * Builds one PrasadamPDF from a JSON booking receipt, copying top-level booking, payment and
 * availability fields and, when present, a nested pilgrim record. parse reads the stream into text
 * and stores parseData's result in the prasadamPDF field, which getData returns. Any exception
 * during parsing is logged through LogUtils and leaves the field null, so getData gives null for
 * malformed or empty input as well as before parse has run.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.PrasadamPDF;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class PrasadamPDFhandler extends BaseHandler {

    /**
     * Package-private and overwritten on each parse call; null until a parse succeeds and again
     * after a failed one.
     */
    PrasadamPDF prasadamPDF=null;
    @Override
    public Object getData() {
        if(prasadamPDF!=null){
            return prasadamPDF;
        }
        return null;
    }

    @Override
    public void parse(InputStream is) {
        prasadamPDF=parseData(is2str(is));
    }

    /**
     * Returns null for null or empty text or when the top level is not a JSON object; otherwise it
     * returns an object even if every key is missing, with the text fields then holding "".
     */
    private PrasadamPDF parseData(String data) {
        if(data!=null && data.length()>0){
            try {
                JSONObject prasadamJson=new JSONObject(data);
                PrasadamPDF prasadamDatals=new PrasadamPDF();
                // Keys are read by exact name, so a key the response spells differently quietly
                // yields "" instead of raising an error.
                prasadamDatals.setPrasadamDate(prasadamJson.optString("prasadamDate"));
                prasadamDatals.setTransactionId(prasadamJson.optString("transactionId"));
                prasadamDatals.setPrasadamBookingId(prasadamJson.optString("prasadamBookingId"));
                prasadamDatals.setEmailId(prasadamJson.optString("emailId"));
                prasadamDatals.setMobileNo(prasadamJson.optString("mobileNo"));
                // Other amount fields go through optInt, so a missing or non-numeric value becomes "0"
                // and 150.75 becomes "150". totalAmount, internetCharges and totalAmountEmail are
                // kept as the text sent, with a missing totalAmount becoming "0".
                prasadamDatals.setTotalAmount(prasadamJson.optString("totalAmount", "0"));
                prasadamDatals.setInternetCharges(prasadamJson.optString("internetCharges"));
                prasadamDatals.setTotalAmountInWords(prasadamJson.optString("totalAmountInWords"));
                prasadamDatals.setBarCode(prasadamJson.optString("barCode"));
                prasadamDatals.setPrasadamBookingStatus(prasadamJson.optString("prasadamBookingStatus"));
                prasadamDatals.setTransactionDate(prasadamJson.optString("transactionDate"));
                prasadamDatals.setCollectionMode(prasadamJson.optString("collectionMode"));
                prasadamDatals.setDeliverTypeId(prasadamJson.optString("deliverTypeId"));
                // optInt also accepts a number sent as a string, so "40" and 40 both end up stored
                // as "40".
                prasadamDatals.setShippingCharges(String.valueOf(prasadamJson.optInt("shippingCharges")));
                prasadamDatals.setContainerCharges(String.valueOf(prasadamJson.optInt("containerCharges")));
                prasadamDatals.setCottonBagCharges(String.valueOf(prasadamJson.optInt("cottonBagCharges")));
                prasadamDatals.setTotalAmountEmail(prasadamJson.optString("totalAmountEmail"));
                prasadamDatals.setPrasadamTypeId(prasadamJson.optString("prasadamTypeId"));
                prasadamDatals.setPrasadamTypeName(prasadamJson.optString("prasadamTypeName"));
                prasadamDatals.setPrasadamPrice(String.valueOf(prasadamJson.optInt("prasadamPrice")));
                // Quantity is kept as the text sent, unlike the price just above, so "2.5" keeps
                // its fraction here.
                prasadamDatals.setPrasadamQuantity(prasadamJson.optString("prasadamQuantity"));
                prasadamDatals.setMeasure(prasadamJson.optString("measure"));
                prasadamDatals.setCollectionTimings(prasadamJson.optString("collectionTimings"));
                prasadamDatals.setPostalEligibility(prasadamJson.optString("postalEligibility"));
                prasadamDatals.setCounterName(prasadamJson.optString("counterName"));
                prasadamDatals.setCounterAvailability(prasadamJson.optString("counterAvailability"));
                prasadamDatals.setPrasadamAvailability(prasadamJson.optString("prasadamAvailability"));
                prasadamDatals.setContainerAvailability(prasadamJson.optString("containerAvailability"));
                prasadamDatals.setCottonBagAvailability(prasadamJson.optString("cottonBagAvailability"));

                // The pilgrim block is optional; when the key is absent or not an object,
                // setPrasadamPilgrims is never called and the receipt is returned without a
                // pilgrim.
                JSONObject pilgrimJson=prasadamJson.optJSONObject("prasadamPilgrimDetails");
                if(pilgrimJson!=null){
                    MasterPilgrim pilgrim=new MasterPilgrim();
                    // Response keys differ from setter names in this block (pilgrimName to name,
                    // dateOfBirth to dob, idProofNo to idCardNum, districtORCity to city, zipcode
                    // to pincode), so map new fields by key, not by setter name.
                    pilgrim.setName(pilgrimJson.optString("pilgrimName"));
                    pilgrim.setAge(pilgrimJson.optString("age"));
                    pilgrim.setDob(pilgrimJson.optString("dateOfBirth"));
                    pilgrim.setStarId(pilgrimJson.optString("starName"));
                    pilgrim.setGender(pilgrimJson.optString("gender"));
                    pilgrim.setIdProofType(pilgrimJson.optString("idProofType"));
                    pilgrim.setIdCardNum(pilgrimJson.optString("idProofNo"));
                    pilgrim.setAddress(pilgrimJson.optString("address1"));
                    pilgrim.setAddress2(pilgrimJson.optString("address2"));
                    pilgrim.setCountry(pilgrimJson.optString("country"));
                    pilgrim.setState(pilgrimJson.optString("state"));
                    pilgrim.setCity(pilgrimJson.optString("districtORCity"));
                    pilgrim.setPincode(pilgrimJson.optString("zipcode"));
                    pilgrim.setMobileNumber(pilgrimJson.optString("mobileNumber"));
                    pilgrim.setEmailAddress(pilgrimJson.optString("emailId"));
                    prasadamDatals.setPrasadamPilgrims(pilgrim);
                }

                return prasadamDatals;
            }catch (Exception e){
                // The try covers the whole method, so an error inside the pilgrim block also
                // discards the booking fields already read.
                LogUtils.error("error" ,e.getMessage());
            }

        }
        return null;
    }
}
