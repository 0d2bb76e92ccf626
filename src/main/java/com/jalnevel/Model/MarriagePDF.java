/*
 * Gathers the values of one marriage booking as text fields set one by one: charges, slot,
 * reporting details, contact data, cancellation data, and a list of attached pilgrims. Unlike the
 * neighbouring transaction models, it is not Serializable. Values are held as given: no total,
 * word form or bar code is computed here, so callers must set related fields consistently. The
 * pilgrim list is kept by reference, so the same list object passes from setter to getter.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class MarriagePDF {
    private String marriageDate;
    private String transactionId;
    private String marriageBookingId;
    /**
     * Charges and total are independent strings. For example, setting photographyCharges to "500"
     * and marriageBookingPrice to "1000" leaves totalAmount unchanged until a caller sets it. The
     * stored total is only as right as the caller makes it.
     */
    private String photographyCharges;
    private String marriageBookingPrice;
    private String totalAmount;
    /**
     * Stored like the other charges, with no effect on totalAmount.
     */
    private String internetCharges;
    /**
     * The word form of the total is stored, not derived from totalAmount. If only one of them is
     * updated, the two can drift apart.
     */
    private String totalAmountInWords;
    /**
     * Held as text. This class neither generates nor checks it.
     */
    private String barCode;
    private String bookingStatus;
    private String transactionDate;
    private String marriageQuantity;
    private String marriagePhotography;
    /**
     * Reporting time and place are free text. Nothing relates them to the slot times below.
     */
    private String reportingTime;
    private String reportingPlace;
    private String marriageSlotId;
    private String marriageSlotName;
    /**
     * Slot begin and end times are stored without checks, so nothing here ensures the begin comes
     * before the end or that either matches preGracePeriod.
     */
    private String marriageSlotBeginTime;
    private String marriageSlotEndTime;
    private String preGracePeriod;
    /**
     * Both counts are text and independent. The total is not recomputed from the relatives count,
     * so changing one leaves the other as it was.
     */
    private String noOfRelatives;
    private String totalNoOfPersons;
    private String regUserEmail;
    private String regUserMobileNumber;
    /**
     * The cancellation fields are set independently of bookingStatus. Nothing here requires them
     * to agree with it or with one another.
     */
    private String cancelledStatus;
    private String cancelledDate;
    private String refundAmount;
    /**
     * Null until setMarriagePilgrimDetailsList is called. An empty list is also accepted.
     */
    private ArrayList<MasterPilgrim> marriagePilgrimDetailsList;

    public String getMarriageDate() {
        return marriageDate;
    }

    public void setMarriageDate(String marriageDate) {
        this.marriageDate = marriageDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getMarriageBookingId() {
        return marriageBookingId;
    }

    public void setMarriageBookingId(String marriageBookingId) {
        this.marriageBookingId = marriageBookingId;
    }

    public String getPhotographyCharges() {
        return photographyCharges;
    }

    public void setPhotographyCharges(String photographyCharges) {
        this.photographyCharges = photographyCharges;
    }

    public String getMarriageBookingPrice() {
        return marriageBookingPrice;
    }

    public void setMarriageBookingPrice(String marriageBookingPrice) {
        this.marriageBookingPrice = marriageBookingPrice;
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

    public String getTotalAmountInWords() {
        return totalAmountInWords;
    }

    public void setTotalAmountInWords(String totalAmountInWords) {
        this.totalAmountInWords = totalAmountInWords;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setMarriageQuantity(String marriageQuantity) {
        this.marriageQuantity = marriageQuantity;
    }

    public String getMarriagePhotography() {
        return marriagePhotography;
    }

    public void setMarriagePhotography(String marriagePhotography) {
        this.marriagePhotography = marriagePhotography;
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

    public void setMarriageSlotId(String marriageSlotId) {
        this.marriageSlotId = marriageSlotId;
    }

    public String getMarriageSlotName() {
        return marriageSlotName;
    }

    public void setMarriageSlotName(String marriageSlotName) {
        this.marriageSlotName = marriageSlotName;
    }

    public void setMarriageSlotBeginTime(String marriageSlotBeginTime) {
        this.marriageSlotBeginTime = marriageSlotBeginTime;
    }

    public void setMarriageSlotEndTime(String marriageSlotEndTime) {
        this.marriageSlotEndTime = marriageSlotEndTime;
    }

    public void setPreGracePeriod(String preGracePeriod) {
        this.preGracePeriod = preGracePeriod;
    }

    public String getNoOfRelatives() {
        return noOfRelatives;
    }

    public void setNoOfRelatives(String noOfRelatives) {
        this.noOfRelatives = noOfRelatives;
    }

    public void setTotalNoOfPersons(String totalNoOfPersons) {
        this.totalNoOfPersons = totalNoOfPersons;
    }

    public String getRegUserEmail() {
        return regUserEmail;
    }

    public void setRegUserEmail(String regUserEmail) {
        this.regUserEmail = regUserEmail;
    }

    public String getRegUserMobileNumber() {
        return regUserMobileNumber;
    }

    public void setRegUserMobileNumber(String regUserMobileNumber) {
        this.regUserMobileNumber = regUserMobileNumber;
    }

    public void setCancelledStatus(String cancelledStatus) {
        this.cancelledStatus = cancelledStatus;
    }

    public void setCancelledDate(String cancelledDate) {
        this.cancelledDate = cancelledDate;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through the result
     * changes this object's list. Returns null if the setter was never called.
     */
    public ArrayList<MasterPilgrim> getMarriagePilgrimDetailsList() {
        return marriagePilgrimDetailsList;
    }

    /**
     * Keeps the caller's list reference. Later changes the caller makes to that list show up here.
     */
    public void setMarriagePilgrimDetailsList(ArrayList<MasterPilgrim> marriagePilgrimDetailsList) {
        this.marriagePilgrimDetailsList = marriagePilgrimDetailsList;
    }
}
