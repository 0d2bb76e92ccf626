/*
 * Turns the JSON body of an accommodation booking receipt into an AccomPDF, including the list of
 * pilgrims on the booking. parse hands is2str's result to parseData and keeps the outcome in the
 * accomPDF field, which getData then returns. parse must therefore run before getData, and each
 * call replaces the previous result. Any exception during parsing is logged and leaves the field
 * null.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.AccomPDF;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON handler to parse an accommodation booking receipt
 */
public class AccomPDFhandler extends BaseHandler{

      /**
       * Result of the most recent parse; it is null before any parse, after empty input, or after
       * a failed parse.
       */
      AccomPDF accomPDF=null;

    /**
     * Default Constructor
     */
    public AccomPDFhandler() {

    }

    /**
     * Returns the receipt as a plain Object, so callers must cast it to AccomPDF; it is null when
     * no receipt was parsed.
     */
    public Object getData() {
        if(accomPDF!=null)
        {
            return accomPDF;
        } else
        {
            return null;
        }
    }

    /**
     * Overwrites any earlier result, and sets it to null when this input cannot be parsed.
     */
    public void parse(InputStream is) throws IllegalArgumentException {
        this.accomPDF=parseData(is2str(is));
    }

    private AccomPDF parseData(String strInput) {
        // Empty or null input returns null before the JSON parser is ever reached.
        if (strInput == null || strInput.length() <= 0)
            return null;
        try {
            JSONObject jsonObj = new JSONObject(strInput);
            AccomPDF aPDF=new AccomPDF();
            // optString gives an empty string for a missing key, so absent text fields end up as
            // "" rather than null.
            aPDF.setAccomFromDate(jsonObj.optString("accomFromDate"));
            aPDF.setAccomToDate(jsonObj.optString("accomToDate"));
            aPDF.setTransactionId(jsonObj.optString("transactionId"));
            aPDF.setAccomBookingId(jsonObj.optString("accomBookingId"));
            // Money fields are read as ints and turned into text. For example, 250 becomes "250",
            // a missing or non-numeric value becomes "0", and a fractional amount such as 99.5 is
            // cut to "99".
            aPDF.setReservationCharges(jsonObj.optInt("reservationCharges")+"");
            aPDF.setAccomPrice(jsonObj.optInt("accomPrice")+"");
            aPDF.setTotalAmount(jsonObj.optInt("totalAmount")+"");
            aPDF.setInternetCharges(jsonObj.optInt("internetCharges")+"");
            aPDF.setTotalAmountInWords(jsonObj.optString("totalAmountInWords"));
            aPDF.setBarCode(jsonObj.optString("barCode"));
            aPDF.setAccomBookingStatus(jsonObj.optString("accomBookingStatus"));
            aPDF.setTransactionDate(jsonObj.optString("transactionDate"));
            aPDF.setAccomTypeId(jsonObj.optString("accomTypeId"));
            aPDF.setAccomTypeName(jsonObj.optString("accomTypeName"));
            aPDF.setAccomQuantity(jsonObj.optString("accomQuantity"));
            aPDF.setCheckInTimeSlot(jsonObj.optString("checkInTimeSlot"));
            aPDF.setCheckOutTimeSlot(jsonObj.optString("checkOutTimeSlot"));
            aPDF.setGuestHouseId(jsonObj.optString("guestHouseId"));
            aPDF.setGuestHouseName(jsonObj.optString("guestHouseName"));
            aPDF.setAccomCategoryId(jsonObj.optString("accomCategoryId"));
            aPDF.setAccomCategoryName(jsonObj.optString("accomCategoryName"));
            aPDF.setNoOfDays(jsonObj.optString("noOfDays"));
            aPDF.setNoOfMale(jsonObj.optString("noOfMale"));
            aPDF.setNoOfChildren(jsonObj.optString("noOfChildren"));
            aPDF.setNoOfFemale(jsonObj.optString("noOfFemale"));
            aPDF.setNoOfOthers(jsonObj.optString("noOfOthers"));
            aPDF.setNoOfAdults(jsonObj.optString("noOfAdults"));
            aPDF.setTotalNoOfPersons(jsonObj.optString("totalNoOfPersons"));
            aPDF.setRegUserEmail(jsonObj.optString("regUserEmail"));
            aPDF.setRegUserMobileNumber(jsonObj.optString("regUserMobileNumber"));
            aPDF.setRegUserAddress1(jsonObj.optString("regUserAddress1"));
            aPDF.setRegUserAddress2(jsonObj.optString("regUserAddress2"));
            aPDF.setRegUserCountry(jsonObj.optString("regUserCountry"));
            aPDF.setRegUserState(jsonObj.optString("regUserState"));
            aPDF.setRegUserCity(jsonObj.optString("regUserCity"));
            aPDF.setRegUserZipcode(jsonObj.optString("regUserZipcode"));
            aPDF.setCancelledStatus(jsonObj.optString("cancelledStatus"));
            aPDF.setCancelledDate(jsonObj.optString("cancelledDate"));
            aPDF.setRefundAmount(jsonObj.optInt("refundAmount")+"");
            // getJSONArray throws when the key is missing or is not an array. A receipt without
            // accomPilgrimDetailsList therefore drops into the catch block, and the whole parse
            // returns null rather than a receipt with no pilgrims.
            JSONArray accomPilgrimArray=jsonObj.getJSONArray("accomPilgrimDetailsList");
            if(accomPilgrimArray!=null){
                if(accomPilgrimArray.length()>0){
                    // The pilgrim list is set only when the array has entries; an empty array
                    // leaves setAccomPilgrimDetailsList uncalled.
                    ArrayList<MasterPilgrim> accomPilgrims=new ArrayList<MasterPilgrim>();
                    for(int i=0;i<accomPilgrimArray.length();i++){
                        JSONObject accomPilgrimObj=accomPilgrimArray.optJSONObject(i);
                        // optJSONObject returns null for an entry that is not a JSON object, so
                        // such entries are skipped and the list can be shorter than the array.
                        if(accomPilgrimObj!=null){
                            MasterPilgrim masterPilgrim=new MasterPilgrim();
                            masterPilgrim.setName(accomPilgrimObj.optString("pilgrimName"));
                            masterPilgrim.setGender((accomPilgrimObj.optString("gender")));
                            masterPilgrim.setIdProofType(accomPilgrimObj.optString("idProofType"));
                            masterPilgrim.setIdCardNum(accomPilgrimObj.optString("idProofNo"));
                            // The address1 and address2 keys fill the two address lines. The
                            // separate address key goes to setAddressP, and districtORCity feeds
                            // the district name.
                            masterPilgrim.setAddress(accomPilgrimObj.optString("address1"));
                            masterPilgrim.setAddress2(accomPilgrimObj.optString("address2"));
                            masterPilgrim.setCountry(accomPilgrimObj.optString("country"));
                            masterPilgrim.setState(accomPilgrimObj.optString("state"));
                            masterPilgrim.setDistrictName(accomPilgrimObj.optString("districtORCity"));
                            masterPilgrim.setPincode(accomPilgrimObj.optString("zipcode"));
                            masterPilgrim.setMobileNumber((accomPilgrimObj.optString("mobileNumber")));
                            masterPilgrim.setAddressP(accomPilgrimObj.optString("address"));
                            masterPilgrim.setPilgrimType((accomPilgrimObj.optString("pilgrimType")));
                            masterPilgrim.setDob(accomPilgrimObj.optString("dob"));
                            accomPilgrims.add(masterPilgrim);
                        }
                    }
                    aPDF.setAccomPilgrimDetailsList(accomPilgrims);
                }
            }
            return  aPDF;
        } catch (Exception e) {
            // Only the exception message is logged before returning null, so a caller sees the
            // same null for a malformed body as for empty input.
            LogUtils.error("error",e.getMessage());
            return null;
        }
    }
}
