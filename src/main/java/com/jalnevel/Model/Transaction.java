/*
 * Holds one booking transaction as plain strings: service and booking dates, slot, person count,
 * service and darshan types with their ids, the transaction id and amount, booking number, and
 * receipt and refund details. Every field starts null and changes only through its setter, with no
 * validation or derived values. Since it is Serializable and holds only String fields, an instance
 * can be serialized in full.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class Transaction implements Serializable {
    private String serviceDate;
    private String slotName;
    private String message;
    /**
     * Person count is text, so any arithmetic needs parsing; for example "3" parses to 3, while an
     * empty or null value makes Integer.parseInt throw.
     */
    private String noOfPersons;
    private String bookingDate;
    private String serviceType;
    private String transactionId;
    /**
     * Amount is kept as text, so the formatting, such as the number of decimal places, is whatever
     * the setter was given, and nothing here rounds or checks it.
     */
    private String transactionAmount;
    private String bookingNo;
    /**
     * Receipt and refund status fields are free text with no fixed set of values enforced here.
     */
    private String receiptStatus;
    private String refundDate;
    private String refundStatus;
    private String receiptName;
    /**
     * The id and name pairs serviceTypeId with serviceType and darshanTypeId with darshanType are
     * set separately, so nothing here keeps each id in step with its name.
     */
    private String serviceTypeId;
    private String darshanType;
    private String darshanTypeId;
    private String bookingStatus;

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getSlotName() {
        return slotName;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNoOfPersons() {
        return noOfPersons;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public void setReceiptStatus(String receiptStatus) {
        this.receiptStatus = receiptStatus;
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

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getDarshanType() {
        return darshanType;
    }

    public void setDarshanType(String darshanType) {
        this.darshanType = darshanType;
    }

    public String getDarshanTypeId() {
        return darshanTypeId;
    }

    public void setDarshanTypeId(String darshanTypeId) {
        this.darshanTypeId = darshanTypeId;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }
}
