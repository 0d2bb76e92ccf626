/*
 * Holds one booking's summary values: booking and transaction identifiers, dates, prices and
 * totals, pilgrim and prasadam lists, and delivery and contact details. Every scalar is a String
 * stored exactly as set, and the class computes nothing, so the total, its wording and the charges
 * can disagree unless the caller sets them together. It has only the implicit no-argument
 * constructor, so each field starts null. It does not implement Serializable, so Java
 * serialization of an instance throws NotSerializableException.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

/**
 * No equals, hashCode or toString is declared, so printing an instance shows the default
 * class-name-and-hash form rather than any field.
 */
public class PoojaPDF {
    private String poojaDate;
    private String poojaTypeName;
    private String poojaBookingId;
    private String poojaUnitPrice;
    /**
     * totalAmount, totalAmountInWords, poojaUnitPrice and the charges are independent strings.
     * None is computed from the others, so changing the amount leaves the wording unchanged until
     * it is set too.
     */
    private String totalAmount;
    /**
     * Any text counts as a value for this flag, including null. Its getter and setter keep the
     * same spelling as the field, so renaming one without the others breaks the JavaBeans property
     * pairing.
     */
    private String deafaultPrasadamEligibilityFlag;
    private String poojaBookingStatus;
    private String poojaSubCategoryName;
    private String transactionDate;
    private String transactionId;
    /**
     * poojaQuantity and quantityPerDay are separate counts held as text; nothing multiplies or
     * compares them.
     */
    private String poojaQuantity;
    private String prasadamPlace;
    private String prasadamTime;
    private String quantityPerDay;
    /**
     * Both list fields store the caller's reference and return it unchanged, so the pilgrim and
     * prasadam lists can be modified from outside and are null until set.
     */
    private ArrayList<MasterPilgrim> poojaPilgrims;
    /**
     * The delivery name and its id are stored separately and are not cross-checked anywhere in
     * this class.
     */
    private String deliverType;
    private String deliverTypeId;
    private String shippingCharges;
    /**
     * The bar code is held as plain text; this class neither encodes nor verifies it.
     */
    private String barCode;
    private ArrayList<Prasadam> prasadams;
    private String emailId;
    private String mobileNo;
    private String internetCharges;
    private String totalAmountInWords;
    private String noOfPersons;
    private String reportingPlace;
    /**
     * reportingDate, poojaDate, transactionDate and endDate are all unparsed strings with no
     * ordering check between them.
     */
    private String reportingDate;
    private String reportingTime;
    private String endDate;


    /**
     * The accessors here do no formatting; whatever text the caller sets is returned exactly,
     * including null.
     */
    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getReportingPlace() {
        return reportingPlace;
    }

    public void setReportingPlace(String reportingPlace) {
        this.reportingPlace = reportingPlace;
    }

    public String getReportingTime() {
        return reportingTime;
    }

    public void setReportingTime(String reportingTime) {
        this.reportingTime = reportingTime;
    }

    public String getReportingDate() {
        return reportingDate;
    }

    public void setReportingDate(String reportingDate) {
        this.reportingDate = reportingDate;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getInternetCharges() {
        return internetCharges;
    }

    public void setInternetCharges(String internetCharges) {
        this.internetCharges = internetCharges;
    }

    public String getTotalAmountInWords() {
        return totalAmountInWords;
    }

    public void setTotalAmountInWords(String totalAmountInWords) {
        this.totalAmountInWords = totalAmountInWords;
    }

    public String getNoOfPersons() {
        return noOfPersons;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getPoojaDate() {
        return poojaDate;
    }

    public void setPoojaDate(String poojaDate) {
        this.poojaDate = poojaDate;
    }

    public String getPoojaTypeName() {
        return poojaTypeName;
    }

    public void setPoojaTypeName(String poojaTypeName) {
        this.poojaTypeName = poojaTypeName;
    }

    public String getPoojaBookingId() {
        return poojaBookingId;
    }

    public void setPoojaBookingId(String poojaBookingId) {
        this.poojaBookingId = poojaBookingId;
    }

    public String getPoojaUnitPrice() {
        return poojaUnitPrice;
    }

    public void setPoojaUnitPrice(String poojaUnitPrice) {
        this.poojaUnitPrice = poojaUnitPrice;
    }

    public String getDeafaultPrasadamEligibilityFlag() {
        return deafaultPrasadamEligibilityFlag;
    }

    public void setDeafaultPrasadamEligibilityFlag(String deafaultPrasadamEligibilityFlag) {
        this.deafaultPrasadamEligibilityFlag = deafaultPrasadamEligibilityFlag;
    }

    public String getPoojaBookingStatus() {
        return poojaBookingStatus;
    }

    public void setPoojaBookingStatus(String poojaBookingStatus) {
        this.poojaBookingStatus = poojaBookingStatus;
    }

    public String getPoojaSubCategoryName() {
        return poojaSubCategoryName;
    }

    public void setPoojaSubCategoryName(String poojaSubCategoryName) {
        this.poojaSubCategoryName = poojaSubCategoryName;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getPoojaQuantity() {
        return poojaQuantity;
    }

    public void setPoojaQuantity(String poojaQuantity) {
        this.poojaQuantity = poojaQuantity;
    }

    public String getPrasadamPlace() {
        return prasadamPlace;
    }

    public void setPrasadamPlace(String prasadamPlace) {
        this.prasadamPlace = prasadamPlace;
    }

    public String getPrasadamTime() {
        return prasadamTime;
    }

    public void setPrasadamTime(String prasadamTime) {
        this.prasadamTime = prasadamTime;
    }

    public ArrayList<MasterPilgrim> getPoojaPilgrims() {
        return poojaPilgrims;
    }

    public void setPoojaPilgrims(ArrayList<MasterPilgrim> poojaPilgrims) {
        this.poojaPilgrims = poojaPilgrims;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public String getDeliverTypeId() {
        return deliverTypeId;
    }

    public void setDeliverTypeId(String deliverTypeId) {
        this.deliverTypeId = deliverTypeId;
    }

    public String getShippingCharges() {
        return shippingCharges;
    }

    public void setShippingCharges(String shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public ArrayList<Prasadam> getPrasadams() {
        return prasadams;
    }

    /**
     * Replacing the list drops the old reference entirely. Passing null leaves getPrasadams
     * returning null rather than an empty list.
     */
    public void setPrasadams(ArrayList<Prasadam> prasadams) {
        this.prasadams = prasadams;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Sets only endDate; poojaDate and reportingDate keep their earlier values.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getQuantityPerDay() {
        return quantityPerDay;
    }

    public void setQuantityPerDay(String quantityPerDay) {
        this.quantityPerDay = quantityPerDay;
    }
}
