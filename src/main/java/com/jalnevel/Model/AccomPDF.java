/*
 * Carries the details of one accommodation booking as text: stay dates, charges, booking and
 * transaction ids, type, time slots, guest-house and category, guest counts, the registered user's
 * contact fields, cancellation and refund values, plus a list of MasterPilgrim entries. Every
 * value is a String except that list. Each setter only replaces its own field and each getter only
 * returns it. Nothing is parsed, checked or derived, so callers may fill the fields in any order
 * and read them back as set.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class AccomPDF {
    /**
     * Starting every String field at "" means a getter called before its setter returns empty text
     * rather than null, so string handling on an unset value does not meet null.
     */
    private String accomFromDate = "";
    private String accomToDate = "";
    private String transactionId = "";
    private String accomBookingId = "";
    /**
     * The charge fields, accomPrice, internetCharges and totalAmount, are stored as given. No
     * method adds the parts into totalAmount, so the caller sets each one and keeps them in step.
     */
    private String reservationCharges = "";
    private String accomPrice = "";
    private String totalAmount = "";
    private String internetCharges = "";
    /**
     * Set separately from totalAmount: changing totalAmount does not update this text, and the
     * reverse is also true.
     */
    private String totalAmountInWords = "";
    private String barCode = "";
    private String accomBookingStatus = "";
    private String transactionDate = "";
    private String accomTypeId = "";
    private String accomTypeName = "";
    private String accomQuantity = "";
    private String checkInTimeSlot = "";
    private String checkOutTimeSlot = "";
    private String guestHouseId = "";
    private String guestHouseName = "";
    private String accomCategoryId = "";
    private String accomCategoryName = "";
    /**
     * Day and person counts are Strings with no numeric check, so any text, including "" or "abc",
     * is accepted.
     */
    private String noOfDays = "";
    /**
     * The per-group counts and totalNoOfPersons are independent fields. For example,
     * setNoOfMale("2") and setNoOfFemale("1") leave totalNoOfPersons at whatever was last set,
     * such as "" or "5". Nothing here compares them.
     */
    private String noOfMale = "";
    private String noOfChildren = "";
    private String noOfFemale = "";
    private String noOfOthers = "";
    private String noOfAdults = "";
    private String totalNoOfPersons = "";
    /**
     * The registered-user contact fields default to "" like the rest, so an address part that is
     * never set reads back as empty text.
     */
    private String regUserEmail = "";
    private String regUserMobileNumber = "";
    private String regUserAddress1 = "";
    private String regUserAddress2 = "";
    private String regUserCountry = "";
    private String regUserState = "";
    private String regUserCity = "";
    private String regUserZipcode = "";
    /**
     * The cancellation fields and refundAmount stay "" until their setters run, and are not tied
     * to accomBookingStatus in any way.
     */
    private String cancelledStatus = "";
    private String cancelledDate = "";
    private String refundAmount = "";
    /**
     * Unlike the String fields, this list has no initializer, so getAccomPilgrimDetailsList
     * returns null until setAccomPilgrimDetailsList is called.
     */
    private ArrayList<MasterPilgrim> accomPilgrimDetailsList;

    public String getAccomFromDate() {
        return accomFromDate;
    }

    /**
     * Setters accept any value, including null. After setAccomFromDate(null) the getter returns
     * null, and the "" default no longer applies to that field.
     */
    public void setAccomFromDate(String accomFromDate) {
        this.accomFromDate = accomFromDate;
    }

    public String getAccomToDate() {
        return accomToDate;
    }

    public void setAccomToDate(String accomToDate) {
        this.accomToDate = accomToDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getAccomBookingId() {
        return accomBookingId;
    }

    public void setAccomBookingId(String accomBookingId) {
        this.accomBookingId = accomBookingId;
    }

    public String getReservationCharges() {
        return reservationCharges;
    }

    public void setReservationCharges(String reservationCharges) {
        this.reservationCharges = reservationCharges;
    }

    public String getAccomPrice() {
        return accomPrice;
    }

    public void setAccomPrice(String accomPrice) {
        this.accomPrice = accomPrice;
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

    public String getAccomBookingStatus() {
        return accomBookingStatus;
    }

    public void setAccomBookingStatus(String accomBookingStatus) {
        this.accomBookingStatus = accomBookingStatus;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getAccomTypeId() {
        return accomTypeId;
    }

    public void setAccomTypeId(String accomTypeId) {
        this.accomTypeId = accomTypeId;
    }

    public String getAccomTypeName() {
        return accomTypeName;
    }

    public void setAccomTypeName(String accomTypeName) {
        this.accomTypeName = accomTypeName;
    }

    public String getAccomQuantity() {
        return accomQuantity;
    }

    public void setAccomQuantity(String accomQuantity) {
        this.accomQuantity = accomQuantity;
    }

    public String getCheckInTimeSlot() {
        return checkInTimeSlot;
    }

    public void setCheckInTimeSlot(String checkInTimeSlot) {
        this.checkInTimeSlot = checkInTimeSlot;
    }

    public String getCheckOutTimeSlot() {
        return checkOutTimeSlot;
    }

    public void setCheckOutTimeSlot(String checkOutTimeSlot) {
        this.checkOutTimeSlot = checkOutTimeSlot;
    }

    public String getGuestHouseId() {
        return guestHouseId;
    }

    public void setGuestHouseId(String guestHouseId) {
        this.guestHouseId = guestHouseId;
    }

    public String getGuestHouseName() {
        return guestHouseName;
    }

    public void setGuestHouseName(String guestHouseName) {
        this.guestHouseName = guestHouseName;
    }

    public String getAccomCategoryId() {
        return accomCategoryId;
    }

    public void setAccomCategoryId(String accomCategoryId) {
        this.accomCategoryId = accomCategoryId;
    }

    public String getAccomCategoryName() {
        return accomCategoryName;
    }

    public void setAccomCategoryName(String accomCategoryName) {
        this.accomCategoryName = accomCategoryName;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getNoOfMale() {
        return noOfMale;
    }

    public void setNoOfMale(String noOfMale) {
        this.noOfMale = noOfMale;
    }

    public String getNoOfChildren() {
        return noOfChildren;
    }

    public void setNoOfChildren(String noOfChildren) {
        this.noOfChildren = noOfChildren;
    }

    public String getNoOfFemale() {
        return noOfFemale;
    }

    public void setNoOfFemale(String noOfFemale) {
        this.noOfFemale = noOfFemale;
    }

    public String getNoOfOthers() {
        return noOfOthers;
    }

    public void setNoOfOthers(String noOfOthers) {
        this.noOfOthers = noOfOthers;
    }

    public String getNoOfAdults() {
        return noOfAdults;
    }

    public void setNoOfAdults(String noOfAdults) {
        this.noOfAdults = noOfAdults;
    }

    public String getTotalNoOfPersons() {
        return totalNoOfPersons;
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

    public String getRegUserAddress1() {
        return regUserAddress1;
    }

    public void setRegUserAddress1(String regUserAddress1) {
        this.regUserAddress1 = regUserAddress1;
    }

    public String getRegUserAddress2() {
        return regUserAddress2;
    }

    public void setRegUserAddress2(String regUserAddress2) {
        this.regUserAddress2 = regUserAddress2;
    }

    public String getRegUserCountry() {
        return regUserCountry;
    }

    public void setRegUserCountry(String regUserCountry) {
        this.regUserCountry = regUserCountry;
    }

    public String getRegUserState() {
        return regUserState;
    }

    public void setRegUserState(String regUserState) {
        this.regUserState = regUserState;
    }

    public String getRegUserCity() {
        return regUserCity;
    }

    public void setRegUserCity(String regUserCity) {
        this.regUserCity = regUserCity;
    }

    public String getRegUserZipcode() {
        return regUserZipcode;
    }

    public void setRegUserZipcode(String regUserZipcode) {
        this.regUserZipcode = regUserZipcode;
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

    /**
     * Returns the stored list object itself, not a copy, so entries a caller adds or removes show
     * up in this object too.
     */
    public ArrayList<MasterPilgrim> getAccomPilgrimDetailsList() {
        return accomPilgrimDetailsList;
    }

    /**
     * Keeps the caller's reference rather than copying it. Later changes to that list by the
     * caller are seen here, and passing null puts the field back to null.
     */
    public void setAccomPilgrimDetailsList(ArrayList<MasterPilgrim> accomPilgrimDetailsList) {
        this.accomPilgrimDetailsList = accomPilgrimDetailsList;
    }
}
