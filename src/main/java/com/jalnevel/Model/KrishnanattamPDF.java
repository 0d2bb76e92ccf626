/*
 * Holds thirteen string values and a list of MasterPilgrim entries, with one getter and setter per
 * field and no other behaviour. Each value is kept as the text the caller supplies, so dates,
 * amounts and times need no particular format here and are never checked against each other.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance also serializes each MasterPilgrim in the list.
 */
public class KrishnanattamPDF implements Serializable {

	private String barCode;
	private String dateOfBooking;
	private String nattamDate;
	private String transactionId;
	private String nattamType;
	private String reportingTime;
	private String transactionStatus;
	private String bookingAmount;
	private String emailId;
	private String mobileNumber;
	private String totalAmount;
	/**
	 * Set independently of totalAmount, since nothing here derives the words from the number, so
	 * the two agree only if the caller sets both consistently.
	 */
	private String totalAmountInWords;
	private String bookingId;
	
	/**
	 * The getter and setter pass the same list reference, so this object and its callers share one
	 * list, which is null until set.
	 */
	private ArrayList<MasterPilgrim> devoteeDetailsList;



	public String getBarCode() {
		return barCode;
	}


	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}


	public String getDateOfBooking() {
		return dateOfBooking;
	}


	public void setDateOfBooking(String dateOfBooking) {
		this.dateOfBooking = dateOfBooking;
	}


	public String getNattamDate() {
		return nattamDate;
	}


	public void setNattamDate(String nattamDate) {
		this.nattamDate = nattamDate;
	}


	public String getTransactionId() {
		return transactionId;
	}

	
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	
	

	public String getNattamType() {
		return nattamType;
	}


	public void setNattamType(String nattamType) {
		this.nattamType = nattamType;
	}


	public String getReportingTime() {
		return reportingTime;
	}


	public void setReportingTime(String reportingTime) {
		this.reportingTime = reportingTime;
	}


	public String getTransactionStatus() {
		return transactionStatus;
	}


	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}


	public String getBookingAmount() {
		return bookingAmount;
	}


	public void setBookingAmount(String bookingAmount) {
		this.bookingAmount = bookingAmount;
	}


	public String getEmailId() {
		return emailId;
	}


	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}


	public String getMobileNumber() {
		return mobileNumber;
	}


	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}


	public String getTotalAmount() {
		return totalAmount;
	}


	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}


	public String getTotalAmountInWords() {
		return totalAmountInWords;
	}


	public void setTotalAmountInWords(String totalAmountInWords) {
		this.totalAmountInWords = totalAmountInWords;
	}


	public String getBookingId() {
		return bookingId;
	}


	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}


	public ArrayList<MasterPilgrim> getDevoteeDetailsList() {
		return devoteeDetailsList;
	}


	public void setDevoteeDetailsList(ArrayList<MasterPilgrim> devoteeDetailsList) {
		this.devoteeDetailsList = devoteeDetailsList;
	}
	

	
	
}
