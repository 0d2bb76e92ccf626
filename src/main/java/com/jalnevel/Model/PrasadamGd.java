/*
 * Holds one prasadam entry in a second layout, grouped into item details, counter and postal
 * details, and container details with quantity bounds and a bag price. Every field is a String
 * with a direct getter and setter, with no validation and no derived values. PrasadamTypes keeps
 * these objects in its prasadamGds list, next to its Prasadam list. The class does not implement
 * Serializable. toString gives the same name-and-rupee-price label as PoojaType.
 */
package com.jalnevel.Model;

public class PrasadamGd {

    private String prasadamId ;
    private String prasadamName;
    private String price;
    private String measure;

    /**
     * counterAvailability and isPostalApplicable are text, not booleans, so callers must compare
     * them as strings. Both postal charges are kept whatever value these fields hold.
     */
    private String counterAvailability;
    private String counterName;
    private String isPostalApplicable;
    private String postalChargesIndia;
    private String postalChargesAbroad;
    private String collectionTiming;

    /**
     * In the container group the quantity bounds are text and are never compared. A minimum above
     * the maximum, or a non-numeric value, is stored unchanged.
     */
    private String containerAvailability;
    private String containerId;
    private String maxQuantity;
    private String minQuantity;
    private String containerPrice;
    /**
     * bagPrice and distributeToDevotees are also free text. Neither one affects any other field or
     * the toString label.
     */
    private String bagPrice;
    private String distributeToDevotees;

    public String getPrasadamId() {
        return prasadamId;
    }

    public void setPrasadamId(String prasadamId) {
        this.prasadamId = prasadamId;
    }

    public String getPrasadamName() {
        return prasadamName;
    }

    public void setPrasadamName(String prasadamName) {
        this.prasadamName = prasadamName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public String getCounterAvailability() {
        return counterAvailability;
    }

    public void setCounterAvailability(String counterAvailability) {
        this.counterAvailability = counterAvailability;
    }

    public String getCounterName() {
        return counterName;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    public String getIsPostalApplicable() {
        return isPostalApplicable;
    }

    public void setIsPostalApplicable(String isPostalApplicable) {
        this.isPostalApplicable = isPostalApplicable;
    }

    public String getPostalChargesIndia() {
        return postalChargesIndia;
    }

    public void setPostalChargesIndia(String postalChargesIndia) {
        this.postalChargesIndia = postalChargesIndia;
    }

    public String getPostalChargesAbroad() {
        return postalChargesAbroad;
    }

    public void setPostalChargesAbroad(String postalChargesAbroad) {
        this.postalChargesAbroad = postalChargesAbroad;
    }

    public String getCollectionTiming() {
        return collectionTiming;
    }

    public void setCollectionTiming(String collectionTiming) {
        this.collectionTiming = collectionTiming;
    }

    public String getContainerAvailability() {
        return containerAvailability;
    }

    public void setContainerAvailability(String containerAvailability) {
        this.containerAvailability = containerAvailability;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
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

    public String getContainerPrice() {
        return containerPrice;
    }

    public void setContainerPrice(String containerPrice) {
        this.containerPrice = containerPrice;
    }

    public String getBagPrice() {
        return bagPrice;
    }

    public void setBagPrice(String bagPrice) {
        this.bagPrice = bagPrice;
    }

    public String getDistributeToDevotees() {
        return distributeToDevotees;
    }

    public void setDistributeToDevotees(String distributeToDevotees) {
        this.distributeToDevotees = distributeToDevotees;
    }

    @Override
    public String toString() {
        // Name "Laddu" and price "50" give Laddu(₹50). A null in either field appears as the word
        // null, because string concatenation converts it that way.
        return getPrasadamName() + "(\u20B9" + getPrice() +")";
    }
}
