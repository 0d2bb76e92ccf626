/*
 * Holds one transaction record as fourteen String fields, filled through setters and read back
 * through getters. Because every field is a String, an instance can pass through Java
 * serialization. No value is computed, parsed or checked here.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class HundiTrans implements Serializable {
    /**
     * Dates are kept as plain text in whatever format the setter received. Nothing here compares,
     * orders or validates them, so a malformed or null date reaches readers unchanged.
     */
    private String serviceDate;
    private String message;
    private String bookingDate;
    private String serviceType;
    private String transactionId;
    private String starName;
    /**
     * The amount is stored as text exactly as supplied, with no parsing or rounding. Any
     * arithmetic must convert it first and handle a null or non-numeric value, since this class
     * accepts both.
     */
    private String transactionAmount;
    private String bookingNo;
    private String occasion;
    private String onBehalfOf;
    private String receiptName;
    private String receiptStatus;
    private String userName;
    /**
     * Kept apart from receiptStatus. Setting one never updates the other, so callers keep the two
     * in step themselves.
     */
    private String transactionStatus;

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public void setStarName(String starName) {
        this.starName = starName;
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

    public void setOccasion(String occasion) {
        this.occasion = occasion;
    }

    public void setOnBehalfOf(String onBehalfOf) {
        this.onBehalfOf = onBehalfOf;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public void setReceiptStatus(String receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
}
