/*
 * Parses publication delivery charges into one PublicationCharges object: three
 * special-publication values as text, plus optional lists of discount bands and weight-based
 * charge bands. parse keeps parseData's result in a field that getData returns. Each list is set
 * only when its array is present and non-empty, and an exception anywhere yields null for the
 * whole result.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.PubCharge;
import com.jalnevel.Model.PubDiscount;
import com.jalnevel.Model.PublicationCharges;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PubDeliveryChargeshandler extends BaseHandler {

    /**
     * Null before a parse succeeds and after a failed one; replaced on each call.
     */
    private PublicationCharges publicationCharges;

    @Override
    public Object getData() {
        if(publicationCharges!=null){
            return publicationCharges;
        }
        return null;
    }

    @Override
    public void parse(InputStream is) {
        publicationCharges=parseData(is2str(is));
    }

    private PublicationCharges parseData(String data) {
        if(data!=null && data.length()>0){
            try {
                JSONObject pubObj=new JSONObject(data);
                // The local shadows the field; the field receives this object only through the
                // assignment in parse.
                PublicationCharges publicationCharges=new PublicationCharges();
                // These three values are kept as the text sent; a missing key gives "".
                publicationCharges.setPackingChargesSplPub(pubObj.optString("packingChargesSplPub"));
                publicationCharges.setShippingChargesSplPub(pubObj.optString("shippingChargesSplPub"));
                publicationCharges.setSpecialPubId(pubObj.optString("specialPubId"));
                JSONArray pubDiscountModels=pubObj.optJSONArray("pubDiscountModels");
                if(pubDiscountModels!=null && pubDiscountModels.length()>0){
                    ArrayList<PubDiscount> pubDiscountArrayList=new ArrayList<>();
                    for(int i=0;i<pubDiscountModels.length();i++){
                        JSONObject pubDiscountObj=pubDiscountModels.optJSONObject(i);
                        PubDiscount pubDiscount=new PubDiscount();
                        pubDiscount.setDiscountId(pubDiscountObj.optString("discountId"));
                        // Band limits and percentage go through optInt, so fractions are
                        // truncated: amountFrom 499.99 becomes "499" and percentage 7.5 becomes
                        // "7"; missing keys give "0".
                        pubDiscount.setAmountFrom(String.valueOf(pubDiscountObj.optInt("amountFrom")));
                        pubDiscount.setAmountTo(String.valueOf(pubDiscountObj.optInt("amountTo")));
                        pubDiscount.setPercentage(String.valueOf(pubDiscountObj.optInt("percentage")));
                        pubDiscountArrayList.add(pubDiscount);
                    }
                    publicationCharges.setPubDiscountArrayList(pubDiscountArrayList);
                }
                JSONArray pubChargeModels=pubObj.optJSONArray("pubChargeModels");
                if(pubChargeModels!=null && pubChargeModels.length()>0){
                    ArrayList<PubCharge> chargeArrayList=new ArrayList<>();
                    for(int i=0;i<pubChargeModels.length();i++){
                        JSONObject chargeModelObj=pubChargeModels.optJSONObject(i);
                        PubCharge pubCharge=new PubCharge();
                        pubCharge.setPublicationsChargesId(chargeModelObj.optString("publicationsChargesId"));
                        // Weight bounds and charges likewise become whole-number text, and bands
                        // are stored in the order sent, with no sorting or check that ranges meet.
                        pubCharge.setWeightFrom(String.valueOf(chargeModelObj.optInt("weightFrom")));
                        pubCharge.setWeightTo(String.valueOf(chargeModelObj.optInt("weightTo")));
                        pubCharge.setShippingCharges(String.valueOf(chargeModelObj.optInt("shippingCharges")));
                        pubCharge.setPackingCharges(String.valueOf(chargeModelObj.optInt("packingCharges")));
                        chargeArrayList.add(pubCharge);
                    }
                    // An absent or empty array leaves the charge list unset on PublicationCharges
                    // instead of an empty list.
                    publicationCharges.setPubChargeArrayList(chargeArrayList);

                }


                return publicationCharges;
            }catch (Exception e){
                Log.e("error" ,e.getMessage());
            }

        }
        return null;
    }
}
