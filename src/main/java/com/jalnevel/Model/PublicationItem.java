/*
 * Holds one publication line as a mutable bean: the publication's descriptive fields (type,
 * subtype, group, language, price, weight, limits, quota and discount settings), the buyer's
 * selected quantity and total price, charge and booking ids, and an optional nested
 * SubscriptionModel. Every value, numeric ones included, is kept as a String. No method parses,
 * checks or computes anything, so each getter returns exactly what the last setter stored. Both
 * this class and SubscriptionModel implement Serializable and hold only strings or each other, so
 * an item and its subscription go through Java serialization together.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class PublicationItem implements Serializable {

    /**
     * The public no-argument constructor leaves every field null except selQuantity, so the object
     * can be built empty and then filled through setters.
     */
    public PublicationItem() {
    }

    private String publicationsSubTypeId;
    private String publicationsSubTypeName;
    private String publicationsMalayalamName;
    private String groupId;
    private String groupName;
    private String publicationsTypeId;
    private String publicationsTypeName;
    private String languageId;
    private String languageName;
    /**
     * Price, weight, limit and quota values are strings, so the caller must parse them before
     * doing arithmetic. A null or non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String unitPrice;
    private String weight;
    private String maxQuantity;
    private String quotaApplicability;
    private String quotaAvailable;
    private String discountApplicability;

    /**
     * Stored by reference: getSubscriptionModel returns the same object that was set, so a change
     * made through either reference shows in both.
     */
    private SubscriptionModel subscriptionModel;

    /**
     * Starts as the empty string rather than null, so a fresh item returns "" here. Code that
     * parses this value must handle that case, since Integer.parseInt("") throws
     * NumberFormatException.
     */
    private String selQuantity = "";
    /**
     * Not derived from unitPrice and selQuantity; it keeps whatever was last set. A caller that
     * changes the quantity must also reset this value to keep the two consistent.
     */
    private String totalPrice;

    public String getPublicationsSubTypeId() {
        return publicationsSubTypeId;
    }

    public void setPublicationsSubTypeId(String publicationsSubTypeId) {
        this.publicationsSubTypeId = publicationsSubTypeId;
    }

    public String getPublicationsSubTypeName() {
        return publicationsSubTypeName;
    }

    public void setPublicationsSubTypeName(String publicationsSubTypeName) {
        this.publicationsSubTypeName = publicationsSubTypeName;
    }

    public String getPublicationsMalayalamName() {
        return publicationsMalayalamName;
    }

    public void setPublicationsMalayalamName(String publicationsMalayalamName) {
        this.publicationsMalayalamName = publicationsMalayalamName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPublicationsTypeId() {
        return publicationsTypeId;
    }

    public void setPublicationsTypeId(String publicationsTypeId) {
        this.publicationsTypeId = publicationsTypeId;
    }

    public String getPublicationsTypeName() {
        return publicationsTypeName;
    }

    public void setPublicationsTypeName(String publicationsTypeName) {
        this.publicationsTypeName = publicationsTypeName;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(String maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public String getQuotaApplicability() {
        return quotaApplicability;
    }

    public void setQuotaApplicability(String quotaApplicability) {
        this.quotaApplicability = quotaApplicability;
    }

    public String getQuotaAvailable() {
        return quotaAvailable;
    }

    public void setQuotaAvailable(String quotaAvailable) {
        this.quotaAvailable = quotaAvailable;
    }

    public String getDiscountApplicability() {
        return discountApplicability;
    }

    public void setDiscountApplicability(String discountApplicability) {
        this.discountApplicability = discountApplicability;
    }

    public SubscriptionModel getSubscriptionModel() {
        return subscriptionModel;
    }

    public void setSubscriptionModel(SubscriptionModel subscriptionModel) {
        this.subscriptionModel = subscriptionModel;
    }

    public String getSelQuantity() {
        return selQuantity;
    }

    public void setSelQuantity(String selQuantity) {
        this.selQuantity = selQuantity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * These charge, subscription and booking fields are declared after the first group of
     * accessors but work the same way: plain strings, null until set.
     */
    private String chargesId;
    private String packing_Charges;
    private String shipping_charges;
    private String subscriptionTypeId;
    private String publicationBookingDetailId;
    private String imagePath;

    public String getChargesId() {
        return chargesId;
    }

    public void setChargesId(String chargesId) {
        this.chargesId = chargesId;
    }

    /**
     * The underscore is part of the accessor name. Under JavaBeans naming the properties therefore
     * come out as packing_Charges and shipping_charges, and renaming these accessors changes the
     * property names seen by anything that maps by them.
     */
    public String getPacking_Charges() {
        return packing_Charges;
    }

    public void setPacking_Charges(String packing_Charges) {
        this.packing_Charges = packing_Charges;
    }

    public String getShipping_charges() {
        return shipping_charges;
    }

    public void setShipping_charges(String shipping_charges) {
        this.shipping_charges = shipping_charges;
    }


    /**
     * This subscriptionTypeId is a separate field from the one inside SubscriptionModel; setting
     * one does not update the other.
     */
    public String getSubscriptionTypeId() {
        return subscriptionTypeId;
    }

    public void setSubscriptionTypeId(String subscriptionTypeId) {
        this.subscriptionTypeId = subscriptionTypeId;
    }

    public String getPublicationBookingDetailId() {
        return publicationBookingDetailId;
    }

    public void setPublicationBookingDetailId(String publicationBookingDetailId) {
        this.publicationBookingDetailId = publicationBookingDetailId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
