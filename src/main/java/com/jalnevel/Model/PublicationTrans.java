/*
 * Holds one publication order record as plain strings: cart and booking identifiers, the charge
 * breakdown, status, group and service labels, magazine and subscription details, address and
 * start and end dates, plus a nested ItemCount. Every field starts null and changes only through
 * its own setter. No method derives or checks one field from another. The class is Serializable,
 * so an instance can be written out as a whole.
 */
package com.jalnevel.Model;

import java.io.Serializable;

/**
 * Java serialization covers every non-transient field here, so writing an instance with a non-null
 * itemCount throws NotSerializableException unless ItemCount is itself serializable.
 */
public class PublicationTrans implements Serializable {
    private String transactionDate;
    private String cartId;
    private String serviceType;
    /**
     * The four money fields are strings, and nothing here checks that totalCharges equals
     * subTotalAmt plus packingCharges plus shippingCharges; a caller that needs a sum must parse
     * each value and handle null or non-numeric text.
     */
    private String subTotalAmt;
    private String packingCharges;
    private String shippingCharges;
    private String totalCharges;
    private String status;
    private String groupId;
    private String groupName;
    private String serviceName;
    private String bookingNo;
    private String magazine;
    private String subscriptionType;
    private String address;
    /**
     * Start and end dates are unparsed strings with no enforced format, and nothing here checks
     * that endDate is not before startDate.
     */
    private String startDate;
    private String endDate;
    private ItemCount itemCount;

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getSubTotalAmt() {
        return subTotalAmt;
    }

    public void setSubTotalAmt(String subTotalAmt) {
        this.subTotalAmt = subTotalAmt;
    }

    public String getPackingCharges() {
        return packingCharges;
    }

    public void setPackingCharges(String packingCharges) {
        this.packingCharges = packingCharges;
    }

    public String getShippingCharges() {
        return shippingCharges;
    }

    public void setShippingCharges(String shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public String getTotalCharges() {
        return totalCharges;
    }

    public void setTotalCharges(String totalCharges) {
        this.totalCharges = totalCharges;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public void setMagazine(String magazine) {
        this.magazine = magazine;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns the same ItemCount reference that was stored, not a copy, so changes made through it
     * are seen by this record.
     */
    public ItemCount getItemCount() {
        return itemCount;
    }

    public void setItemCount(ItemCount itemCount) {
        this.itemCount = itemCount;
    }
}
