/*
 * Holds one donation transaction as text values: transaction and offering dates, offering and cart
 * ids, category and fund type ids and names, amount and currency, the name it is on behalf of, PAN
 * number, status, 80G fields and a receipt path. It is Serializable so the record can be passed as
 * one object, and it does no parsing or validation.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class DonationTrans implements Serializable {
    /**
     * Every field is null until its setter runs. Ids and names come in matching pairs, such as
     * fundtypeId and fundtypeName, and nothing here keeps each pair consistent, so setting one
     * does not update the other.
     */
    private String transactionDate,offeringId,donationCategoryId,donationCategoryName,fundtypeId,fundtypeName,offeringAmount,onBehalfOf,serviceTypeId,panNumber,currencyType,donationStatus,applicability_80G,amount_80G,receiptPath,offeringDate,cartId;

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getOfferingId() {
        return offeringId;
    }

    public void setOfferingId(String offeringId) {
        this.offeringId = offeringId;
    }

    public String getDonationCategoryId() {
        return donationCategoryId;
    }

    public void setDonationCategoryId(String donationCategoryId) {
        this.donationCategoryId = donationCategoryId;
    }

    public String getDonationCategoryName() {
        return donationCategoryName;
    }

    public void setDonationCategoryName(String donationCategoryName) {
        this.donationCategoryName = donationCategoryName;
    }

    public String getFundtypeId() {
        return fundtypeId;
    }

    public void setFundtypeId(String fundtypeId) {
        this.fundtypeId = fundtypeId;
    }

    public String getFundtypeName() {
        return fundtypeName;
    }

    public void setFundtypeName(String fundtypeName) {
        this.fundtypeName = fundtypeName;
    }

    public String getOfferingAmount() {
        return offeringAmount;
    }

    public void setOfferingAmount(String offeringAmount) {
        this.offeringAmount = offeringAmount;
    }

    public String getOnBehalfOf() {
        return onBehalfOf;
    }

    public void setOnBehalfOf(String onBehalfOf) {
        this.onBehalfOf = onBehalfOf;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getDonationStatus() {
        return donationStatus;
    }

    public void setDonationStatus(String donationStatus) {
        this.donationStatus = donationStatus;
    }

    /**
     * The underscore in the accessor name makes the bean property applicability_80G. Code that
     * maps fields by bean naming sees that spelling, not the eightyGApplicability name used in
     * DonationFundType.
     */
    public String getApplicability_80G() {
        return applicability_80G;
    }

    public void setApplicability_80G(String applicability_80G) {
        this.applicability_80G = applicability_80G;
    }

    public String getAmount_80G() {
        return amount_80G;
    }

    public void setAmount_80G(String amount_80G) {
        this.amount_80G = amount_80G;
    }

    public String getReceiptPath() {
        return receiptPath;
    }

    public void setReceiptPath(String receiptPath) {
        this.receiptPath = receiptPath;
    }

    /**
     * offeringDate is separate from transactionDate. Both are plain strings, so a caller that
     * orders or compares them by date must parse them first.
     */
    public String getOfferingDate() {
        return offeringDate;
    }

    public void setOfferingDate(String offeringDate) {
        this.offeringDate = offeringDate;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }
}
