/*
 * Carries one accommodation transaction as text fields: stay dates, several amount and refund
 * values, booking and receipt identifiers with their statuses, service and accommodation type,
 * quantity, time slots, guest-house, category, days, persons and a slot name. The class implements
 * Serializable and holds only String fields, so an instance can be written with Java serialization
 * as a whole. None of the fields has an initializer, so every getter returns null until its setter
 * is called. Each accessor reads or replaces only its own field, and no value is computed from
 * another.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class AccomTrans implements Serializable {
    /**
     * Read and written through getAcoomFromDate and setAcoomFromDate. The matching end-of-stay
     * field is accomToDate, so callers must use each accessor name exactly as declared.
     */
    private String acoomFromDate;
    /**
     * accomAmount, reservationCharges and accomTotalAmount are stored independently. Setting the
     * parts does not fill in accomTotalAmount, which stays null until set.
     */
    private String accomAmount;
    /**
     * amountToBeRefunded and refundAmount are two separate fields with their own accessors.
     * Setting one leaves the other null or unchanged, so a reader must pick the one its caller
     * fills.
     */
    private String amountToBeRefunded;
    private String accomToDate;
    private String accomTypeName;
    private String transactionDate;
    private String serviceTypeName;
    private String transactionId;
    private String bookingNo;
    /**
     * bookingStatus and receiptStatus are plain text with no fixed set of values enforced here.
     */
    private String bookingStatus;
    private String receiptName;
    private String receiptStatus;
    private String serviceTypeId;
    private String accomTypeId;
    /**
     * The quantity is text, read and written through getAccomQunatity and setAccomQunatity under
     * this exact spelling.
     */
    private String accomQunatity;
    private String reservationCharges;
    private String checkInTimeSlot;
    private String checkOutTimeSlot;
    private String guestHouseName;
    private String accomCategoryName;
    private String noOfDays;
    /**
     * Holds a single person count, unlike AccomPDF, which keeps per-group counts and a separate
     * total.
     */
    private String noOfPersons;
    private String accomTotalAmount;
    private String refundAmount;
    /**
     * slotName is held apart from checkInTimeSlot and checkOutTimeSlot, and setting one does not
     * affect the others.
     */
    private String slotName;

    public String getAcoomFromDate() {
        return acoomFromDate;
    }

    public void setAcoomFromDate(String acoomFromDate) {
        this.acoomFromDate = acoomFromDate;
    }

    public String getAccomToDate() {
        return accomToDate;
    }

    public void setAccomToDate(String accomToDate) {
        this.accomToDate = accomToDate;
    }

    public String getAccomTypeName() {
        return accomTypeName;
    }

    public void setAccomTypeName(String accomTypeName) {
        this.accomTypeName = accomTypeName;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getAccomAmount() {
        return accomAmount;
    }

    public void setAccomAmount(String accomAmount) {
        this.accomAmount = accomAmount;
    }

    public String getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(String receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getAccomTypeId() {
        return accomTypeId;
    }

    public void setAccomTypeId(String accomTypeId) {
        this.accomTypeId = accomTypeId;
    }

    public String getAccomQunatity() {
        return accomQunatity;
    }

    public void setAccomQunatity(String accomQunatity) {
        this.accomQunatity = accomQunatity;
    }

    public String getReservationCharges() {
        return reservationCharges;
    }

    public void setReservationCharges(String reservationCharges) {
        this.reservationCharges = reservationCharges;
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

    public String getGuestHouseName() {
        return guestHouseName;
    }

    public void setGuestHouseName(String guestHouseName) {
        this.guestHouseName = guestHouseName;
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

    public String getNoOfPersons() {
        return noOfPersons;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
    }

    public String getAccomTotalAmount() {
        return accomTotalAmount;
    }

    public void setAccomTotalAmount(String accomTotalAmount) {
        this.accomTotalAmount = accomTotalAmount;
    }

    public String getAmountToBeRefunded() {
        return amountToBeRefunded;
    }

    public void setAmountToBeRefunded(String amountToBeRefunded) {
        this.amountToBeRefunded = amountToBeRefunded;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getSlotName() {
        return slotName;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }
}
