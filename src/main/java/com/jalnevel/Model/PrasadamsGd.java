/*
 * Holds one record of prasadam, pooja and booking values, each in its own field with a getter and
 * setter pair that stores or returns it without checks, conversion or defaults. Every single-value
 * field is a String, so prices, counts, quantities and dates arrive and leave as text, and any
 * arithmetic or comparison has to parse them first. The class sets no field itself, so every field
 * reads null until its setter runs. Because it implements Serializable, every non-null object it
 * holds must also be serializable for an instance to be written out, including the nested
 * validation object and the list elements.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Only the implicit no-argument constructor exists, so an instance starts empty and is filled by
 * setter calls in any order, since no setter depends on another having run first.
 */
public class PrasadamsGd implements Serializable {
    /**
     * Kept as text with no format check, so any parsing into a date is left to the code that reads
     * it.
     */
    private String prasadamDate;
    private String prasadamTypeId;
    /**
     * A price as text: adding it to other charge fields needs parsing first, because joining "100"
     * and "5" as strings gives "1005" rather than 105.
     */
    private String prasadamPrice;
    /**
     * The only single nested object here; it is written out with this record during serialization,
     * so a non-null value whose type is not serializable makes that fail.
     */
    private PrasadamValidate prasadamValidate;
    private String userId;
    private String cartToDate;
    private String poojaBookingId;
    private String poojaSubTypeId;
    private String channelTypeId;
    private String batchName;
    private String noOfFemale;
    private String noOfMale;
    /**
     * Not kept in step with noOfMale and noOfFemale: with "2" male and "1" female, this field
     * still holds whatever was last set rather than "3".
     */
    private String noOfPersons;
    private String noOfPoojas;
    /**
     * A stored value, not computed from noOfPersons, noOfPoojas or poojaPrice.
     */
    private String ticketPriceTotal;
    private String bookingSelfOther;
    private String bookingStatus;
    private String serviceTypeId;
    private String reportingPlace;
    private String reportingTime;
    /**
     * Nothing here checks quantity against minQuantity and maxQuantity, so a quantity of "5" with
     * a maximum of "3" is accepted as is.
     */
    private String maxQuantity;
    private String minQuantity;
    private String quotaEligibility;
    private String paymentMode;
    private String paymentReference;
    private String poojaName;
    private String poojaSubTypeName;
    private String poojaDesc;
    /**
     * Text, so an empty or non-numeric value reaches callers unchanged.
     */
    private String quantity;
    private String reqChannel;
    private String rowStatus;
    private String serviceCharge;
    private String ticketAvailabilityStatus;
    private String poojaBookingPilgrim;
    private String poojaPrice;
    /**
     * Both lists are held by reference: the setter keeps the caller's list and the getter returns
     * that same list, so changes made through either side show up in the other.
     */
    private ArrayList<DarshanBookingPilgrim> darshanBookingPilgrims;
    private ArrayList<MasterPilgrim> pilgrims;
    private String collectionMode;
    private String devoteeName;
    private String shippingCharge;
    private String prasadamMasterId;
    private String deliverTypeId;
    /**
     * Stored, not summed from prasadamPrice, shippingCharge, containerCharge or cottonBagPrice, so
     * it changes only through its setter.
     */
    private String totalPrice;
    private String containerCharge;
    /**
     * cottonBag and cottonBagPrice are independent fields; setting one neither sets nor clears the
     * other.
     */
    private String cottonBag;
    private String cottonBagPrice;
    private String noOfPrasadamsAvailable;
    private String deliverTypeName;
    private String serviceName;
    /**
     * Two separate postal charges are kept side by side; this class does not choose between them.
     */
    private String postalChargeIndia;
    private String postalChargeAbroad;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCartToDate() {
        return cartToDate;
    }

    public void setCartToDate(String cartToDate) {
        this.cartToDate = cartToDate;
    }

    public String getPoojaBookingId() {
        return poojaBookingId;
    }

