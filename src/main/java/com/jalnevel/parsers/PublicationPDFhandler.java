/*
 * Turns a JSON booking-receipt body into one PublicationPDF, with its line items held as a list of
 * PubliDetailsPDF. parse reads the stream through is2str, parseData copies each field across, and
 * getData returns the stored object. Most values are copied as strings with optString, but
 * weights, charges, subtotal, quantity, amount and unit price go through optInt, so they end up as
 * whole-number strings. No HTML check is made here, and Constants.isSessionExpired is left
 * untouched.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.PubliDetailsPDF;
import com.jalnevel.Model.PublicationPDF;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicationPDFhandler extends BaseHandler {
    /**
     * Holds the last parse result. parseData builds its own local variable of the same name, and
     * only parse writes to this field.
     */
    PublicationPDF publicationPDF=null;
    @Override
    public Object getData() {
        if(publicationPDF!=null)
            return publicationPDF;

        return null;
    }

    @Override
    public void parse(InputStream is) {
        String content=is2str(is);
        publicationPDF= parseData(content);
    }
    private PublicationPDF parseData(String content){
        // A null or empty body returns null without any JSON work.
        if(content!=null && content.length()>0){
            try {
                JSONObject jsonObject=new JSONObject(content);
                PublicationPDF publicationPDF=new PublicationPDF();
                // The JSONObject constructor either returns an object or throws, so this test
                // always passes.
                if(jsonObject!=null){
                    publicationPDF.setPublicationBookingId(jsonObject.optString("publicationBookingId"));
                    publicationPDF.setAddress_line1(jsonObject.optString("address_line1"));
                    publicationPDF.setAddress_line2(jsonObject.optString("address_line2"));
                    publicationPDF.setPincode(jsonObject.optString("pincode"));
                    publicationPDF.setBookingStatus(jsonObject.optString("bookingStatus"));
                    publicationPDF.setTransactionId(jsonObject.optString("transactionId"));
                    publicationPDF.setChannelTypeId(jsonObject.optString("channelTypeId"));
                    publicationPDF.setCity(jsonObject.optString("city"));
                    publicationPDF.setCountry(jsonObject.optString("country"));
                    publicationPDF.setLandmark(jsonObject.optString("landmark"));
                    publicationPDF.setMobile_number(jsonObject.optString("mobile_number"));
                    publicationPDF.setName(jsonObject.optString("name"));
                    publicationPDF.setPublicationGroupId(jsonObject.optString("publicationGroupId"));
                    publicationPDF.setReceiptName(jsonObject.optString("receiptName"));
                    publicationPDF.setReceiptStatus(jsonObject.optString("receiptStatus"));
                    publicationPDF.setServiceTypeId(jsonObject.optString("serviceTypeId"));
                    publicationPDF.setShipping_AS_Regn(jsonObject.optString("shipping_AS_Regn"));
                    publicationPDF.setState(jsonObject.optString("state"));
                    // grandTotal is read with optString, so it keeps any fraction, whereas the
                    // weight and charges just below are read with optInt.
                    publicationPDF.setGrandTotal(jsonObject.optString("grandTotal"));
                    // optInt drops any fraction and gives 0 when the key is absent or not numeric:
                    // a totalWeight of 12.75 is stored as "12", and an absent one as "0" rather
                    // than "".
                    publicationPDF.setTotalWeight(String.valueOf(jsonObject.optInt("totalWeight")));
                    publicationPDF.setShippingCharges(String.valueOf(jsonObject.optInt("shippingCharges")));
                    publicationPDF.setPackingCharges(String.valueOf(jsonObject.optInt("packingCharges")));
                    publicationPDF.setUserId(jsonObject.optString("userId"));
                    publicationPDF.setBarcode(jsonObject.optString("barcode"));
                    publicationPDF.setDiscountAmount(jsonObject.optString("discountAmount"));
                    publicationPDF.setDateOfBooking(jsonObject.optString("dateOfBooking"));
                    publicationPDF.setCategory(jsonObject.optString("category"));
                    publicationPDF.setEmailId(jsonObject.optString("emailId"));
                    publicationPDF.setAmountInWords(jsonObject.optString("amountInWords"));
                    publicationPDF.setShippingAddress(jsonObject.optString("shippingAddress"));
                    // subTotal is truncated the same way, while discountPercentage just below
                    // keeps its text as sent.
                    publicationPDF.setSubTotal(String.valueOf(jsonObject.optInt("subTotal")));
                    publicationPDF.setDiscountPercentage(jsonObject.optString("discountPercentage"));

                    //setPubDetailsPDFArray list
                    JSONArray publicationsBookingDetails=jsonObject.getJSONArray("publicationsBookingDetails");
                    // An empty array leaves the item list unset on the receipt.
                    if(publicationsBookingDetails != null && publicationsBookingDetails.length()> 0){
                        ArrayList<PubliDetailsPDF> pubDetailsPDFList=new ArrayList<>();
                        for(int i=0;i<publicationsBookingDetails.length();i++){
                            // optJSONObject returns null for an entry that is not an object, and
                            // such entries are skipped instead of failing the parse.
                            JSONObject publicationJson = publicationsBookingDetails.optJSONObject(i);
                            if (publicationJson != null) {
                                PubliDetailsPDF publiDetailsPDF=new PubliDetailsPDF();
                                publiDetailsPDF.setPbDetailsId(publicationJson.optString("pbDetailsId"));
                                publiDetailsPDF.setPublicationAvailabilityId(publicationJson.optString("publicationAvailabilityId"));
                                publiDetailsPDF.setPublicationGroupId(publicationJson.optString("publicationGroupId"));
                                // quantity, amount and unit_Price are truncated to integers the
                                // same way, so a unit_Price of 49.5 is stored as "49".
                                publiDetailsPDF.setQuantity(String.valueOf(publicationJson.optInt("quantity")));
                                publiDetailsPDF.setSubscriptionFromDate(publicationJson.optString("subscriptionFromDate"));
                                publiDetailsPDF.setSubscriptionToDate(publicationJson.optString("subscriptionToDate"));
                                publiDetailsPDF.setSubscriptionTypeId(publicationJson.optString("subscriptionTypeId"));
                                publiDetailsPDF.setDuration(publicationJson.optString("duration"));
                                publiDetailsPDF.setSubscriptionTypeName(publicationJson.optString("subscriptionTypeName"));
                                publiDetailsPDF.setAmount(String.valueOf(publicationJson.optInt("amount")));
                                publiDetailsPDF.setUnit_Price(String.valueOf(publicationJson.optInt("unit_Price")));
                                publiDetailsPDF.setLanguageId(publicationJson.optString("languageId"));
                                publiDetailsPDF.setPublicationsSubTypeId(publicationJson.optString("publicationsSubTypeId"));
                                publiDetailsPDF.setPublicationsTypeId(publicationJson.optString("publicationsTypeId"));
                                publiDetailsPDF.setItemName(publicationJson.optString("itemName"));
                                publiDetailsPDF.setDiscountApplicability(publicationJson.optString("discountApplicability"));

                                // Items are added in the same order as in the JSON array.
                                pubDetailsPDFList.add(publiDetailsPDF);
                            }
                        }
                        publicationPDF.setPubDetailsPDFArrayList(pubDetailsPDFList);
                    }
                }
                return publicationPDF;
            }catch (Exception e){
                // On any failure the message is logged through LogUtils and null is returned, so
                // getData then reports no result.
                LogUtils.error("error",e.getMessage());
                return null;
            }
        }
        return null;
    }
}
