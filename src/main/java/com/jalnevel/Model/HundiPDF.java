package com.jalnevel.Model;

/**
 * Holds the fields shown on a receipt for a hundi-type transaction: service and booking dates,
 * service type, transaction id, status and amount, star name, booking number, occasion,
 * on-behalf-of text, receipt name and status, user name, amount in words, barcode and contact
 * details. Eight fields (service date, message, service type, receipt name, receipt status, email,
 * address and mobile number) have setters only. The rest have both a getter and a setter. All
 * values are Strings, stored without parsing or checks.
 */
public class HundiPDF {
    /**
     * serviceDate and bookingDate are stored separately. Nothing here compares or orders them.
     */
    private String serviceDate;
    private String message;
    private String bookingDate;
    private String serviceType;
    private String transactionId;
    /**
     * transactionStatus and receiptStatus are two independent fields. Updating one does not change
     * the other.
     */
    private String transactionStatus;
    private String starName;
    /**
     * The amount is text and is not checked against amountInWords. A caller that sets "100" must
     * also supply the matching words itself.
     */
    private String transactionAmount;
    private String bookingNo;
    private String occasion;
    private String onBehalfOf;
    private String receiptName;
    private String receiptStatus;
    private String userName;
    private String amountInWords;
    /**
     * The barcode string is stored exactly as given, with no encoding.
     */
    private String barcode;
    private String email;
    private String address;
    private String mobileNumber;

    /**
     * serviceDate can be set but has no getter, so only the booking date can be read back.
     */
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

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getStarName() {
        return starName;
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

    public String getOccasion() {
        return occasion;
    }

    public void setOccasion(String occasion) {
        this.occasion = occasion;
    }

    public String getOnBehalfOf() {
        return onBehalfOf;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAmountInWords() {
        return amountInWords;
    }

    public void setAmountInWords(String amountInWords) {
        this.amountInWords = amountInWords;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * email, address and mobileNumber are write-only here: set but never returned by any method in
     * the class.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
