/*
 * Holds one pooja or prasadam booking as a flat set of text values plus a few nested pilgrim and
 * validation objects, read and written only through plain getter and setter pairs. Every scalar,
 * including counts, prices, charges, dates and times, is kept as a String, so no parsing, range
 * check or default happens here, and each unset field reads back as null. The class declares no
 * constructor, so the implicit no-argument one creates an empty instance that callers fill field
 * by field in any order. It implements Serializable, so an instance can go through Java
 * serialization as long as every non-null nested object is serializable as well.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No equals or hashCode is declared, so two bookings holding identical values are still different
 * objects as set members or map keys. With no serialVersionUID, the JVM derives one from the class
 * shape, so adding, removing or retyping a field makes instances serialized before the change fail
 * to read back with InvalidClassException.
 */
public class Pooja implements Serializable {
    /**
     * Identifier fields like this one are opaque text: the class neither generates nor validates
     * them, so a null or empty value is stored as readily as a real one.
     */
    private String userId;
    private String cartToDate;
    private String poojaBookingId;
    private String poojaTypeId;
    private String poojaSubTypeId;
    private String channelTypeId;
    private String batchName;
    /**
     * The start date and poojaEndDate are separate strings with no format or ordering check, so an
     * end before the start is accepted. Comparing them as strings only orders correctly when the
     * text is laid out year, month, day with fixed widths.
     */
    private String poojaDate;
    /**
     * The female, male and person counts are set independently, and nothing here keeps noOfPersons
     * equal to the other two: setting noOfMale to "2" and noOfFemale to "1" leaves noOfPersons at
     * whatever was set before, possibly null.
     */
    private String noOfFemale;
    private String noOfMale;
    private String noOfPersons;
    private String noOfPoojas;
    /**
     * Totals are not derived from poojaPrice, quantity or charges, so a caller must compute and
     * set them. Because they are strings, compare them only after parsing: "100".compareTo("99")
     * is negative, so text order would rank 100 below 99.
     */
    private String ticketPriceTotal;
    private String bookingSelfOther;
    private String bookingStatus;
    private String serviceTypeId;
    private String reportingPlace;
    private String reportingTime;
    /**
     * maxQuantity and minQuantity bound nothing by themselves; no check ties quantity to them or
     * keeps the minimum at or below the maximum.
     */
    private String maxQuantity;
    private String minQuantity;
    private String quotaEligibility;
    private String paymentMode;
    private String paymentReference;
    private String poojaName;
    private String poojaSubTypeName;
    private String poojaDesc;
    private String quantity;
    private String reqChannel;
    private String rowStatus;
    private String serviceCharge;
    private String ticketAvailabilityStatus;
    /**
     * This pilgrim value is a single string, kept apart from the two pilgrim lists and the single
     * pilgrim object; none of them is filled from the others.
     */
    private String poojaBookingPilgrim;
    private String poojaPrice;
    /**
     * The nested validation objects are part of the serialized form, so writing a booking whose
     * poojaValidate or prasadamValidate is non-null and not serializable throws
     * NotSerializableException.
     */
    private PoojaValidate poojaValidate;
    /**
     * The setter stores the caller's list reference and the getter hands back that same list, so
     * items added or removed through either side change this booking. Both lists are null until
     * set.
     */
    private ArrayList<DarshanBookingPilgrim> darshanBookingPilgrims;
    private ArrayList<MasterPilgrim> pilgrims;
    private String collectionMode;
    private String shippingCharge;
    private String devoteeName;
    private String prasadamMasterId;
    private String deliverTypeId;
    /**
     * totalPrice and ticketPriceTotal are two distinct fields; setting one never updates the
     * other.
     */
    private String totalPrice;
    private String containerCharge;
    private String cottonBag;
    private String cottonBagPrice;
    private String noOfPrasadamsAvailable;
    private String deliverTypeName;
    private String serviceName;
    /**
     * The domestic and abroad postal charges are both stored; nothing here chooses between them by
     * delivery type.
     */
    private String postalChargeIndia;
    private String postalChargeAbroad;
    private PrasadamValidate prasadamValidate;
    /**
     * pilgrim, nominee and guardian are separate references, but nothing prevents passing the same
     * MasterPilgrim to two setters, in which case an edit made through one getter shows through
     * the other.
     */
    private MasterPilgrim pilgrim;
    private MasterPilgrim nominee;
    private MasterPilgrim guardian;
    private String packingCharges;
    private String containerApplicability;
    private String containerId;
    private String containerDesc;
    private String poojaEndDate;
    /**
     * activeDays and blockedDays are free text; this class does not parse them or check that a day
     * appears in only one of them.
     */
    private String activeDays;
    private String blockedDays;
    /**
     * Kept as a String rather than a boolean, so any text, including null, is accepted. Because
     * its getter is getIsDefaultPrasadam, JavaBeans introspection names the property
     * isDefaultPrasadam, not defaultPrasadam.
     */
    private String isDefaultPrasadam;
    private String dateRangeApplicability;
    private String quantityPerDay;




