/*
 * Holds one shipping and packing charge row tied to a weight range from weightFrom to weightTo.
 * All values are stored as text, with no checks.
 */
package com.jalnevel.Model;

public class PubCharge {
    private String publicationsChargesId;
    private String weightFrom;
    /**
     * The bounds are plain text, so a caller matching a weight must parse both and pick inclusive
     * or exclusive comparison itself. Comparing them as Strings would put "10" before "9".
     */
    private String weightTo;
    private String shippingCharges;
    private String packingCharges;

    public void setPublicationsChargesId(String publicationsChargesId) {
        this.publicationsChargesId = publicationsChargesId;
    }

    public void setWeightFrom(String weightFrom) {
        this.weightFrom = weightFrom;
    }

    public void setWeightTo(String weightTo) {
        this.weightTo = weightTo;
    }

    public void setShippingCharges(String shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public void setPackingCharges(String packingCharges) {
        this.packingCharges = packingCharges;
    }

    public String getWeightFrom() {
        return weightFrom;
    }

    public String getWeightTo() {
        return weightTo;
    }

    public String getShippingCharges() {
        return shippingCharges;
    }

    public String getPackingCharges() {
        return packingCharges;
    }
}
