/*
 * Holds the data for one vilakku booking record: booking and transaction ids, amount, seva type,
 * transaction and service dates, email, prasadam and quota flags, a barcode string, the pilgrims
 * as MasterPilgrim entries, and the prasadam items. Everything is stored as given, with dates and
 * amount kept as strings and no formatting or checks. Because the class is Serializable, Java
 * serialization also writes both lists. MasterPilgrim and Prasadam objects placed in them must
 * therefore be serializable, or writing fails with NotSerializableException.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class VilakkuPDF implements Serializable {
    private String vilakkuBookingId;
    private String transactionId;
    private String amount;
    private String sevaType;
    private String transactionDate;
    private String serviceDate;
    /**
     * isPrasadamApplicable and prasadamList are set separately. The class does not clear or check
     * the list when the flag changes, so callers must keep them in step.
     */
    private String isPrasadamApplicable;
    private String emailId;
    private String isQuotaApplicable;
    private String barCode;
    private ArrayList<MasterPilgrim> vilakkuPilgrimDetailsList;
    private ArrayList<Prasadam> prasadamList;

    /**
     * barCode is held as plain text; the class neither produces nor checks it.
     */
    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }



    public String getVilakkuBookingId() {
        return vilakkuBookingId;
    }

    public void setVilakkuBookingId(String vilakkuBookingId) {
        this.vilakkuBookingId = vilakkuBookingId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSevaType() {
        return sevaType;
    }

    public void setSevaType(String sevaType) {
        this.sevaType = sevaType;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getIsPrasadamApplicable() {
        return isPrasadamApplicable;
    }

    public void setIsPrasadamApplicable(String isPrasadamApplicable) {
        this.isPrasadamApplicable = isPrasadamApplicable;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getIsQuotaApplicable() {
        return isQuotaApplicable;
    }

    public void setIsQuotaApplicable(String isQuotaApplicable) {
        this.isQuotaApplicable = isQuotaApplicable;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this object. The value is
     * null until set.
     */
    public ArrayList<MasterPilgrim> getVilakkuPilgrimDetailsList() {
        return vilakkuPilgrimDetailsList;
    }

    public void setVilakkuPilgrimDetailsList(ArrayList<MasterPilgrim> vilakkuPilgrimDetailsList) {
        this.vilakkuPilgrimDetailsList = vilakkuPilgrimDetailsList;
    }

    public ArrayList<Prasadam> getPrasadamList() {
        return prasadamList;
    }

    public void setPrasadamList(ArrayList<Prasadam> prasadamList) {
        this.prasadamList = prasadamList;
    }
}
