/*
 * Carries one record's values as strings, a list of MasterPilgrim entries and a nested
 * MarriageValidate, exposed only through getters and setters. The class computes nothing: counts,
 * charges and totals are stored exactly as the caller sets them, and each stays null until then.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance also writes the MasterPilgrim list and the MarriageValidate, so both
 * types must be serializable for the write to succeed.
 */
public class Marriage implements Serializable {

	private String marriageDate;
	private String slotName;
	/**
	 * noOfPersons and noOfRelatives are independent strings, and neither count is checked against
	 * the size of masterPilgrims.
	 */
	private String noOfPersons;
	private String noOfRelatives;
	/**
	 * Not added into totalPrice or ticketPriceTotal here: with photographyCharge "500" and
	 * totalPrice "2000", totalPrice stays "2000" until the caller sets a new value.
	 */
	private String photographyCharge;
	private String totalPrice;
	private String bookingStatus;
	private String marriageQuantity;
	private String bookingId;
	private String channelTypeId;
	private String serviceTypeId;
	private String marriagePhotography;

	private String slotId;
	private String ticketPriceTotal;
	private String userId;
	/**
	 * The getter returns the stored list, so changes made through it alter this object, and the
	 * setter keeps the caller's list without copying.
	 */
	private ArrayList<MasterPilgrim> masterPilgrims;
	/**
	 * Replaced wholesale by its setter, and nothing here merges its values into this object's own
	 * fields.
	 */
	private MarriageValidate marriageValidate;

	public String getMarriageQuantity() {
		return marriageQuantity;
	}

	public void setMarriageQuantity(String marriageQuantity) {
		this.marriageQuantity = marriageQuantity;
	}

	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	public String getChannelTypeId() {
		return channelTypeId;
	}

	public void setChannelTypeId(String channelTypeId) {
		this.channelTypeId = channelTypeId;
	}

	public String getMarriageDate() {
		return marriageDate;
	}

	public void setMarriageDate(String marriageDate) {
		this.marriageDate = marriageDate;
	}

	public String getSlotId() {
		return slotId;
	}

	public void setSlotId(String slotId) {
		this.slotId = slotId;
	}

	public String getTicketPriceTotal() {
		return ticketPriceTotal;
	}

	public void setTicketPriceTotal(String ticketPriceTotal) {
		this.ticketPriceTotal = ticketPriceTotal;
	}

	public String getNoOfPersons() {
		return noOfPersons;
	}

	public void setNoOfPersons(String noOfPersons) {
		this.noOfPersons = noOfPersons;
	}

	public String getNoOfRelatives() {
		return noOfRelatives;
	}

	public void setNoOfRelatives(String noOfRelatives) {
		this.noOfRelatives = noOfRelatives;
	}

	public String getServiceTypeId() {
		return serviceTypeId;
	}

	public void setServiceTypeId(String serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}

	public String getMarriagePhotography() {
		return marriagePhotography;
	}

	public void setMarriagePhotography(String marriagePhotography) {
		this.marriagePhotography = marriagePhotography;
	}

	public String getPhotographyCharge() {
		return photographyCharge;
	}

	public void setPhotographyCharge(String photographyCharge) {
		this.photographyCharge = photographyCharge;
	}

	public String getSlotName() {
		return slotName;
	}

	public void setSlotName(String slotName) {
		this.slotName = slotName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public ArrayList<MasterPilgrim> getMasterPilgrims() {
		return masterPilgrims;
	}

	public void setMasterPilgrims(ArrayList<MasterPilgrim> masterPilgrims) {
		this.masterPilgrims = masterPilgrims;
	}

	public MarriageValidate getMarriageValidate() {
		return marriageValidate;
	}

	public void setMarriageValidate(MarriageValidate marriageValidate) {
		this.marriageValidate = marriageValidate;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getBookingStatus() {
		return bookingStatus;
	}

	public void setBookingStatus(String bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

}
