/*
 * Holds one annaprasam booking as String fields plus two lists and a nested AnnaprasamValidate,
 * each reached through a getter and setter. Counts, charges and the date are text, so parsing,
 * range checks and totals are left to callers. No method reads another field, so counts such as
 * noOfKids, noOfRelatives and totalNoOfPersons are not kept in step here. Because the class
 * implements Serializable, the object can be written out only while the values it holds are
 * serializable too.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Without a declared constructor every field starts null, both lists and the nested validation
 * result included.
 */
public class AnnaprasamMain implements Serializable {

    /**
     * noOfKids is independent of kidsName; nothing checks that the list holds that many names, so
     * a count of "2" can sit beside a list of three.
     */
    private String noOfKids;

    private String kidType;

    private String channelTypeId;

    private String annaprasamDate;

    private String slotId;

    /**
     * Nothing here derives totalNoOfPersons from noOfKids or noOfRelatives; a caller must set it
     * to match them.
     */
    private String totalNoOfPersons;

    private String noOfRelatives;

    /**
     * ticketPriceTotal is set apart from annaprasamCharge and photographyCharge; no method adds
     * the charges into it.
     */
    private String ticketPriceTotal;

    private String annaprasamCharge;

    private String serviceTypeId;

    /**
     * annaprasamPhotography, photographyTypeId and photographyCharge are separate texts, and
     * nothing checks that they agree, for example that a charge is absent when no photography is
     * chosen.
     */
    private String annaprasamPhotography;

    private String photographyTypeId;

    private String photographyCharge;

    private String slotName;

    private String userId;

    private ArrayList<MasterPilgrim> masterPilgrims;

    private String annaprasamBookingId;

    private String bookingStatus;

    private String annaprasamQuantity;

    private ArrayList<String> kidsName;

    private AnnaprasamValidate annaprasamValidate;

    public String getNoOfKids() {
        return noOfKids;
    }

    public void setNoOfKids(String noOfKids) {
        this.noOfKids = noOfKids;
    }

    public String getKidType() {
        return kidType;
    }

    public void setKidType(String kidType) {
        this.kidType = kidType;
    }

    public String getChannelTypeId() {
        return channelTypeId;
    }

    public void setChannelTypeId(String channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public String getAnnaprasamDate() {
        return annaprasamDate;
    }

    public void setAnnaprasamDate(String annaprasamDate) {
        this.annaprasamDate = annaprasamDate;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getTotalNoOfPersons() {
        return totalNoOfPersons;
    }

    public void setTotalNoOfPersons(String totalNoOfPersons) {
        this.totalNoOfPersons = totalNoOfPersons;
    }

    public String getNoOfRelatives() {
        return noOfRelatives;
    }

    public void setNoOfRelatives(String noOfRelatives) {
        this.noOfRelatives = noOfRelatives;
    }

    public String getTicketPriceTotal() {
        return ticketPriceTotal;
    }

    public void setTicketPriceTotal(String ticketPriceTotal) {
        this.ticketPriceTotal = ticketPriceTotal;
    }

    public String getAnnaprasamCharge() {
        return annaprasamCharge;
    }

    public void setAnnaprasamCharge(String annaprasamCharge) {
        this.annaprasamCharge = annaprasamCharge;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getAnnaprasamPhotography() {
        return annaprasamPhotography;
    }

    public void setAnnaprasamPhotography(String annaprasamPhotography) {
        this.annaprasamPhotography = annaprasamPhotography;
    }

    public String getPhotographyTypeId() {
        return photographyTypeId;
    }

    public void setPhotographyTypeId(String photographyTypeId) {
        this.photographyTypeId = photographyTypeId;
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

    /**
     * Keeps the passed list itself, not a copy, so later edits by the caller show through
     * getMasterPilgrims.
     */
    public void setMasterPilgrims(ArrayList<MasterPilgrim> masterPilgrims) {
        this.masterPilgrims = masterPilgrims;
    }

    public String getAnnaprasamBookingId() {
        return annaprasamBookingId;
    }

    public void setAnnaprasamBookingId(String annaprasamBookingId) {
        this.annaprasamBookingId = annaprasamBookingId;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getAnnaprasamQuantity() {
        return annaprasamQuantity;
    }

    public void setAnnaprasamQuantity(String annaprasamQuantity) {
        this.annaprasamQuantity = annaprasamQuantity;
    }

    public ArrayList<String> getKidsName() {
        return kidsName;
    }

    /**
     * Like the pilgrim list, the names list is stored by reference, so changing it elsewhere
     * changes what getKidsName returns.
     */
    public void setKidsName(ArrayList<String> kidsName) {
        this.kidsName = kidsName;
    }

    public AnnaprasamValidate getAnnaprasamValidate() {
        return annaprasamValidate;
    }

    /**
     * The validation object is held by reference and stays null if this setter is never called.
     */
    public void setAnnaprasamValidate(AnnaprasamValidate annaprasamValidate) {
        this.annaprasamValidate = annaprasamValidate;
    }
}
