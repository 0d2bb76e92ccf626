/*
 * Collects one record's values as strings, plus a list of MasterPilgrim entries and a nested
 * KrishnanattamValidate, exposed only through getters and setters. Nothing here derives one field
 * from another: amounts, quantity and dates are stored exactly as passed, and each field stays
 * null until its setter runs.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Writing an instance with Java serialization also writes every MasterPilgrim in the list and the
 * KrishnanattamValidate, so those types must be serializable for the write to succeed.
 */
public class Krishnanattam implements Serializable {
	private String krishnattamBookingId;
	private String userId;
	private String channelTypeId;
	private String serviceTypeId;
	private String bookingSelfOther;
	private String amount;
	private String quantity;
	/**
	 * Not computed from amount and quantity: setting amount to "50" and quantity to "3" leaves
	 * totalAmount as it was until setTotalAmount is called.
	 */
	private String totalAmount;
	private String regOrComm;
	/**
	 * java.beans.Introspector derives the property name krishnattam_Type_ID from the accessor pair
	 * for this field, so renaming either method changes that name for any introspection-based
	 * binding.
	 */
	private String krishnattam_Type_ID;
	private String krishnanattamAvataramTypeid;
	/**
	 * Holds its own krishnattamBookingId and serviceTypeId, separate from the same-named fields
	 * here, and nothing copies values between them.
	 */
	private KrishnanattamValidate krishnanattamValidate;
	private String krishnanattamAvataramTotalAmount;
	private String avatharamDate;
	private String playType;
	private String playDate;
	/**
	 * The getter returns the stored list itself, so callers that modify it modify this object.
	 */
	private ArrayList<MasterPilgrim> krishnatamPlist;
	private String quotaApplicability;
	
	
	public String getPlayType() {
		return playType;
	}
	public void setPlayType(String playType) {
		this.playType = playType;
	}
	public String getPlayDate() {
		return playDate;
	}
	public void setPlayDate(String playDate) {
		this.playDate = playDate;
	}
    public String getKrishnattam_Type_ID() {
		return krishnattam_Type_ID;
	}
	public void setKrishnattam_Type_ID(String krishnattam_Type_ID) {
		this.krishnattam_Type_ID = krishnattam_Type_ID;
	}
    
	public String getBookingSelfOther() {
		return bookingSelfOther;
	}
	public void setBookingSelfOther(String bookingSelfOther) {
		this.bookingSelfOther = bookingSelfOther;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getKrishnattamBookingId() {
		return krishnattamBookingId;
	}
	public void setKrishnattamBookingId(String krishnattamBookingId) {
		this.krishnattamBookingId = krishnattamBookingId;
	}
	
	public String getAvatharamDate() {
		return avatharamDate;
	}
	public void setAvatharamDate(String avatharamDate) {
		this.avatharamDate = avatharamDate;
	}
	public String getKrishnanattamAvataramTypeid() {
		return krishnanattamAvataramTypeid;
	}
	public void setKrishnanattamAvataramTypeid(String krishnanattamAvataramTypeid) {
		this.krishnanattamAvataramTypeid = krishnanattamAvataramTypeid;
	}
	public String getKrishnanattamAvataramTotalAmount() {
		return krishnanattamAvataramTotalAmount;
	}
	public void setKrishnanattamAvataramTotalAmount(
			String krishnanattamAvataramTotalAmount) {
		this.krishnanattamAvataramTotalAmount = krishnanattamAvataramTotalAmount;
	}
	public ArrayList<MasterPilgrim> getKrishnatamPlist() {
		return krishnatamPlist;
	}
	public void setKrishnatamPlist(ArrayList<MasterPilgrim> krishnatamPlist) {
		this.krishnatamPlist = krishnatamPlist;
	}

	




	public String getServiceTypeId() {
		return serviceTypeId;
	}
	public void setServiceTypeId(String serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}


	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getQuotaApplicability() {
		return quotaApplicability;
	}
	public void setQuotaApplicability(String quotaApplicability) {
		this.quotaApplicability = quotaApplicability;
	}
	public String getChannelTypeId() {
		return channelTypeId;
	}
	public void setChannelTypeId(String channelTypeId) {
		this.channelTypeId = channelTypeId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getRegOrComm() {
		return regOrComm;
	}
	public void setRegOrComm(String regOrComm) {
		this.regOrComm = regOrComm;
	}
	public KrishnanattamValidate getKrishnanattamValidate() {
		return krishnanattamValidate;
	}
	public void setKrishnanattamValidate(KrishnanattamValidate krishnanattamValidate) {
		this.krishnanattamValidate = krishnanattamValidate;
	}
	

}
