/*
 * Describes one line of a publication order: item and sub-item ids, names and description,
 * quantity, amount, unit price, postal charges, weight, image reference, per-order limits,
 * availability and day counts. Only seven fields (booking quantity, booking amount, detail id,
 * postal charges, pcm id, pscm id and unit price) can be read back. The rest have setters only.
 * Every value is stored as a String with no parsing or range check.
 */
package com.jalnevel.Model;

public class BookDetails {
    private String pcmName;
    private String pscmName;
    /**
     * The quantity is text and is never checked against maxQtyAllowedPerOrder, maxPerorderQty or
     * availabilityQty. Setting "10" with availability "3" is accepted unchanged.
     */
    private String bookingQuantity;
    /**
     * bookingAmount is not derived from unitPrice and bookingQuantity. With unitPrice "50" and
     * quantity "2", the amount stays whatever was last set rather than becoming "100".
     */
    private String bookingAmount;
    private String publicationsBookingDtlId;
    /**
     * postalCharges is independent of postalChargesAbroad and postalChargesIndia. Setting either
     * of those leaves this field unchanged, so the caller must choose and copy the right figure
     * itself.
     */
    private String postalCharges;
    /**
     * maxQtyAllowedPerOrder and maxPerorderQty are two distinct fields. Writing one does not
     * update the other, so they can hold different limits on the same object.
     */
    private String maxQtyAllowedPerOrder;
    private String organizationId;
    private String pcmId;
    private String postalChargesAbroad;
    private String postalChargesIndia;
    private String pscmDescription;
    private String pscmId;
    private String publicationImage;
    private String totalWeight;
    private String unitPrice;
    private String maxPerorderQty;
    private String availabilityQty;
    private String noOfDays;
    private String availedCount;

    public void setPcmName(String pcmName) {
        this.pcmName = pcmName;
    }

    public void setPscmName(String pscmName) {
        this.pscmName = pscmName;
    }

    public String getBookingQuantity() {
        return bookingQuantity;
    }

    public void setBookingQuantity(String bookingQuantity) {
        this.bookingQuantity = bookingQuantity;
    }

    public String getBookingAmount() {
        return bookingAmount;
    }

    public void setBookingAmount(String bookingAmount) {
        this.bookingAmount = bookingAmount;
    }

    public String getPublicationsBookingDtlId() {
        return publicationsBookingDtlId;
    }

    public void setPublicationsBookingDtlId(String publicationsBookingDtlId) {
        this.publicationsBookingDtlId = publicationsBookingDtlId;
    }

    public String getPostalCharges() {
        return postalCharges;
    }

    public void setPostalCharges(String postalCharges) {
        this.postalCharges = postalCharges;
    }

    /**
     * This setter only stores the value. No getter exists for it, and no setter in the class reads
     * it.
     */
    public void setMaxQtyAllowedPerOrder(String maxQtyAllowedPerOrder) {
        this.maxQtyAllowedPerOrder = maxQtyAllowedPerOrder;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getPcmId() {
        return pcmId;
    }

    public void setPcmId(String pcmId) {
        this.pcmId = pcmId;
    }

    public void setPostalChargesAbroad(String postalChargesAbroad) {
        this.postalChargesAbroad = postalChargesAbroad;
    }

    public void setPostalChargesIndia(String postalChargesIndia) {
        this.postalChargesIndia = postalChargesIndia;
    }

    public void setPscmDescription(String pscmDescription) {
        this.pscmDescription = pscmDescription;
    }

    public String getPscmId() {
        return pscmId;
    }

    public void setPscmId(String pscmId) {
        this.pscmId = pscmId;
    }

    public void setPublicationImage(String publicationImage) {
        this.publicationImage = publicationImage;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setMaxPerorderQty(String maxPerorderQty) {
        this.maxPerorderQty = maxPerorderQty;
    }

    public void setAvailabilityQty(String availabilityQty) {
        this.availabilityQty = availabilityQty;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public void setAvailedCount(String availedCount) {
        this.availedCount = availedCount;
    }
}
