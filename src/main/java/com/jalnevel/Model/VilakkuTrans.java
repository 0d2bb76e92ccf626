/*
 * Holds one vilakku booking record as strings: transaction id and date, booking number, seva type
 * name, service date, status, amount, person count and quota applicability. Fields start null and
 * change only through their setters. The class is Serializable and holds only String fields.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class VilakkuTrans implements Serializable {
    private String transactionId;
    private String transactionDate;
    private String bookingNo;
    private String sevaTypeName;
    /**
     * transactionDate and serviceDate are separate unparsed strings, and nothing here checks their
     * order.
     */
    private String serviceDate;
    private String status;
    /**
     * vilakkuAmount is text with no link to noOfPersons, so nothing here checks a per-person
     * total; a caller that needs arithmetic must parse both and handle null.
     */
    private String vilakkuAmount;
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

    public String getSevaTypeName() {
        return sevaTypeName;
    }

    public void setSevaTypeName(String sevaTypeName) {
        this.sevaTypeName = sevaTypeName;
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

    public String getVilakkuAmount() {
        return vilakkuAmount;
    }

    public void setVilakkuAmount(String vilakkuAmount) {
        this.vilakkuAmount = vilakkuAmount;
    }

    public String getNoOfPersons() {
        return noOfPersons;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
    }

    public String getQuotaApplicability() {
        return quotaApplicability;
    }

    public void setQuotaApplicability(String quotaApplicability) {
        this.quotaApplicability = quotaApplicability;
    }
}
