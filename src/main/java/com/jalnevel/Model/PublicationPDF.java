/*
 * Gathers the values for one publication booking receipt: booking and transaction ids, status,
 * delivery address and contact, group, charges, totals, discount, barcode, booking date, category,
 * amount in words and a list of PubliDetailsPDF lines. Fields are set one by one through setters
 * and read back through getters. Nothing derives one value from another, so grandTotal, subTotal,
 * discountAmount and amountInWords agree only if the caller sets them consistently. The class does
 * not implement Serializable, and every field is null until its setter runs.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class PublicationPDF {
    private String publicationBookingId;
    /**
     * The address lines, pincode, city, state, country and landmark are separate texts;
     * shippingAddress below is an independent field and is not built from them.
     */
    private String address_line1;
    private String address_line2;
    private String pincode;
    private String bookingStatus;
    private String transactionId;
    private String channelTypeId;
    private String city;
    private String country;
    private String landmark;
    /**
     * The mobile number is stored as given, with no format check.
     */
    private String mobile_number;
    private String name;
    private String publicationGroupId;
    private String receiptName;
    private String receiptStatus;
    private String serviceTypeId;
    private String shipping_AS_Regn;
    private String state;
    /**
     * grandTotal, shippingCharges and packingCharges are text. Adding them as Strings
     * concatenates, so "500" + "50" gives "50050" instead of 550; parse them first.
     */
    private String grandTotal;
    private String totalWeight;
    private String shippingCharges;
    private String packingCharges;
    private String userId;
    private String barcode;
    /**
     * discountAmount and discountPercentage are both stored, and neither is derived from the other
     * or from subTotal.
     */
    private String discountAmount;
    /**
     * The booking date is text; sorting or comparing it needs parsing, because String order is
     * lexical.
     */
    private String dateOfBooking;
    private String category;
    private String emailId;
    /**
     * amountInWords is set separately from grandTotal, so nothing here keeps the wording in step
     * with the figure.
     */
    private String amountInWords;
    private String shippingAddress;
    private String subTotal;
    private String discountPercentage;
    /**
     * Holds the caller's list of detail lines; the getter returns it directly, so changes made
     * through either side are shared.
     */
    private ArrayList<PubliDetailsPDF> pubDetailsPDFArrayList;

    public String getPublicationBookingId() {
        return publicationBookingId;
    }

    public void setPublicationBookingId(String publicationBookingId) {
        this.publicationBookingId = publicationBookingId;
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

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setChannelTypeId(String channelTypeId) {
        this.channelTypeId = channelTypeId;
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

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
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

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public void setReceiptStatus(String receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setShipping_AS_Regn(String shipping_AS_Regn) {
        this.shipping_AS_Regn = shipping_AS_Regn;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getShippingCharges() {
        return shippingCharges;
    }

    public void setShippingCharges(String shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public String getPackingCharges() {
        return packingCharges;
    }

    public void setPackingCharges(String packingCharges) {
        this.packingCharges = packingCharges;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDateOfBooking() {
        return dateOfBooking;
    }

    public void setDateOfBooking(String dateOfBooking) {
        this.dateOfBooking = dateOfBooking;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getAmountInWords() {
        return amountInWords;
    }

    public void setAmountInWords(String amountInWords) {
        this.amountInWords = amountInWords;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    /**
     * Returns null if setPubDetailsPDFArrayList was never called, so code iterating the result
     * must handle that case.
     */
    public ArrayList<PubliDetailsPDF> getPubDetailsPDFArrayList() {
        return pubDetailsPDFArrayList;
    }

    public void setPubDetailsPDFArrayList(ArrayList<PubliDetailsPDF> pubDetailsPDFArrayList) {
        this.pubDetailsPDFArrayList = pubDetailsPDFArrayList;
    }
}
