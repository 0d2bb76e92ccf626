/*
 * Holds one marriage booking transaction as nineteen String fields. Java serialization works
 * because each field is a String. Values are copied in and out as given, with no parsing, checks
 * or derived values.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class MarriageTrans implements Serializable {
    /**
     * marriageDate and marraigeDate are two separate fields. setMarriageDate writes only the
     * first, and getMarraigeDate reads only the second, so a date set through setMarriageDate is
     * not returned by getMarraigeDate.
     */
    private String marriageDate;
    private String slotName;
    /**
     * Person and relative totals are stored apart. Neither is recomputed from the other.
     */
    private String noOfPersonsTotal;
    private String noOfRelativesTotal;
    private String transactionDate;
    private String serviceType;
    private String transactionId;
    /**
     * The total is text, kept as supplied. Arithmetic on it must parse it first and handle null.
     */
    private String totalAmount;
    private String bookingNo;
    /**
     * Refund date, refund status and amountTobeRefunded are independent text values. Nothing here
     * ties them to each other or to bookingStatus.
     */
    private String refundDate;
    private String refundStatus;
    private String receiptName;
    private String receiptStatus;
    /**
     * The id fields are stored without lookup, so serviceTypeId need not match serviceType, and
     * slotId need not match slotName.
     */
    private String serviceTypeId;
    private String slotId;
    private String marraigeQunatity;
    private String bookingStatus;
    private String amountTobeRefunded;
    private String marraigeDate;

    public void setMarriageDate(String marriageDate) {
        this.marriageDate = marriageDate;
    }

    public String getSlotName() {
        return slotName;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public String getNoOfPersonsTotal() {
        return noOfPersonsTotal;
    }

    public void setNoOfPersonsTotal(String noOfPersonsTotal) {
        this.noOfPersonsTotal = noOfPersonsTotal;
    }

    public void setNoOfRelativesTotal(String noOfRelativesTotal) {
        this.noOfRelativesTotal = noOfRelativesTotal;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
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

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setMarraigeQunatity(String marraigeQunatity) {
        this.marraigeQunatity = marraigeQunatity;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public void setAmountTobeRefunded(String amountTobeRefunded) {
        this.amountTobeRefunded = amountTobeRefunded;
    }

    /**
     * Reads only marraigeDate, which only setMarraigeDate writes. After a call to setMarriageDate
     * alone, this still returns null.
     */
    public String getMarraigeDate() {
        return marraigeDate;
    }

    public void setMarraigeDate(String marraigeDate) {
        this.marraigeDate = marraigeDate;
    }
}
