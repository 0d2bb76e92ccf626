/*
 * Gathers the text values for an annaprasam booking document: dates, transaction and booking
 * identifiers, charges and their total, a total in words, a bar code value, slot times, reporting
 * details, contact details, cancellation and refund data, and lists of kids and parents. Each
 * String field starts as an empty string, so a getter returns "" rather than null for any value
 * never set, while the two lists start null. Setters store whatever they get, including null, with
 * no formatting or checks. The class does not implement Serializable.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class AnnaprasamPDF {

    /**
     * The "" default means that concatenating or rendering an unset field yields nothing instead
     * of the text "null".
     */
    private String annaprasamDate= "";

    private String transactionId= "";

    private String annaprasamBookingId= "";

    private String photographyCharges= "";

    private String annaprasamBookingPrice= "";

    /**
     * totalAmount is not computed from annaprasamBookingPrice, photographyCharges and
     * internetCharges; whoever fills the object must keep them consistent.
     */
    private String totalAmount= "";

    private String internetCharges= "";

    /**
     * Stored as given; nothing converts totalAmount into words, so both must be set together to
     * match.
     */
    private String totalAmountInWords= "";

    /**
     * Held as plain text; no bar code is encoded or checked here.
     */
    private String barCode= "";

    private String bookingStatus= "";

    private String transactionDate= "";

    private String annaprasamQuantity= "";

    private String annaprasamPhotography= "";

    private String reportingTime= "";

    private String reportingPlace= "";

    private String annaprasamSlotId= "";

    private String annaprasamSlotName= "";

    /**
     * Slot begin and end times and preGracePeriod are separate texts; nothing here checks that
     * begin precedes end or applies the grace period to reportingTime.
     */
    private String annaprasamSlotBeginTime= "";

    private String annaprasamSlotEndTime= "";

    private String preGracePeriod= "";

    private String noOfRelatives= "";

    private String totalNoOfPersons= "";

    /**
     * no_of_Kids is independent of kidsList, so the count and the list size can differ.
     */
    private String no_of_Kids= "";

    private String noOfPhotos= "";

    private String regUserEmail= "";

    private String regUserMobileNumber= "";

    /**
     * Cancellation status, date and refund amount default to "", so a booking that was never
     * cancelled can leave them unset and still render blank.
     */
    private String cancelledStatus= "";

    private String cancelledDate= "";

    private String refundAmount= "";

    /**
     * Unlike the String fields, both lists have no initializer and stay null until set, so callers
     * must check them before iterating.
     */
    private ArrayList<DevoteeList> kidsList;

    private ArrayList<DevoteeList> parentsLIst;

    public String getAnnaprasamDate() {
        return annaprasamDate;
    }

    /**
     * Passing null here replaces the "" default, so a later getter returns null; the same holds
     * for every String setter in the class.
     */
    public void setAnnaprasamDate(String annaprasamDate) {
        this.annaprasamDate = annaprasamDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getAnnaprasamBookingId() {
        return annaprasamBookingId;
    }

    public void setAnnaprasamBookingId(String annaprasamBookingId) {
        this.annaprasamBookingId = annaprasamBookingId;
    }

    public String getPhotographyCharges() {
        return photographyCharges;
    }

    public void setPhotographyCharges(String photographyCharges) {
        this.photographyCharges = photographyCharges;
    }

    public String getAnnaprasamBookingPrice() {
        return annaprasamBookingPrice;
    }

    public void setAnnaprasamBookingPrice(String annaprasamBookingPrice) {
        this.annaprasamBookingPrice = annaprasamBookingPrice;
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

    public String getAnnaprasamQuantity() {
        return annaprasamQuantity;
    }

    public void setAnnaprasamQuantity(String annaprasamQuantity) {
        this.annaprasamQuantity = annaprasamQuantity;
    }

    public String getAnnaprasamPhotography() {
        return annaprasamPhotography;
    }

    public void setAnnaprasamPhotography(String annaprasamPhotography) {
        this.annaprasamPhotography = annaprasamPhotography;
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

    public String getAnnaprasamSlotId() {
        return annaprasamSlotId;
    }

    public void setAnnaprasamSlotId(String annaprasamSlotId) {
        this.annaprasamSlotId = annaprasamSlotId;
    }

    public String getAnnaprasamSlotName() {
        return annaprasamSlotName;
    }

    public void setAnnaprasamSlotName(String annaprasamSlotName) {
        this.annaprasamSlotName = annaprasamSlotName;
    }

    public String getAnnaprasamSlotBeginTime() {
        return annaprasamSlotBeginTime;
    }

    public void setAnnaprasamSlotBeginTime(String annaprasamSlotBeginTime) {
        this.annaprasamSlotBeginTime = annaprasamSlotBeginTime;
    }

    public String getAnnaprasamSlotEndTime() {
        return annaprasamSlotEndTime;
    }

    public void setAnnaprasamSlotEndTime(String annaprasamSlotEndTime) {
        this.annaprasamSlotEndTime = annaprasamSlotEndTime;
    }

    public String getPreGracePeriod() {
        return preGracePeriod;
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

    public String getTotalNoOfPersons() {
        return totalNoOfPersons;
    }

    public void setTotalNoOfPersons(String totalNoOfPersons) {
        this.totalNoOfPersons = totalNoOfPersons;
    }

    public String getNo_of_Kids() {
        return no_of_Kids;
    }

    public void setNo_of_Kids(String no_of_Kids) {
        this.no_of_Kids = no_of_Kids;
    }

    public String getNoOfPhotos() {
        return noOfPhotos;
    }

    public void setNoOfPhotos(String noOfPhotos) {
        this.noOfPhotos = noOfPhotos;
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

    public String getCancelledStatus() {
        return cancelledStatus;
    }

    public void setCancelledStatus(String cancelledStatus) {
        this.cancelledStatus = cancelledStatus;
    }

    public String getCancelledDate() {
        return cancelledDate;
    }

    public void setCancelledDate(String cancelledDate) {
        this.cancelledDate = cancelledDate;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public ArrayList<DevoteeList> getKidsList() {
        return kidsList;
    }

    /**
     * Stores the caller's list itself, so later changes to it through either reference are shared.
     */
    public void setKidsList(ArrayList<DevoteeList> kidsList) {
        this.kidsList = kidsList;
    }

    public ArrayList<DevoteeList> getParentsLIst() {
        return parentsLIst;
    }

    /**
     * Like setKidsList, this keeps the list by reference rather than copying it.
     */
    public void setParentsLIst(ArrayList<DevoteeList> parentsLIst) {
        this.parentsLIst = parentsLIst;
    }
}