    public void setPoojaBookingId(String poojaBookingId) {
        this.poojaBookingId = poojaBookingId;
    }

    public String getPoojaSubTypeId() {
        return poojaSubTypeId;
    }

    public void setPoojaSubTypeId(String poojaSubTypeId) {
        this.poojaSubTypeId = poojaSubTypeId;
    }

    public String getChannelTypeId() {
        return channelTypeId;
    }

    public void setChannelTypeId(String channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getNoOfFemale() {
        return noOfFemale;
    }

    public void setNoOfFemale(String noOfFemale) {
        this.noOfFemale = noOfFemale;
    }

    public String getNoOfMale() {
        return noOfMale;
    }

    public void setNoOfMale(String noOfMale) {
        this.noOfMale = noOfMale;
    }

    public String getNoOfPersons() {
        return noOfPersons;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
    }

    public String getNoOfPoojas() {
        return noOfPoojas;
    }

    public void setNoOfPoojas(String noOfPoojas) {
        this.noOfPoojas = noOfPoojas;
    }

    public String getTicketPriceTotal() {
        return ticketPriceTotal;
    }

    public void setTicketPriceTotal(String ticketPriceTotal) {
        this.ticketPriceTotal = ticketPriceTotal;
    }

    public String getBookingSelfOther() {
        return bookingSelfOther;
    }

    public void setBookingSelfOther(String bookingSelfOther) {
        this.bookingSelfOther = bookingSelfOther;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getReportingPlace() {
        return reportingPlace;
    }

    public void setReportingPlace(String reportingPlace) {
        this.reportingPlace = reportingPlace;
    }

    public String getReportingTime() {
        return reportingTime;
    }

    public void setReportingTime(String reportingTime) {
        this.reportingTime = reportingTime;
    }

    public String getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(String maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public String getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(String minQuantity) {
        this.minQuantity = minQuantity;
    }

    public String getQuotaEligibility() {
        return quotaEligibility;
    }

    public void setQuotaEligibility(String quotaEligibility) {
        this.quotaEligibility = quotaEligibility;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentReference() {
        return paymentReference;
    }

    public void setPaymentReference(String paymentReference) {
        this.paymentReference = paymentReference;
    }

    public String getPoojaName() {
        return poojaName;
    }

    public void setPoojaName(String poojaName) {
        this.poojaName = poojaName;
    }

    public String getPoojaSubTypeName() {
        return poojaSubTypeName;
    }

    public void setPoojaSubTypeName(String poojaSubTypeName) {
        this.poojaSubTypeName = poojaSubTypeName;
    }

    public String getPoojaDesc() {
        return poojaDesc;
    }

    public void setPoojaDesc(String poojaDesc) {
        this.poojaDesc = poojaDesc;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getReqChannel() {
        return reqChannel;
    }

    public void setReqChannel(String reqChannel) {
        this.reqChannel = reqChannel;
    }

    public String getRowStatus() {
        return rowStatus;
    }

    public void setRowStatus(String rowStatus) {
        this.rowStatus = rowStatus;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getTicketAvailabilityStatus() {
        return ticketAvailabilityStatus;
    }

    public void setTicketAvailabilityStatus(String ticketAvailabilityStatus) {
        this.ticketAvailabilityStatus = ticketAvailabilityStatus;
    }

    public String getPoojaBookingPilgrim() {
        return poojaBookingPilgrim;
    }

    public void setPoojaBookingPilgrim(String poojaBookingPilgrim) {
        this.poojaBookingPilgrim = poojaBookingPilgrim;
    }

    public String getPoojaPrice() {
        return poojaPrice;
    }

    public void setPoojaPrice(String poojaPrice) {
        this.poojaPrice = poojaPrice;
    }

    /**
     * Returns the stored list itself, or null if none was set, since the class never creates an
     * empty list.
     */
    public ArrayList<DarshanBookingPilgrim> getDarshanBookingPilgrims() {
        return darshanBookingPilgrims;
    }

    public void setDarshanBookingPilgrims(ArrayList<DarshanBookingPilgrim> darshanBookingPilgrims) {
        this.darshanBookingPilgrims = darshanBookingPilgrims;
    }

    public ArrayList<MasterPilgrim> getPilgrims() {
        return pilgrims;
    }

    /**
     * Replaces the list reference, so passing null clears it and a later getPilgrims returns null.
     */
    public void setPilgrims(ArrayList<MasterPilgrim> pilgrims) {
        this.pilgrims = pilgrims;
    }

    public String getCollectionMode() {
        return collectionMode;
    }

    public void setCollectionMode(String collectionMode) {
        this.collectionMode = collectionMode;
    }

    public String getDevoteeName() {
        return devoteeName;
    }

    public void setDevoteeName(String devoteeName) {
        this.devoteeName = devoteeName;
    }

    public String getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(String shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public String getPrasadamMasterId() {
        return prasadamMasterId;
    }

    public void setPrasadamMasterId(String prasadamMasterId) {
        this.prasadamMasterId = prasadamMasterId;
    }

    public String getDeliverTypeId() {
        return deliverTypeId;
    }

    public void setDeliverTypeId(String deliverTypeId) {
        this.deliverTypeId = deliverTypeId;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getContainerCharge() {
        return containerCharge;
    }

    public void setContainerCharge(String containerCharge) {
        this.containerCharge = containerCharge;
    }

    public String getCottonBag() {
        return cottonBag;
    }

    public void setCottonBag(String cottonBag) {
        this.cottonBag = cottonBag;
    }

    public String getCottonBagPrice() {
        return cottonBagPrice;
    }

    public void setCottonBagPrice(String cottonBagPrice) {
        this.cottonBagPrice = cottonBagPrice;
    }

    public String getNoOfPrasadamsAvailable() {
        return noOfPrasadamsAvailable;
    }

    /**
     * No comparison with quantity happens here; the value is stored as given.
     */
    public void setNoOfPrasadamsAvailable(String noOfPrasadamsAvailable) {
        this.noOfPrasadamsAvailable = noOfPrasadamsAvailable;
    }

    public String getDeliverTypeName() {
        return deliverTypeName;
    }

    public void setDeliverTypeName(String deliverTypeName) {
        this.deliverTypeName = deliverTypeName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getPostalChargeIndia() {
        return postalChargeIndia;
    }

    public void setPostalChargeIndia(String postalChargeIndia) {
        this.postalChargeIndia = postalChargeIndia;
    }

    public String getPostalChargeAbroad() {
        return postalChargeAbroad;
    }

    public void setPostalChargeAbroad(String postalChargeAbroad) {
        this.postalChargeAbroad = postalChargeAbroad;
    }

    public PrasadamValidate getPrasadamValidate() {
        return prasadamValidate;
    }

    /**
     * Keeps the given reference, so later changes to that object show through getPrasadamValidate.
     */
    public void setPrasadamValidate(PrasadamValidate prasadamValidate) {
        this.prasadamValidate = prasadamValidate;
    }

    public String getPrasadamTypeId() {
        return prasadamTypeId;
    }

    public void setPrasadamTypeId(String prasadamTypeId) {
        this.prasadamTypeId = prasadamTypeId;
    }

    public String getPrasadamDate() {
        return prasadamDate;
    }

    /**
     * Accepts null or any text, and code that later turns this into a date has to handle a value
     * it cannot parse.
     */
    public void setPrasadamDate(String prasadamDate) {
        this.prasadamDate = prasadamDate;
    }

    public String getPrasadamPrice() {
        return prasadamPrice;
    }

    /**
     * Stores the text unchanged, so "120.00" and "120" stay different strings, and comparing
     * prices as strings can disagree with comparing them as numbers.
     */
    public void setPrasadamPrice(String prasadamPrice) {
        this.prasadamPrice = prasadamPrice;
    }
}
