/*
 * Carries one annaprasam booking transaction as plain strings: date and slot, head counts,
 * transaction and booking identifiers, service type, amounts, and refund and receipt details.
 * Every value is stored exactly as set, with no parsing, validation or derived fields, so dates,
 * counts and amounts stay text that callers must convert themselves.
 */
package com.jalnevel.Model;

import java.io.Serializable;

/**
 * Serializable lets the whole object go into a Bundle or Intent extra; this holds only while each
 * field is serializable, and a field of a non-serializable type would make writing it throw
 * NotSerializableException.
 */
public class AnnaprasamTrans implements Serializable {
    /**
     * Kept in whatever text format the source supplies; nothing here checks or converts it.
     */
    private String annaprasamDate;
    private String slotName;
    private String slotId;
    /**
     * Stored on its own; nothing here computes it from noOfRelatives and noOfKids or checks that
     * they add up.
     */
    private String totalNoOfPersons;
    private String noOfRelatives;
    private String noOfKids;
    private String transactionDate;
    private String transactionId;
    private String serviceType;
    private String serviceTypeId;
    /**
     * Held as text, so any arithmetic on the amount needs parsing by the caller first.
     */
    private String totalAmount;
    private String bookingNo;
    private String bookingStatus;
    /**
     * Refund date and status are separate strings with no rule linking them to bookingStatus here.
     */
    private String refundDate;
    private String refundStatus;
    private String receiptName;
    private String receiptStatus;
    private String annaprasamQunatity;
    /**
     * Set independently of totalAmount; no relation between the two is kept by this class.
     */
    private String amountTobeRefunded;

    public String getAnnaprasamDate() {
        return annaprasamDate;
    }

    public void setAnnaprasamDate(String annaprasamDate) {
        this.annaprasamDate = annaprasamDate;
    }

    public String getSlotName() {
        return slotName;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setTotalNoOfPersons(String totalNoOfPersons) {
        this.totalNoOfPersons = totalNoOfPersons;
    }

    public String getNoOfRelatives() {
        return noOfRelatives;
    }

    public void setNoOfRelatives(String noOfRelatives) {
        this.noOfRelatives = noOfRelatives;
    }

    public String getNoOfKids() {
        return noOfKids;
    }

    public void setNoOfKids(String noOfKids) {
        this.noOfKids = noOfKids;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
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

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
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

    public void setAnnaprasamQunatity(String annaprasamQunatity) {
        this.annaprasamQunatity = annaprasamQunatity;
    }

    public void setAmountTobeRefunded(String amountTobeRefunded) {
        this.amountTobeRefunded = amountTobeRefunded;
    }
}
