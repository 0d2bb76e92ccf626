/*
 * Carries one pooja booking record as text: dates, type, subcategory and batch, person count,
 * transaction and booking numbers, amount, refund and receipt state, and quantities. It implements
 * Serializable and every field is a String, so an instance can pass whole through Java
 * serialization. With no serialVersionUID declared, the runtime derives one from the class shape,
 * so changing the fields makes older serialized copies unreadable. Nothing is parsed or checked:
 * setters assign and getters return.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class PoojaTrans implements Serializable {
    /**
     * poojaDate and poojaEndDate bound a date range as text, and nothing here checks that the end
     * date is not before the start.
     */
    private String poojaDate;
    private String poojaTypeName;
    private String poojaSubCategoryName;
    private String batchName;
    private String message;
    /**
     * noOfPersons, poojaQunatity and quantityPerDay are text, so combining them arithmetically
     * needs parsing first.
     */
    private String noOfPersons;
    private String transactionDate;
    private String serviceType;
    private String transactionId;
    /**
     * The amount is text; numeric totals need the caller to parse it.
     */
    private String poojaAmount;
    private String bookingNo;
    /**
     * The refund date and status sit beside the receipt fields with no link between them, so
     * setting one leaves the others unchanged.
     */
    private String refundDate;
    private String refundStatus;
    private String receiptName;
    private String receiptStatus;
    /**
     * The ids serviceTypeId, poojaTypeId, poojaSubCategoryId and batchId sit beside the matching
     * names, and nothing keeps each pair in step.
     */
    private String serviceTypeId;
    private String poojaTypeId;
    private String poojaSubCategoryId;
    private String batchId;
    private String poojaQunatity;
    private String poojaEndDate;
    private String quantityPerDay;

    public String getPoojaDate() {
        return poojaDate;
    }

    public void setPoojaDate(String poojaDate) {
        this.poojaDate = poojaDate;
    }

    public void setPoojaTypeName(String poojaTypeName) {
        this.poojaTypeName = poojaTypeName;
    }

    public String getPoojaSubCategoryName() {
        return poojaSubCategoryName;
    }

    public void setPoojaSubCategoryName(String poojaSubCategoryName) {
        this.poojaSubCategoryName = poojaSubCategoryName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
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

    public String getPoojaAmount() {
        return poojaAmount;
    }

    public void setPoojaAmount(String poojaAmount) {
        this.poojaAmount = poojaAmount;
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

    public void setReceiptStatus(String receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setPoojaTypeId(String poojaTypeId) {
        this.poojaTypeId = poojaTypeId;
    }

    public String getPoojaSubCategoryId() {
        return poojaSubCategoryId;
    }

    public void setPoojaSubCategoryId(String poojaSubCategoryId) {
        this.poojaSubCategoryId = poojaSubCategoryId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getPoojaQunatity() {
        return poojaQunatity;
    }

    public void setPoojaQunatity(String poojaQunatity) {
        this.poojaQunatity = poojaQunatity;
    }

    public String getPoojaEndDate() {
        return poojaEndDate;
    }

    public void setPoojaEndDate(String poojaEndDate) {
        this.poojaEndDate = poojaEndDate;
    }

    public String getQuantityPerDay() {
        return quantityPerDay;
    }

    public void setQuantityPerDay(String quantityPerDay) {
        this.quantityPerDay = quantityPerDay;
    }
}
