package com.jalnevel.Model;

import java.util.ArrayList;

/**
 * Holds the data used to build a donation receipt. It repeats most of Donation's fields and adds
 * cart id, transaction date, amount in words, a barcode string, total amount, reporting time and
 * place, the donor's full name and a MasterPilgrim list. Unlike Donation, it is not Serializable.
 * Some fields have setters only: category id, currency, on-behalf-of, service type, the two
 * tax-benefit fields, joint-donor flag, landmark, zip code, unit price, total amount and full
 * name. Nothing in the class converts or checks one field against another.
 */
public class DonationPDF {
    private String offeringId;
    private String donationCategoryId;
    private String donationCategoryName;
    private String fundtypeId;
    private String fundtypeName;
    /**
     * offeringAmount and totalAmount are separate fields. Setting one leaves the other unchanged,
     * so a receipt can carry two different figures if the caller does not keep them aligned.
     */
    private String offeringAmount;
    private String currencyType;
    private String onBehalfOf;
    private String serviceTypeId;
    private String applicability_80G;
    private String amount_80G;
    private String jointDonarFlag;
    private String offeringDate;
    private String userAddressLine1;
    private String userAddressLine2;
    private String userLandmark;
    private String userCity;
    private String userCountry;
    private String userMobile;
    private String userEmail;
    private String userState;
    private String userZipCode;
    private String noOfDays;
    /**
     * The field name keeps the Donation spelling, so code that copies fields by matching names
     * between the two classes lines up.
     */
    private String qunatity;
    private String unitPrice;
    private String cartId;
    private String transactionDate;
    /**
     * amountInWords is supplied by the caller, not produced from offeringAmount or totalAmount.
     * Setting amount "500" does not fill it.
     */
    private String amountInWords;
    /**
     * The barcode is held as a plain String. Nothing here encodes or validates it.
     */
    private String barCode;
    private String totalAmount;
    /**
     * reportingTime and reportingPlace are free text with no format check. The class never reads
     * them together with offeringDate.
     */
    private String reportingTime;
    private String reportingPlace;
    private String userFullName;
    /**
     * Stores the pilgrim list by reference, so the receipt and whoever filled it share the same
     * ArrayList.
     */
    private ArrayList<MasterPilgrim> donationPilgrimDetailsList;

    public String getOfferingId() {
        return offeringId;
    }

    public void setOfferingId(String offeringId) {
        this.offeringId = offeringId;
    }

    /**
     * The category id can be set but not read back; only donationCategoryName has a getter.
     */
    public void setDonationCategoryId(String donationCategoryId) {
        this.donationCategoryId = donationCategoryId;
    }

    public String getDonationCategoryName() {
        return donationCategoryName;
    }

    public void setDonationCategoryName(String donationCategoryName) {
        this.donationCategoryName = donationCategoryName;
    }

    public String getFundtypeId() {
        return fundtypeId;
    }

    public void setFundtypeId(String fundtypeId) {
        this.fundtypeId = fundtypeId;
    }

    public String getFundtypeName() {
        return fundtypeName;
    }

    public void setFundtypeName(String fundtypeName) {
        this.fundtypeName = fundtypeName;
    }

    public String getOfferingAmount() {
        return offeringAmount;
    }

    public void setOfferingAmount(String offeringAmount) {
        this.offeringAmount = offeringAmount;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setOnBehalfOf(String onBehalfOf) {
        this.onBehalfOf = onBehalfOf;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setApplicability_80G(String applicability_80G) {
        this.applicability_80G = applicability_80G;
    }

    public void setAmount_80G(String amount_80G) {
        this.amount_80G = amount_80G;
    }

    public void setJointDonarFlag(String jointDonarFlag) {
        this.jointDonarFlag = jointDonarFlag;
    }

    public String getOfferingDate() {
        return offeringDate;
    }

    public void setOfferingDate(String offeringDate) {
        this.offeringDate = offeringDate;
    }

    public String getUserAddressLine1() {
        return userAddressLine1;
    }

    public void setUserAddressLine1(String userAddressLine1) {
        this.userAddressLine1 = userAddressLine1;
    }

    public String getUserAddressLine2() {
        return userAddressLine2;
    }

    public void setUserAddressLine2(String userAddressLine2) {
        this.userAddressLine2 = userAddressLine2;
    }

    public void setUserLandmark(String userLandmark) {
        this.userLandmark = userLandmark;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public void setUserZipCode(String userZipCode) {
        this.userZipCode = userZipCode;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getQunatity() {
        return qunatity;
    }

    public void setQunatity(String qunatity) {
        this.qunatity = qunatity;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getAmountInWords() {
        return amountInWords;
    }

    public void setAmountInWords(String amountInWords) {
        this.amountInWords = amountInWords;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    /**
     * totalAmount can be written but never read through this class.
     */
    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getReportingTime() {
        return reportingTime;
    }

    public void setReportingTime(String reportingTime) {
        this.reportingTime = reportingTime;
    }

    public String getReportingPlace() {
        return reportingPlace;
    }

    public void setReportingPlace(String reportingPlace) {
        this.reportingPlace = reportingPlace;
    }

    /**
     * The full name has no getter and is not built from any other name field.
     */
    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public ArrayList<MasterPilgrim> getDonationPilgrimDetailsList() {
        return donationPilgrimDetailsList;
    }

    public void setDonationPilgrimDetailsList(ArrayList<MasterPilgrim> donationPilgrimDetailsList) {
        this.donationPilgrimDetailsList = donationPilgrimDetailsList;
    }
}
