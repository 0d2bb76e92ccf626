package com.jalnevel.Model;

import java.util.ArrayList;

public class MembershipReceipt {
    private String transactionId;
    private String transactionDateTime;
    private String totalAmount;
    private String internetCharges;
    private String userEmailId;
    private String userName;
    private String mobileNo;
    private String image;
    private String barcode;
    private ArrayList<MembershipTrans> lifeMemberships;
    private ArrayList<MembershipTrans> saileelaMemberships;

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setInternetCharges(String internetCharges) {
        this.internetCharges = internetCharges;
    }

    public void setUserEmailId(String userEmailId) {
        this.userEmailId = userEmailId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setLifeMemberships(ArrayList<MembershipTrans> lifeMemberships) {
        this.lifeMemberships = lifeMemberships;
    }

    public void setSaileelaMemberships(ArrayList<MembershipTrans> saileelaMemberships) {
        this.saileelaMemberships = saileelaMemberships;
    }
}