    /**
     * The accessors below do no conversion, trimming or null handling: each getter returns the
     * stored reference and each setter overwrites it, so calls may come in any order and a later
     * set simply replaces an earlier one.
     */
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

    public String getPoojaTypeId() {
        return poojaTypeId;
    }

    public void setPoojaTypeId(String poojaTypeId) {
        this.poojaTypeId = poojaTypeId;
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

    public String getPoojaDate() {
        return poojaDate;
    }

    public void setPoojaDate(String poojaDate) {
        this.poojaDate = poojaDate;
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

    public PoojaValidate getPoojaValidate() {
        return poojaValidate;
    }

    /**
     * Replaces the nested validation object by reference, so later edits made through the passed
     * object remain visible from this booking.
     */
    public void setPoojaValidate(PoojaValidate poojaValidate) {
        this.poojaValidate = poojaValidate;
    }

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
     * Passing null clears the list, after which getPilgrims returns null rather than an empty
     * list, so callers iterating it need a null check.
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

    /**
     * Sets only the id; deliverTypeName is a separate field and stays as it was, so the two can
     * describe different delivery types until both are set.
     */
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

    public void setPrasadamValidate(PrasadamValidate prasadamValidate) {
        this.prasadamValidate = prasadamValidate;
    }

    public MasterPilgrim getPilgrim() {
        return pilgrim;
    }

    public void setPilgrim(MasterPilgrim pilgrim) {
        this.pilgrim = pilgrim;
    }

    public MasterPilgrim getNominee() {
        return nominee;
    }

    public void setNominee(MasterPilgrim nominee) {
        this.nominee = nominee;
    }

    public MasterPilgrim getGuardian() {
        return guardian;
    }

    public void setGuardian(MasterPilgrim guardian) {
        this.guardian = guardian;
    }

    public String getPackingCharges() {
        return packingCharges;
    }

    public void setPackingCharges(String packingCharges) {
        this.packingCharges = packingCharges;
    }

    public String getContainerApplicability() {
        return containerApplicability;
    }

    public void setContainerApplicability(String containerApplicability) {
        this.containerApplicability = containerApplicability;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getContainerDesc() {
        return containerDesc;
    }

    public void setContainerDesc(String containerDesc) {
        this.containerDesc = containerDesc;
    }

    public String getPoojaEndDate() {
        return poojaEndDate;
    }

    public void setPoojaEndDate(String poojaEndDate) {
        this.poojaEndDate = poojaEndDate;
    }

    public String getActiveDays() {
        return activeDays;
    }

    public void setActiveDays(String activeDays) {
        this.activeDays = activeDays;
    }

    public String getBlockedDays() {
        return blockedDays;
    }

    public void setBlockedDays(String blockedDays) {
        this.blockedDays = blockedDays;
    }

    public String getIsDefaultPrasadam() {
        return isDefaultPrasadam;
    }

    public void setIsDefaultPrasadam(String isDefaultPrasadam) {
        this.isDefaultPrasadam = isDefaultPrasadam;
    }

    public String getDateRangeApplicability() {
        return dateRangeApplicability;
    }

    public void setDateRangeApplicability(String dateRangeApplicability) {
        this.dateRangeApplicability = dateRangeApplicability;
    }

    public String getQuantityPerDay() {
        return quantityPerDay;
    }

    /**
     * quantityPerDay, like quantity, is stored as given and is not multiplied by any day count or
     * checked against poojaEndDate.
     */
    public void setQuantityPerDay(String quantityPerDay) {
        this.quantityPerDay = quantityPerDay;
    }
}
