/*
 * Describes one bookable pooja batch on a date, with its time window, person limits, remaining
 * count, reporting details and price, all held as Strings with plain accessors. Its text form is
 * just the batch name, so wherever a slot is shown through toString, only that name appears.
 */
package com.jalnevel.Model;

/**
 * Unlike Pooja, this class does not implement Serializable. It declares no constructor, so a new
 * slot has every field null until set.
 */
public class PoojaAvailSlot {
    private String batchBeginTime;
    private String batchEndTime;
    private String batchName;
    /**
     * The person limits are separate strings; nothing here checks that the minimum does not exceed
     * the maximum.
     */
    private String maxNoOfPersons;
    private String minNoOfPersons;
    private String channelTypeId;
    /**
     * The remaining count is not decremented here; it changes only when a caller sets a new value.
     */
    private String noOfPoojaAvailable;
    private String batchReportingPlace;
    private String batchReportingTime;
    private String poojaPrice;
    private String poojaSubTypeId;
    private String poojaDate;

    public String getPoojaDate() {
        return poojaDate;
    }

    public void setPoojaDate(String poojaDate) {
        this.poojaDate = poojaDate;
    }

    public String getPoojaSubTypeId() {
        return poojaSubTypeId;
    }

    public void setPoojaSubTypeId(String poojaSubTypeId) {
        this.poojaSubTypeId = poojaSubTypeId;
    }

    public String getPoojaPrice() {
        return poojaPrice;
    }

    public void setPoojaPrice(String poojaPrice) {
        this.poojaPrice = poojaPrice;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getBatchBeginTime() {
        return batchBeginTime;
    }

    public void setBatchBeginTime(String batchBeginTime) {
        this.batchBeginTime = batchBeginTime;
    }


    public String getBatchEndTime() {
        return batchEndTime;
    }

    public void setBatchEndTime(String batchEndTime) {
        this.batchEndTime = batchEndTime;
    }

    public String getMaxNoOfPersons() {
        return maxNoOfPersons;
    }

    public void setMaxNoOfPersons(String maxNoOfPersons) {
        this.maxNoOfPersons = maxNoOfPersons;
    }

    public String getMinNoOfPersons() {
        return minNoOfPersons;
    }

    public void setMinNoOfPersons(String minNoOfPersons) {
        this.minNoOfPersons = minNoOfPersons;
    }

    public String getChannelTypeId() {
        return channelTypeId;
    }

    public void setChannelTypeId(String channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public String getNoOfPoojaAvailable() {
        return noOfPoojaAvailable;
    }

    public void setNoOfPoojaAvailable(String noOfPoojaAvailable) {
        this.noOfPoojaAvailable = noOfPoojaAvailable;
    }

    public String getBatchReportingTime() {
        return batchReportingTime;
    }

    public void setBatchReportingTime(String batchReportingTime) {
        this.batchReportingTime = batchReportingTime;
    }

    public String getBatchReportingPlace() {
        return batchReportingPlace;
    }

    public void setBatchReportingPlace(String batchReportingPlace) {
        this.batchReportingPlace = batchReportingPlace;
    }

    /**
     * Returns the batch name unchanged, so an unset name makes toString return null, and
     * concatenation shows "null" ("" + slot gives "null"). A slot whose batch name is "Morning"
     * prints as "Morning".
     */
    @Override
    public String toString() {
        return getBatchName();
    }
}
