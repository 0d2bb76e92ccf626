/*
 * Carries one record's values as plain strings, along with a list of DonationFreePrasad entries
 * and a nested HundiValidate. It has no behaviour beyond paired getters and setters. Every field
 * starts null and keeps whatever its setter last stored, unchecked, so numbers, dates and flags
 * arrive in whatever format the caller passes. Callers fill the object field by field in any
 * order, and nothing here ties one field to another.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization derives the stream identifier from the
 * class structure, and adding, removing or retyping a field makes previously serialized instances
 * unreadable. Writing an instance also writes the list elements and the HundiValidate, so
 * DonationFreePrasad must be serializable too, or ObjectOutputStream throws
 * NotSerializableException.
 */
public class Hundi  implements Serializable {

	private String devoteeName;
	private String address;
	private String isSelf;
	private String email;
	private String mobile;
	private String lastName;
	private String hundiTypeId;
	/**
	 * A plain string, and no date format is enforced here.
	 */
	private String bookingDate;
	private String offeringId;
	private String donationCategoryId;
	private String donationCategoryName;
	private String fundtypeId;
	private String fundtypeName;
	/**
	 * Held as text and never parsed, so "100" and "100.00" are both stored as given, and any
	 * numeric check is the caller's job.
	 */
	private String offeringAmount;
	private String currencyId;
	private String panNumber;
	private String onBehalfOf;
	/**
	 * The setter keeps the caller's list itself and the getter hands the same reference back, so
	 * adding to the returned list changes this object. The field stays null until set.
	 */
	private ArrayList<DonationFreePrasad> donationOfferingPrasadDTLS;
	
	private String serviceTypeId;
	private String channelTypeId;
	/**
	 * Separate from the validateFlag inside hundiValidate, and setting one leaves the other
	 * unchanged.
	 */
	private String validFlag;
	/**
	 * Its serviceTypeId is independent of this object's serviceTypeId, so a caller that wants them
	 * to match must set both.
	 */
	private HundiValidate hundiValidate;
	private String sessionId;
	private String requestChannel;
	private String starId;
	private String onOccassionOf;
	private String otherOccassion;
	
	
	public String getOfferingId() {
		return offeringId;
	}
	public void setOfferingId(String offeringId) {
		this.offeringId = offeringId;
	}
	public String getDonationCategoryId() {
		return donationCategoryId;
	}
	public void setDonationCategoryId(String donationCategoryId) {
		this.donationCategoryId = donationCategoryId;
	}
	public String getDonationCategoryName() {
		return donationCategoryName;
	}
	public void setDonationCategoryName(String donationCategoryName) {
		this.donationCategoryName = donationCategoryName;
	}
	public String getFundtypeId() {
		return fundtypeId;
	}
	public void setFundtypeId(String fundtypeId) {
		this.fundtypeId = fundtypeId;
	}
	public String getFundtypeName() {
		return fundtypeName;
	}
	public void setFundtypeName(String fundtypeName) {
		this.fundtypeName = fundtypeName;
	}
	public String getOfferingAmount() {
		return offeringAmount;
	}
	public void setOfferingAmount(String offeringAmount) {
		this.offeringAmount = offeringAmount;
	}
	public String getCurrencyId() {
		return currencyId;
	}
	public void setCurrencyId(String currencyId) {
		this.currencyId = currencyId;
	}
	public String getPanNumber() {
		return panNumber;
	}
	public void setPanNumber(String panNumber) {
		this.panNumber = panNumber;
	}
	public String getOnBehalfOf() {
		return onBehalfOf;
	}
	public void setOnBehalfOf(String onBehalfOf) {
		this.onBehalfOf = onBehalfOf;
	}
	public ArrayList<DonationFreePrasad> getDonationOfferingPrasadDTLS() {
		return donationOfferingPrasadDTLS;
	}
	public void setDonationOfferingPrasadDTLS(
			ArrayList<DonationFreePrasad> donationOfferingPrasadDTLS) {
		this.donationOfferingPrasadDTLS = donationOfferingPrasadDTLS;
	}
	public String getServiceTypeId() {
		return serviceTypeId;
	}
	public void setServiceTypeId(String serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}
	public String getChannelTypeId() {
		return channelTypeId;
	}
	public void setChannelTypeId(String channelTypeId) {
		this.channelTypeId = channelTypeId;
	}
	public String getValidFlag() {
		return validFlag;
	}
	public void setValidFlag(String validFlag) {
		this.validFlag = validFlag;
	}
	public HundiValidate getHundiValidate() {
		return hundiValidate;
	}
	public void setHundiValidate(HundiValidate hundiValidate) {
		this.hundiValidate = hundiValidate;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getRequestChannel() {
		return requestChannel;
	}
	public void setRequestChannel(String requestChannel) {
		this.requestChannel = requestChannel;
	}
	public String getStarId() {
		return starId;
	}
	public void setStarId(String starId) {
		this.starId = starId;
	}
	public String getOnOccassionOf() {
		return onOccassionOf;
	}
	public void setOnOccassionOf(String onOccassionOf) {
		this.onOccassionOf = onOccassionOf;
	}
	public String getOtherOccassion() {
		return otherOccassion;
	}
	public void setOtherOccassion(String otherOccassion) {
		this.otherOccassion = otherOccassion;
	}
	public String getDevoteeName() {
		return devoteeName;
	}
	public void setDevoteeName(String devoteeName) {
		this.devoteeName = devoteeName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getIsSelf() {
		return isSelf;
	}
	public void setIsSelf(String isSelf) {
		this.isSelf = isSelf;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getHundiTypeId() {
		return hundiTypeId;
	}
	public void setHundiTypeId(String hundiTypeId) {
		this.hundiTypeId = hundiTypeId;
	}
	public String getBookingDate() {
		return bookingDate;
	}
	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}

}
