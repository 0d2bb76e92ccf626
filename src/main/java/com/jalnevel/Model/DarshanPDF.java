/*
 * Collects the values printed on a darshan booking receipt: booking and payment identifiers,
 * reporting place, date and time, contact details, amounts, head counts and the list of pilgrims.
 * Every scalar value is a String with no parsing or formatting here, so callers supply already
 * formatted text, such as an amount and its spelled-out form, separately. Unlike the pilgrim
 * model, this class is not Serializable.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class DarshanPDF {

    /**
     * All nineteen text fields start as empty strings, so a receipt built from a partly filled
     * instance shows blanks instead of null. totalAmount and totalAmountInWords are independent,
     * and nothing here keeps them in step.
     */
    private String dateOfBooking ="" ,transactionId ="" ,darshanBookingId ="" ,reportingPlace ="" ,reportingTime ="" ,reportingDate ="" ,emailId ="" ,mobileNo ="" ,totalAmount ="" ,internetCharges ="" ,
            totalAmountInWords ="" ,noOfPersons ="" ,noOfChildren ="" ,noOfadults ="",prasadamKits ="" ,barCode ="" ,prasadamCounter ="",darshanType ="",darshanBookingStatus ="";

    /**
     * Unlike the text fields, this list has no default, so getDarshanPilgrims returns null until
     * setDarshanPilgrims is called. A caller looping over it must handle that.
     */
    private ArrayList<MasterPilgrim> darshanPilgrims;

    public String getDateOfBooking() {
        return dateOfBooking;
    }

    public void setDateOfBooking(String dateOfBooking) {
        this.dateOfBooking = dateOfBooking;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getDarshanBookingId() {
        return darshanBookingId;
    }

    public void setDarshanBookingId(String darshanBookingId) {
        this.darshanBookingId = darshanBookingId;
    }

    public String getReportingPlace() {
        return reportingPlace;
    }

    public void setReportingPlace(String reportingPlace) {
        this.reportingPlace = reportingPlace;
    }

    public String getReportingTime() {
        return reportingTime;
    }

    public void setReportingTime(String reportingTime) {
        this.reportingTime = reportingTime;
    }

    public String getReportingDate() {
        return reportingDate;
    }

    public void setReportingDate(String reportingDate) {
        this.reportingDate = reportingDate;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getInternetCharges() {
        return internetCharges;
    }

    public void setInternetCharges(String internetCharges) {
        this.internetCharges = internetCharges;
    }

    public String getTotalAmountInWords() {
        return totalAmountInWords;
    }

    public void setTotalAmountInWords(String totalAmountInWords) {
        this.totalAmountInWords = totalAmountInWords;
    }

    /**
     * noOfPersons, noOfChildren and noOfadults are stored separately. Nothing here derives one
     * from the others, so for 1 child and 2 adults the caller must set "3" itself.
     */
    public String getNoOfPersons() {
        return noOfPersons;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
    }

    public String getNoOfChildren() {
        return noOfChildren;
    }

    public void setNoOfChildren(String noOfChildren) {
        this.noOfChildren = noOfChildren;
    }

    public String getNoOfadults() {
        return noOfadults;
    }

    public void setNoOfadults(String noOfadults) {
        this.noOfadults = noOfadults;
    }

    public String getPrasadamKits() {
        return prasadamKits;
    }

    public void setPrasadamKits(String prasadamKits) {
        this.prasadamKits = prasadamKits;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getPrasadamCounter() {
        return prasadamCounter;
    }

    public void setPrasadamCounter(String prasadamCounter) {
        this.prasadamCounter = prasadamCounter;
    }

    public String getDarshanType() {
        return darshanType;
    }

    public void setDarshanType(String darshanType) {
        this.darshanType = darshanType;
    }

    public String getDarshanBookingStatus() {
        return darshanBookingStatus;
    }

    public void setDarshanBookingStatus(String darshanBookingStatus) {
        this.darshanBookingStatus = darshanBookingStatus;
    }

    public ArrayList<MasterPilgrim> getDarshanPilgrims() {
        return darshanPilgrims;
    }

    /**
     * Keeps the list passed in, not a copy, so later changes to that list by the caller show up in
     * this object, and the reverse.
     */
    public void setDarshanPilgrims(ArrayList<MasterPilgrim> darshanPilgrims) {
        this.darshanPilgrims = darshanPilgrims;
    }
}
