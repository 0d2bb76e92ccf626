/*
 * Holds one accommodation booking as text fields, each with a getter and setter, so a single
 * object can carry dates, head counts, slot and type identifiers, charges, a pilgrim list, a
 * validation result and an error message. Every field except the validation result and the pilgrim
 * list is a String, so counts and amounts are neither parsed nor checked here and callers must
 * convert them. No method reads any other field, so totals are not tied to their parts and each
 * value is only what a caller last set. Because the class implements Serializable, the whole
 * object can be written out only while every value it holds is serializable too.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * setter runs.
 */
public class Accommodation implements Serializable {


    /**
     * Both dates share one declaration and are kept as text, so their format and their order are
     * whatever the caller supplies; nothing here compares them.
     */
    private String accomFromDate,accomToDate;

    /**
     * The total price is plain text with no scale or rounding rule, so any arithmetic needs
     * parsing by the caller.
     */
    private String ticketTotalPrice;

    /**
     * noOfPersons is stored apart from noOfMale, noOfFemale, noOfChilderns and noOfAdults, and no
     * setter updates it from them, so any agreement between the count and its parts must be kept
     * by whoever fills the object.
     */
    private String noOfPersons;

    private String noOfMale;

    private String noOfFemale;

    private String noOfChilderns;

    /**
     * noOfDays is not derived from accomFromDate and accomToDate; a caller must set it to match
     * them.
     */
    private String noOfDays;

    private String bookingSelfOther;

    private String checkInTimeSlot;

    private String checkoutTimeSlot;

    /**
     * Cot and mattress counts are text as well, so a value such as "2" must be parsed before it is
     * compared or added.
     */
    private String roomCotCount;

    private String extraMattressCount;

    private String accomBookingId;

    private String accomTypeId;

    private String accomId;

    private String accomCode;

    private String channelTypeId;

    private String serviceTypeId;

    private String acStatus;

    /**
     * The nested result is held by reference, so changes made to the object returned by its getter
     * show up in this booking too.
     */
    private AccomodationValidate accomodationValidate;

    private String accomTypeName;

    private String reservationCharges;

    /**
     * Stays null until setMasterPilgrims is called, so callers must check before iterating.
     */
    private ArrayList<MasterPilgrim> masterPilgrims;

    private String accomCount;

    private String accomName;

    private String noOfAdults;

    private String requestChannel;

    private String sessionId;

    /**
     * errorMsg sits beside the booking data, so one object can carry either a result or a failure
     * text; nothing here clears it when other fields change.
     */
    private String errorMsg;

    private String userId;

    private String slotId;

    /**
     * cgst, sgst and cess are three separate text values, and nothing here adds them into
     * ticketTotalPrice or reservationCharges.
     */
    private String cgst;

    private String sgst;

    private String cess;

    public String getAccomFromDate() {
        return accomFromDate;
    }

    public void setAccomFromDate(String accomFromDate) {
        this.accomFromDate = accomFromDate;
    }

    public String getAccomToDate() {
        return accomToDate;
    }

    public void setAccomToDate(String accomToDate) {
        this.accomToDate = accomToDate;
    }

    public String getTicketTotalPrice() {
        return ticketTotalPrice;
    }

    public void setTicketTotalPrice(String ticketTotalPrice) {
        this.ticketTotalPrice = ticketTotalPrice;
    }

    public String getNoOfPersons() {
        return noOfPersons;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
    }

    public String getNoOfMale() {
        return noOfMale;
    }

    public void setNoOfMale(String noOfMale) {
        this.noOfMale = noOfMale;
    }

    public String getNoOfFemale() {
        return noOfFemale;
    }

    public void setNoOfFemale(String noOfFemale) {
        this.noOfFemale = noOfFemale;
    }

    public String getNoOfChilderns() {
        return noOfChilderns;
    }

