/*
 * Describes one accommodation option as text. Its fields cover a date, ids, code, name and
 * description, guest-house, acStatus, person limits, price and rent, cot, room and bed limits,
 * cgst, sgst, cess, caution deposit and extraDevoteesAllowed. The class is Serializable and made
 * only of String fields with no initializers, so each getter returns null until set.
 * AccommAvailabilityRes collects these objects in a list. No method converts or compares values,
 * so limits are not checked against each other.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class AccommAvailability implements Serializable {
    /**
     * The date is kept as text and never parsed, so its format is whatever the caller supplied.
     */
    private String accomDate;
    private String accomId;
    private String accomType;
    /**
     * accomPrice and roomRent are separate fields, and neither is derived from the other or from
     * the tax fields.
     */
    private String accomPrice;
    private String accomCode;
    private String accomDesc;
    private String guesthouseId;
    private String guesthouseName;
    private String acStatus;
    /**
     * minPersons and maxPersons are not checked against each other or against noOfPersons. With
     * "2" and "4" set, noOfPersons "6" is still accepted, so any range check must happen in the
     * caller.
     */
    private String minPersons;
    private String maxPersons;
    private String roomRent;
    private String noOfPersons;
    /**
     * Room, cot and bed limits are text, so numeric comparisons require the caller to parse them
     * first.
     */
    private String maxNoOfCots;
    private String maxNoOfRooms;
    private String accomName;
    private String noOfBeds;
    /**
     * cgst, sgst and cess hold text as given. No tax amount is calculated here.
     */
    private String cgst;
    private String sgst;
    private String cess;
    private String cautionDeposit;
    /**
     * Stored as a String rather than a boolean, so callers compare against the exact text that was
     * set, and null means it was never set.
     */
    private String extraDevoteesAllowed;

    public String getAccomDate() {
        return accomDate;
    }

    public void setAccomDate(String accomDate) {
        this.accomDate = accomDate;
    }

    public String getAccomId() {
        return accomId;
    }

    public void setAccomId(String accomId) {
        this.accomId = accomId;
    }

    public String getAccomType() {
        return accomType;
    }

    public void setAccomType(String accomType) {
        this.accomType = accomType;
    }

    public String getAccomPrice() {
        return accomPrice;
    }

    public void setAccomPrice(String accomPrice) {
        this.accomPrice = accomPrice;
    }

    public String getAccomCode() {
        return accomCode;
    }

    public void setAccomCode(String accomCode) {
        this.accomCode = accomCode;
    }

    public String getAccomDesc() {
        return accomDesc;
    }

    public void setAccomDesc(String accomDesc) {
        this.accomDesc = accomDesc;
    }

    public String getGuesthouseId() {
        return guesthouseId;
    }

    public void setGuesthouseId(String guesthouseId) {
        this.guesthouseId = guesthouseId;
    }

    public String getGuesthouseName() {
        return guesthouseName;
    }

    public void setGuesthouseName(String guesthouseName) {
        this.guesthouseName = guesthouseName;
    }

    public String getAcStatus() {
        return acStatus;
    }

    public void setAcStatus(String acStatus) {
        this.acStatus = acStatus;
    }

    public String getMinPersons() {
        return minPersons;
    }

    public void setMinPersons(String minPersons) {
        this.minPersons = minPersons;
    }

    public String getMaxPersons() {
        return maxPersons;
    }

    public void setMaxPersons(String maxPersons) {
        this.maxPersons = maxPersons;
    }

    public String getRoomRent() {
        return roomRent;
    }

    public void setRoomRent(String roomRent) {
        this.roomRent = roomRent;
    }

    public String getNoOfPersons() {
        return noOfPersons;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
    }

    public String getMaxNoOfCots() {
        return maxNoOfCots;
    }

    public void setMaxNoOfCots(String maxNoOfCots) {
        this.maxNoOfCots = maxNoOfCots;
    }

    public String getMaxNoOfRooms() {
        return maxNoOfRooms;
    }

    public void setMaxNoOfRooms(String maxNoOfRooms) {
        this.maxNoOfRooms = maxNoOfRooms;
    }

    public String getAccomName() {
        return accomName;
    }

    public void setAccomName(String accomName) {
        this.accomName = accomName;
    }

    public String getNoOfBeds() {
        return noOfBeds;
    }

    public void setNoOfBeds(String noOfBeds) {
        this.noOfBeds = noOfBeds;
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

    public String getCautionDeposit() {
        return cautionDeposit;
    }

    public void setCautionDeposit(String cautionDeposit) {
        this.cautionDeposit = cautionDeposit;
    }

    public String getExtraDevoteesAllowed() {
        return extraDevoteesAllowed;
    }

    public void setExtraDevoteesAllowed(String extraDevoteesAllowed) {
        this.extraDevoteesAllowed = extraDevoteesAllowed;
    }
}
