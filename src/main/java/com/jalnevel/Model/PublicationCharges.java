/*
 * Holds special-publication packing and shipping charges and an id as text, plus a list of
 * PubDiscount entries and a list of PubCharge entries. Neither list is created here, so both read
 * null until their setters run, and the setters keep the caller's list rather than a copy.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class PublicationCharges {
    /**
     * The charges are text, so adding packing "20" and shipping "30" needs parsing to give 50,
     * because string concatenation would give "2030".
     */
    private String packingChargesSplPub;
    private String shippingChargesSplPub;
    private String specialPubId;
    private ArrayList<PubDiscount> pubDiscountArrayList;

    /**
     * Kept separately from pubDiscountArrayList; nothing here links a discount entry to a charge
     * entry.
     */
    private ArrayList<PubCharge> pubChargeArrayList;

    public String getPackingChargesSplPub() {
        return packingChargesSplPub;
    }

    public void setPackingChargesSplPub(String packingChargesSplPub) {
        this.packingChargesSplPub = packingChargesSplPub;
    }

    public String getShippingChargesSplPub() {
        return shippingChargesSplPub;
    }

    public void setShippingChargesSplPub(String shippingChargesSplPub) {
        this.shippingChargesSplPub = shippingChargesSplPub;
    }

    public String getSpecialPubId() {
        return specialPubId;
    }

    public void setSpecialPubId(String specialPubId) {
        this.specialPubId = specialPubId;
    }

    public ArrayList<PubDiscount> getPubDiscountArrayList() {
        return pubDiscountArrayList;
    }

    public void setPubDiscountArrayList(ArrayList<PubDiscount> pubDiscountArrayList) {
        this.pubDiscountArrayList = pubDiscountArrayList;
    }

    public ArrayList<PubCharge> getPubChargeArrayList() {
        return pubChargeArrayList;
    }

    public void setPubChargeArrayList(ArrayList<PubCharge> pubChargeArrayList) {
        this.pubChargeArrayList = pubChargeArrayList;
    }
}