    public void setNoOfChilderns(String noOfChilderns) {
        this.noOfChilderns = noOfChilderns;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getBookingSelfOther() {
        return bookingSelfOther;
    }

    public void setBookingSelfOther(String bookingSelfOther) {
        this.bookingSelfOther = bookingSelfOther;
    }

    public String getCheckInTimeSlot() {
        return checkInTimeSlot;
    }

    public void setCheckInTimeSlot(String checkInTimeSlot) {
        this.checkInTimeSlot = checkInTimeSlot;
    }

    public String getCheckoutTimeSlot() {
        return checkoutTimeSlot;
    }

    public void setCheckoutTimeSlot(String checkoutTimeSlot) {
        this.checkoutTimeSlot = checkoutTimeSlot;
    }

    public String getRoomCotCount() {
        return roomCotCount;
    }

    public void setRoomCotCount(String roomCotCount) {
        this.roomCotCount = roomCotCount;
    }

    public String getExtraMattressCount() {
        return extraMattressCount;
    }

    public void setExtraMattressCount(String extraMattressCount) {
        this.extraMattressCount = extraMattressCount;
    }

    public String getAccomBookingId() {
        return accomBookingId;
    }

    public void setAccomBookingId(String accomBookingId) {
        this.accomBookingId = accomBookingId;
    }

    public String getAccomTypeId() {
        return accomTypeId;
    }

    public void setAccomTypeId(String accomTypeId) {
        this.accomTypeId = accomTypeId;
    }

    public String getAccomId() {
        return accomId;
    }

    public void setAccomId(String accomId) {
        this.accomId = accomId;
    }

    public String getAccomCode() {
        return accomCode;
    }

    public void setAccomCode(String accomCode) {
        this.accomCode = accomCode;
    }

    public String getChannelTypeId() {
        return channelTypeId;
    }

    public void setChannelTypeId(String channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getAcStatus() {
        return acStatus;
    }

    public void setAcStatus(String acStatus) {
        this.acStatus = acStatus;
    }

    public AccomodationValidate getAccomodationValidate() {
        return accomodationValidate;
    }

    public void setAccomodationValidate(AccomodationValidate accomodationValidate) {
        this.accomodationValidate = accomodationValidate;
    }

    public String getAccomTypeName() {
        return accomTypeName;
    }

    public void setAccomTypeName(String accomTypeName) {
        this.accomTypeName = accomTypeName;
    }

    public String getReservationCharges() {
        return reservationCharges;
    }

    public void setReservationCharges(String reservationCharges) {
        this.reservationCharges = reservationCharges;
    }

    public String getAccomCount() {
        return accomCount;
    }

    public void setAccomCount(String accomCount) {
        this.accomCount = accomCount;
    }

    public String getAccomName() {
        return accomName;
    }

    public void setAccomName(String accomName) {
        this.accomName = accomName;
    }

    public ArrayList<MasterPilgrim> getMasterPilgrims() {
        return masterPilgrims;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later additions or removals through
     * either reference change what getMasterPilgrims returns.
     */
    public void setMasterPilgrims(ArrayList<MasterPilgrim> masterPilgrims) {
        this.masterPilgrims = masterPilgrims;
    }

    public String getNoOfAdults() {
        return noOfAdults;
    }

    public void setNoOfAdults(String noOfAdults) {
        this.noOfAdults = noOfAdults;
    }

    public String getRequestChannel() {
        return requestChannel;
    }

    public void setRequestChannel(String requestChannel) {
        this.requestChannel = requestChannel;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Accepts any text, including null, so a stale message stays until a caller overwrites it.
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getCgst() {
        return cgst;
    }

    public void setCgst(String cgst) {
        this.cgst = cgst;
    }

    public String getSgst() {
        return sgst;
    }

    public void setSgst(String sgst) {
        this.sgst = sgst;
    }

    public String getCess() {
        return cess;
    }

    public void setCess(String cess) {
        this.cess = cess;
    }
}
