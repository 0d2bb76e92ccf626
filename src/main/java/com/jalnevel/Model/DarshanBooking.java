/*
 * Carries one darshan booking as a serializable bean: who booked, the chosen date and slot, head
 * counts, charges and prasadam kits as text, plus two pilgrim lists and a validation object. Every
 * field is set and read on its own, and nothing derives ticketPriceTotal or noOfPersons from other
 * fields or from the lists. Reference fields start null and are returned and stored without
 * copying, so list edits made through a getter change the booking itself.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing a booking also writes darshanValidate and both pilgrim lists. When they are
 * non-null, their types and elements must be serializable, or writeObject throws
 * NotSerializableException.
 */
public class DarshanBooking implements Serializable
{
    private String bookingStatus;
    private String devoteeName;
    private String serviceTypeId;
    private String userId;
    private String channelTypeId;
    /**
     * slotName is stored alongside slotId rather than looked up from it, so the two agree only
     * when the caller sets both.
     */
    private String slotId;
    private String slotName;
    private String darshanDate;
    private String darshanName;
    private String darshanTypeId;
    private String reportingTime;
    private String reportingPlace;
    private String bookingSelfOther;
    /**
     * Head counts are separate text fields, and nothing ties them together. For example,
     * noOfPersons "3" with noOfMale "2", noOfFemale "1" and noOfChildren "1" is kept exactly as
     * set, so any sum check belongs to the caller.
     */
    private String noOfPersons;
    private String noOfMale;
    private String noOfFemale;
    private String noOfChildren;
    /**
     * The ticket total and internet charge are stored, not computed, and stay unchanged when head
     * counts change until a caller sets them again.
     */
    private String ticketPriceTotal;
    private String internetCharges;
    private String noOfPrasadamKits;
    private String noOfDarshans;
    private String cartToDate;
    /**
     * Two pilgrim lists of different element types sit side by side. Both are null until set, and
     * neither is filled from the other.
     */
    private ArrayList<DarshanBookingPilgrim> darshanBookingPilgrims;
    private DarshanValidate darshanValidate;
    private String darshanBookingId;
    private ArrayList<MasterPilgrim> pilgrims;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelTypeId() {
        return channelTypeId;
    }

    public void setChannelTypeId(String channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public String getDarshanDate() {
        return darshanDate;
    }

    public void setDarshanDate(String darshanDate) {
        this.darshanDate = darshanDate;
    }

    public String getDarshanTypeId() {
        return darshanTypeId;
    }

    public void setDarshanTypeId(String darshanTypeId) {
        this.darshanTypeId = darshanTypeId;
    }

    public String getBookingSelfOther() {
        return bookingSelfOther;
    }

    public void setBookingSelfOther(String bookingSelfOther) {
        this.bookingSelfOther = bookingSelfOther;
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

    public String getNoOfChildren() {
        return noOfChildren;
    }

    public void setNoOfChildren(String noOfChildren) {
        this.noOfChildren = noOfChildren;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotName() {
        return slotName;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public String getTicketPriceTotal() {
        return ticketPriceTotal;
    }

    public void setTicketPriceTotal(String ticketPriceTotal) {
        this.ticketPriceTotal = ticketPriceTotal;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public ArrayList<DarshanBookingPilgrim> getDarshanBookingPilgrims() {
        return darshanBookingPilgrims;
    }

    public void setDarshanBookingPilgrims(ArrayList<DarshanBookingPilgrim> darshanBookingPilgrims) {
        this.darshanBookingPilgrims = darshanBookingPilgrims;
    }

    public String getDarshanBookingId() {
        return darshanBookingId;
    }

    public void setDarshanBookingId(String darshanBookingId) {
        this.darshanBookingId = darshanBookingId;
    }

    public String getCartToDate() {
        return cartToDate;
    }

    public void setCartToDate(String cartToDate) {
        this.cartToDate = cartToDate;
    }

    public String getReportingTime() {
        return reportingTime;
    }

    public void setReportingTime(String reportingTime) {
        this.reportingTime = reportingTime;
    }

    public String getReportingPlace() {
        return reportingPlace;
    }

    public void setReportingPlace(String reportingPlace) {
        this.reportingPlace = reportingPlace;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getNoOfDarshans() {
        return noOfDarshans;
    }

    public void setNoOfDarshans(String noOfDarshans) {
        this.noOfDarshans = noOfDarshans;
    }

    public DarshanValidate getDarshanValidate() {
        return darshanValidate;
    }

    public void setDarshanValidate(DarshanValidate darshanValidate) {
        this.darshanValidate = darshanValidate;
    }

    public ArrayList<MasterPilgrim> getPilgrims() {
        return pilgrims;
    }

    /**
     * Keeps the caller's list by reference, so later edits the caller makes to it appear in this
     * booking.
     */
    public void setPilgrims(ArrayList<MasterPilgrim> pilgrims) {
        this.pilgrims = pilgrims;
    }

    public String getDevoteeName() {
        return devoteeName;
    }

    public void setDevoteeName(String devoteeName) {
        this.devoteeName = devoteeName;
    }

    public String getInternetCharges() {
        return internetCharges;
    }

    public void setInternetCharges(String internetCharges) {
        this.internetCharges = internetCharges;
    }

    public String getNoOfPrasadamKits() {
        return noOfPrasadamKits;
    }

    public void setNoOfPrasadamKits(String noOfPrasadamKits) {
        this.noOfPrasadamKits = noOfPrasadamKits;
    }

    public String getDarshanName() {
        return darshanName;
    }

    public void setDarshanName(String darshanName) {
        this.darshanName = darshanName;
    }
}
