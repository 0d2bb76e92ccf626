/*
 * Carries one booking transaction as twelve String fields, set and read through accessors. Java
 * serialization works because every field is a String. Nothing is derived or checked, so ids,
 * counts, times and amounts reach readers in the exact text form they were set in, and stay null
 * until their setter runs.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class KrishnanattamTrans implements Serializable {
    private String transactionId;
    private String transactionDate;
    private String bookingNo;
    /**
     * The label and its id are stored independently. A caller changing nattamType must also set
     * nattamTypeId to keep them matching, because neither setter touches the other field.
     */
    private String nattamType;
    private String nattamTypeId;
    /**
     * Held as text with no lookup, so this id does not have to match any service date or type
     * stored alongside it.
     */
    private String serviceTypeId;
    private String serviceDate;
    private String status;
    /**
     * The amount is text, so "250" and "250.00" are both kept as given. Callers doing sums must
     * parse it and deal with null.
     */
    private String krishnattamAmount;
    private String serviceTime;
    /**
     * A count held as a string: "3" and "03" are both accepted unchanged, and null means it was
     * never set.
     */
    private String noOfPersons;
    private String quotaApplicability;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public String getNattamType() {
        return nattamType;
    }

    public void setNattamType(String nattamType) {
        this.nattamType = nattamType;
    }

    public void setNattamTypeId(String nattamTypeId) {
        this.nattamTypeId = nattamTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKrishnattamAmount() {
        return krishnattamAmount;
    }

    public void setKrishnattamAmount(String krishnattamAmount) {
        this.krishnattamAmount = krishnattamAmount;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
    }

    public void setQuotaApplicability(String quotaApplicability) {
        this.quotaApplicability = quotaApplicability;
    }
}
