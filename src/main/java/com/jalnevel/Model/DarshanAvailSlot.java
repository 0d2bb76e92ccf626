/*
 * Describes one bookable slot on one date: identity, timing, price and internet charge, person and
 * child limits, reporting details, and remaining tickets and prasadams, all as text set by
 * callers. Its toString yields the slot name, so wherever a slot is turned into a string, such as
 * in a list of choices, the name is what appears.
 */
package com.jalnevel.Model;

public class DarshanAvailSlot
{
    private String slotId;
    private String darshanPrice;
    private String slotName;
    private String slotBeginTime;
    private String slotEndTime;
    /**
     * Min and max limits for persons and children are independent text fields. A slot whose max is
     * below its min is stored as given.
     */
    private String maxNoOfPersons;
    private String minNoOfPersons;
    private String channelTypeId;
    private String darshanDate;
    /**
     * Remaining tickets and prasadams are only what the caller last set. Nothing here lowers them
     * when a booking is made.
     */
    private String noOfTicketsAvailable;
    private String reportingTime;
    private String reportingPlace;
    private String minNoOfChildren;
    private String maxNoOfChildren;
    /**
     * The internet charge is a separate value beside darshanPrice, and no combined total is formed
     * here.
     */
    private String internetCharges;
    private String noOfprasadamsAvailable;

    public String getDarshanDate() {
        return darshanDate;
    }

    public void setDarshanDate(String darshanDate) {
        this.darshanDate = darshanDate;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getDarshanPrice() {
        return darshanPrice;
    }

    public void setDarshanPrice(String darshanPrice) {
        this.darshanPrice = darshanPrice;
    }

    public String getSlotName() {
        return slotName;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public String getSlotBeginTime() {
        return slotBeginTime;
    }

    public void setSlotBeginTime(String slotBeginTime) {
        this.slotBeginTime = slotBeginTime;
    }

    public String getSlotEndTime() {
        return slotEndTime;
    }

    public void setSlotEndTime(String slotEndTime) {
        this.slotEndTime = slotEndTime;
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

    public String getNoOfTicketsAvailable() {
        return noOfTicketsAvailable;
    }

    public void setNoOfTicketsAvailable(String noOfTicketsAvailable) {
        this.noOfTicketsAvailable = noOfTicketsAvailable;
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

    public String getMinNoOfChildren() {
        return minNoOfChildren;
    }

    public void setMinNoOfChildren(String minNoOfChildren) {
        this.minNoOfChildren = minNoOfChildren;
    }

    public String getMaxNoOfChildren() {
        return maxNoOfChildren;
    }

    public void setMaxNoOfChildren(String maxNoOfChildren) {
        this.maxNoOfChildren = maxNoOfChildren;
    }

    public String getInternetCharges() {
        return internetCharges;
    }

    public void setInternetCharges(String internetCharges) {
        this.internetCharges = internetCharges;
    }

    public String getNoOfprasadamsAvailable() {
        return noOfprasadamsAvailable;
    }

    public void setNoOfprasadamsAvailable(String noOfprasadamsAvailable) {
        this.noOfprasadamsAvailable = noOfprasadamsAvailable;
    }



    /**
     * Returns the slot name, which is null if it was never set; string concatenation then shows
     * "null". Displays built by converting slots to strings depend on this, so changing it changes
     * what they show.
     */
    @Override
    public String toString() {
        return getSlotName();
    }
}
