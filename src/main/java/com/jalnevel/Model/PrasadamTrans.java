/*
 * Describes one prasadam transaction: its amount, transaction id and date, item name and id,
 * booking number and status, receipt and refund status, service type, shipping charges, quantity
 * and prasadam date. Every field is a String with plain accessors. Statuses are free text with no
 * fixed set of values here, and amounts are never summed. The class implements Serializable, so an
 * instance can be written and read through Java serialization.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class PrasadamTrans implements Serializable {

    /**
     * prasadamAmount and shippingCharges are independent fields. No rule in this class makes the
     * amount include or exclude shipping.
     */
    private String prasadamAmount;
    private String transactionId;
    private String transactionDate;
    private String prasadamTypeName;
    private String bookingNo;
    /**
     * bookingStatus, receiptStatus and refundStatus are kept separately and never checked against
     * one another, so any combination of values can be stored.
     */
    private String bookingStatus;
    private String receiptName;
    private String refundStatus;
    private String receiptStatus;
    /**
     * Both the service type id and its name are stored. The name is not looked up from the id, so
     * the two must be set together if they are to agree.
     */
    private String serviceTypeId;
    private String serviceTypeName;
    private String shippingCharges;
    private String prasadamTypeId;
    private String prasadamQunatity;
    /**
     * prasadamDate is separate from transactionDate. Neither is parsed, so each keeps whatever
     * format the caller supplies.
     */
    private String prasadamDate;

    public String getPrasadamDate() {
        return prasadamDate;
    }

    public void setPrasadamDate(String prasadamDate) {
        this.prasadamDate = prasadamDate;
    }

    public String getPrasadamTypeName() {
        return prasadamTypeName;
    }

    public void setPrasadamTypeName(String prasadamTypeName) {
        this.prasadamTypeName = prasadamTypeName;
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

    public String getPrasadamAmount() {
        return prasadamAmount;
    }

    public void setPrasadamAmount(String prasadamAmount) {
        this.prasadamAmount = prasadamAmount;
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

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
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

    public String getPrasadamTypeId() {
        return prasadamTypeId;
    }

    public void setPrasadamTypeId(String prasadamTypeId) {
        this.prasadamTypeId = prasadamTypeId;
    }

    public String getPrasadamQunatity() {
        return prasadamQunatity;
    }

    public void setPrasadamQunatity(String prasadamQunatity) {
        this.prasadamQunatity = prasadamQunatity;
    }

    public String getShippingCharges() {
        return shippingCharges;
    }

    public void setShippingCharges(String shippingCharges) {
        this.shippingCharges = shippingCharges;
    }
}
