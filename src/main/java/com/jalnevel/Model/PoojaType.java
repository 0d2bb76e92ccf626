/*
 * Holds one pooja offering as plain text: its id, name, price, minimum and maximum quantity,
 * several eligibility and applicability values, remarks, a description and optional container
 * details. Every field is a String with a matching getter and setter. The accessors do no parsing,
 * checking or defaulting, so a price or quantity stays text until a caller converts it, and any
 * field may be null. The class implements Serializable, and PoojaTypeMain keeps a list of these
 * objects. toString builds a short label from the name and price.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class PoojaType  implements Serializable {

    private String poojaTypeId;
    private String poojaName;
    private String isDefaultPrasadam;
    /**
     * The two quantity bounds are kept as text and never compared here. A caller that converts
     * them must handle non-numeric or null values, and nothing stops minQuantity from being larger
     * than maxQuantity.
     */
    private String maxQuantity;
    private String minQuantity;
    private String poojaPrice;
    private String quotaEligibility;
    private String serviceTypeId;
    private String remarks;
    private String poojaDescription;
    private String containerApplicability;
    /**
     * The three conatiner fields are stored independently of containerApplicability and of each
     * other. Setting one neither sets nor clears the rest.
     */
    private String conatinerId;
    private String conatinerCharge;
    private String conatinerDesc;
    private String blockEligibility;
    private String dateRangeApplicability;

    public String getPoojaTypeId() {
        return poojaTypeId;
    }

    public void setPoojaTypeId(String poojaTypeId) {
        this.poojaTypeId = poojaTypeId;
    }

    public String getPoojaName() {
        return poojaName;
    }

    public void setPoojaName(String poojaName) {
        this.poojaName = poojaName;
    }

    public String getIsDefaultPrasadam() {
        return isDefaultPrasadam;
    }

    public void setIsDefaultPrasadam(String isDefaultPrasadam) {
        this.isDefaultPrasadam = isDefaultPrasadam;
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

    public String getPoojaPrice() {
        return poojaPrice;
    }

    public void setPoojaPrice(String poojaPrice) {
        this.poojaPrice = poojaPrice;
    }

    public String getQuotaEligibility() {
        return quotaEligibility;
    }

    public void setQuotaEligibility(String quotaEligibility) {
        this.quotaEligibility = quotaEligibility;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPoojaDescription() {
        return poojaDescription;
    }

    public void setPoojaDescription(String poojaDescription) {
        this.poojaDescription = poojaDescription;
    }

    public String getContainerApplicability() {
        return containerApplicability;
    }

    public void setContainerApplicability(String containerApplicability) {
        this.containerApplicability = containerApplicability;
    }

    public String getConatinerId() {
        return conatinerId;
    }

    public void setConatinerId(String conatinerId) {
        this.conatinerId = conatinerId;
    }

    public String getConatinerCharge() {
        return conatinerCharge;
    }

    public void setConatinerCharge(String conatinerCharge) {
        this.conatinerCharge = conatinerCharge;
    }

    public String getConatinerDesc() {
        return conatinerDesc;
    }

    public void setConatinerDesc(String conatinerDesc) {
        this.conatinerDesc = conatinerDesc;
    }

    public String getBlockEligibility() {
        return blockEligibility;
    }

    public void setBlockEligibility(String blockEligibility) {
        this.blockEligibility = blockEligibility;
    }

    public String getDateRangeApplicability() {
        return dateRangeApplicability;
    }

    public void setDateRangeApplicability(String dateRangeApplicability) {
        this.dateRangeApplicability = dateRangeApplicability;
    }

    @Override
    public String toString() {
        return getPoojaName() + "(\u20B9" + getPoojaPrice() +")";
    }

}
