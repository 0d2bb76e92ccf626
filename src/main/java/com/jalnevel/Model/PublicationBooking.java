/*
 * Collects one publication order: delivery address and contact, group id and name, channel and
 * service type, price and weight totals, packing and shipping charges, session, request channel
 * and discount id. It also holds a nested validation result, an item count and the list of ordered
 * items. It implements Serializable, so serializing an instance also writes the nested
 * PublicationValidate, ItemCount and PublicationItem objects, and that works only if those types
 * are serializable too. Setters assign and getters return with no checks, so each total is
 * whatever the caller stored, not a sum computed from the items.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class PublicationBooking implements Serializable {
    /**
     * Holds a reference to the nested validation object; the getter returns this same instance, so
     * changes made through it show here.
     */
    private PublicationValidate publicationValidate;
    private String bookingId;
    /**
     * The address and contact fields are free text, and pinCode, mobileNumber and emailId get no
     * format check.
     */
    private String address_line1;
    private String address_line2;
    private String pinCode;
    private String city;
    private String country;
    private String channelTypeId;
    private String landmark;
    private String mobileNumber;
    private String name;
    /**
     * The group id and group name travel side by side, and nothing here keeps them consistent.
     */
    private String publicationGroupId;
    private String publicationsGroupName;
    private String serviceTypeId;
    private String shippingASRegn;
    private String emailId;
    private String state;
    /**
     * totalPrice and totalWeight are text, and they are not recomputed when publicationItems
     * changes.
     */
    private String totalPrice;
    private String totalWeight;
    private String userId;
    /**
     * packingCharges and shippingCharges are kept apart from totalPrice, and nothing here adds
     * them together.
     */
    private String packingCharges;
    private String shippingCharges;
    private String sessionId;
    private String requestChannel;
    /**
     * Only the discount id is stored here, not a discount amount or percentage.
     */
    private String discountId;
    private ItemCount itemCount;
    private ArrayList<PublicationItem> publicationItems;

    public PublicationValidate getPublicationValidate() {
        return publicationValidate;
    }

    public void setPublicationValidate(PublicationValidate publicationValidate) {
        this.publicationValidate = publicationValidate;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getAddress_line1() {
        return address_line1;
    }

    public void setAddress_line1(String address_line1) {
        this.address_line1 = address_line1;
    }

    public String getAddress_line2() {
        return address_line2;
    }

    public void setAddress_line2(String address_line2) {
        this.address_line2 = address_line2;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getChannelTypeId() {
        return channelTypeId;
    }

    public void setChannelTypeId(String channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublicationGroupId() {
        return publicationGroupId;
    }

    public void setPublicationGroupId(String publicationGroupId) {
        this.publicationGroupId = publicationGroupId;
    }

    public String getPublicationsGroupName() {
        return publicationsGroupName;
    }

    public void setPublicationsGroupName(String publicationsGroupName) {
        this.publicationsGroupName = publicationsGroupName;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getShippingASRegn() {
        return shippingASRegn;
    }

    public void setShippingASRegn(String shippingASRegn) {
        this.shippingASRegn = shippingASRegn;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPackingCharges() {
        return packingCharges;
    }

    public void setPackingCharges(String packingCharges) {
        this.packingCharges = packingCharges;
    }

    public void setShippingCharges(String shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setRequestChannel(String requestChannel) {
        this.requestChannel = requestChannel;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    /**
     * Returns the stored ItemCount instance itself; it is null if setItemCount was never called.
     */
    public ItemCount getItemCount() {
        return itemCount;
    }

    public void setItemCount(ItemCount itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it edits this booking.
     * It is null if the setter was never called.
     */
    public ArrayList<PublicationItem> getPublicationItems() {
        return publicationItems;
    }

    /**
     * Stores the given reference without copying, so the caller and this booking share one list.
     */
    public void setPublicationItems(ArrayList<PublicationItem> publicationItems) {
        this.publicationItems = publicationItems;
    }
}
