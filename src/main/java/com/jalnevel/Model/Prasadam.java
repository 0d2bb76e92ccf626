/*
 * Describes one prasadam item with its name, prices, measure, collection timings, postal charges
 * for India and abroad, a counter, a chosen delivery type and a quantity. All fields are Strings
 * with plain accessor pairs. Amounts are never added or checked here, and any field may be null.
 * Unlike the pooja models, this class does not implement Serializable, and PrasadamTypes holds a
 * list of these objects.
 */
package com.jalnevel.Model;

public class Prasadam {
    private String poojaPrasadamId;
    private String poojaPrasadamName;
    /**
     * poojaPrasadamPrice and price are two separate fields, and setting one does not change the
     * other. A caller must read whichever field its data source filled.
     */
    private String poojaPrasadamPrice;
    private String measure;
    private String collectionTimings;
    private String price;
    /**
     * Both postal charges are kept whatever postalEligibility holds, and nothing here ties the
     * charges to that field.
     */
    private String postalChargeAbroad;
    private String postalChargeIndia;
    private String postalEligibility;
    private String counterNo;

    /**
     * These three fields sit apart from the item details and each is set on its own.
     * deliverTypeName is not looked up from deliverTypeId, so a caller must set both for them to
     * agree.
     */
    private String deliverTypeId;
    private String deliverTypeName;
    private String quantity;

    public String getPoojaPrasadamId() {
        return poojaPrasadamId;
    }

    public void setPoojaPrasadamId(String poojaPrasadamId) {
        this.poojaPrasadamId = poojaPrasadamId;
    }

    public String getPoojaPrasadamName() {
        return poojaPrasadamName;
    }

    public void setPoojaPrasadamName(String poojaPrasadamName) {
        this.poojaPrasadamName = poojaPrasadamName;
    }

    public String getPoojaPrasadamPrice() {
        return poojaPrasadamPrice;
    }

    public void setPoojaPrasadamPrice(String poojaPrasadamPrice) {
        this.poojaPrasadamPrice = poojaPrasadamPrice;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public String getCollectionTimings() {
        return collectionTimings;
    }

    public void setCollectionTimings(String collectionTimings) {
        this.collectionTimings = collectionTimings;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPostalChargeAbroad() {
        return postalChargeAbroad;
    }

    public void setPostalChargeAbroad(String postalChargeAbroad) {
        this.postalChargeAbroad = postalChargeAbroad;
    }

    public String getPostalChargeIndia() {
        return postalChargeIndia;
    }

    public void setPostalChargeIndia(String postalChargeIndia) {
        this.postalChargeIndia = postalChargeIndia;
    }

    public String getPostalEligibility() {
        return postalEligibility;
    }

    public void setPostalEligibility(String postalEligibility) {
        this.postalEligibility = postalEligibility;
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        this.counterNo = counterNo;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getDeliverTypeId() {
        return deliverTypeId;
    }

    public void setDeliverTypeId(String deliverTypeId) {
        this.deliverTypeId = deliverTypeId;
    }

    public String getDeliverTypeName() {
        return deliverTypeName;
    }

    public void setDeliverTypeName(String deliverTypeName) {
        this.deliverTypeName = deliverTypeName;
    }
}
