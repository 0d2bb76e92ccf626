/*
 * Holds one membership receipt as plain mutable fields: transaction identity and time, a total,
 * buyer contact details, a barcode and two lists of MembershipTrans records. Callers fill it
 * through setters and read it back through getters. No method checks or converts a value, so every
 * field stays null until its setter runs.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class MembershipReceipt {
    private String transactionId;
    private String transactionDateTime;
    /**
     * The total is text rather than a number, so a caller must parse it before doing arithmetic
     * with it.
     */
    private String totalAmount;
    private String internetCharges;
    private String userEmailId;
    private String userName;
    private String mobileNo;
    private String image;
    private String barcode;
    /**
     * MembershipTrans records are split between two lists; a record sits in one list or the other
     * just because a caller put it there.
     */
    private ArrayList<MembershipTrans> lifeMemberships;
    private ArrayList<MembershipTrans> saileelaMemberships;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setInternetCharges(String internetCharges) {
        this.internetCharges = internetCharges;
    }

    public String getUserEmailId() {
        return userEmailId;
    }

    public void setUserEmailId(String userEmailId) {
        this.userEmailId = userEmailId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this receipt. It is null if setLifeMemberships was never called.
     */
    public ArrayList<MembershipTrans> getLifeMemberships() {
        return lifeMemberships;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to that list show
     * through getLifeMemberships.
     */
    public void setLifeMemberships(ArrayList<MembershipTrans> lifeMemberships) {
        this.lifeMemberships = lifeMemberships;
    }

    /**
     * Works like getLifeMemberships: it returns the stored list directly, and that list may be
     * null.
     */
    public ArrayList<MembershipTrans> getSaileelaMemberships() {
        return saileelaMemberships;
    }

    public void setSaileelaMemberships(ArrayList<MembershipTrans> saileelaMemberships) {
        this.saileelaMemberships = saileelaMemberships;
    }
}
