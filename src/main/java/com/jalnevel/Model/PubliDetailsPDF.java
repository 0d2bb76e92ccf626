/*
 * Holds sixteen text fields for one publication line: several ids, quantity, subscription dates,
 * type and duration, amount, unit price, language, item name and discount applicability. Each
 * field has a getter and setter that store or return the value with no checks, so every field
 * reads null until set. The class derives nothing from its fields: amount is not computed from
 * quantity and unit price, and the subscription dates are not checked against duration. It is not
 * Serializable, so instances cannot be written out through Java serialization as they stand.
 */
package com.jalnevel.Model;

public class PubliDetailsPDF {
    private String pbDetailsId;
    private String publicationAvailabilityId;
    private String publicationGroupId;
    private String quantity;
    /**
     * Both subscription dates are free text, and nothing checks that the from date comes before
     * the to date.
     */
    private String subscriptionFromDate;
    private String subscriptionToDate;
    private String subscriptionTypeId;
    /**
     * Stored apart from the two dates, so a duration that disagrees with them is kept without
     * error.
     */
    private String duration;
    private String subscriptionTypeName;
    /**
     * Not computed here: with quantity "2" and unit_Price "50", this field keeps whatever was last
     * set rather than becoming "100".
     */
    private String amount;
    /**
     * The underscore carries into the accessor names getUnit_Price and setUnit_Price, so any code
     * that binds properties by accessor name must use that spelling.
     */
    private String unit_Price;
    private String languageId;
    private String publicationsSubTypeId;
    private String publicationsTypeId;
    private String itemName;
    /**
     * Free text, not limited here to any fixed set of values.
     */
    private String discountApplicability;

    public String getPbDetailsId() {
        return pbDetailsId;
    }

    public void setPbDetailsId(String pbDetailsId) {
        this.pbDetailsId = pbDetailsId;
    }

    public String getPublicationAvailabilityId() {
        return publicationAvailabilityId;
    }

    public void setPublicationAvailabilityId(String publicationAvailabilityId) {
        this.publicationAvailabilityId = publicationAvailabilityId;
    }

    public String getPublicationGroupId() {
        return publicationGroupId;
    }

    public void setPublicationGroupId(String publicationGroupId) {
        this.publicationGroupId = publicationGroupId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSubscriptionFromDate() {
        return subscriptionFromDate;
    }

    public void setSubscriptionFromDate(String subscriptionFromDate) {
        this.subscriptionFromDate = subscriptionFromDate;
    }

    public String getSubscriptionToDate() {
        return subscriptionToDate;
    }

    public void setSubscriptionToDate(String subscriptionToDate) {
        this.subscriptionToDate = subscriptionToDate;
    }

    public String getSubscriptionTypeId() {
        return subscriptionTypeId;
    }

    public void setSubscriptionTypeId(String subscriptionTypeId) {
        this.subscriptionTypeId = subscriptionTypeId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSubscriptionTypeName() {
        return subscriptionTypeName;
    }

    public void setSubscriptionTypeName(String subscriptionTypeName) {
        this.subscriptionTypeName = subscriptionTypeName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUnit_Price() {
        return unit_Price;
    }

    public void setUnit_Price(String unit_Price) {
        this.unit_Price = unit_Price;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public String getPublicationsSubTypeId() {
        return publicationsSubTypeId;
    }

    public void setPublicationsSubTypeId(String publicationsSubTypeId) {
        this.publicationsSubTypeId = publicationsSubTypeId;
    }

    public String getPublicationsTypeId() {
        return publicationsTypeId;
    }

    public void setPublicationsTypeId(String publicationsTypeId) {
        this.publicationsTypeId = publicationsTypeId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getDiscountApplicability() {
        return discountApplicability;
    }

    /**
     * Stores the text as given, including null or an empty string.
     */
    public void setDiscountApplicability(String discountApplicability) {
        this.discountApplicability = discountApplicability;
    }
}
