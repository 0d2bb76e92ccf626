/*
 * Gathers the values needed to present one completed prasadam booking: booking, transaction and
 * barcode values, contact details, the item and its quantity, collection or delivery details, each
 * charge, the total in three forms, and the pilgrim record. All fields except one are Strings,
 * read and written through plain accessor pairs that neither compute nor check anything. Because
 * nothing here sums the charge fields, the total can differ from them if callers set it that way.
 * The one non-String field is a MasterPilgrim reference, stored and returned as the same object.
 * The class does not implement Serializable.
 */
package com.jalnevel.Model;

public class PrasadamPDF {

    private String prasadamBookingId;
    private String transactionId;
    /**
     * The barcode is kept as a String and is neither generated nor checked here. Whoever fills
     * this object supplies it.
     */
    private String barCode;
    private String transactionDate;
    /**
     * Contact details are stored as given, with no format check, so an empty or malformed email or
     * mobile number passes through unchanged.
     */
    private String emailId;
    private String mobileNo;
    private String prasadamTypeId;
    private String prasadamPrice;
    private String prasadamQuantity;
    /**
     * The availability fields for the item, the counter, the container and the cotton bag are text
     * values. Each is set independently of its matching charge field, so readers must check both.
     */
    private String prasadamAvailability;
    private String measure;
    private String prasadamTypeName;
    /**
     * deliverTypeId and collectionMode are separate fields, and setting one does not set the
     * other.
     */
    private String deliverTypeId;
    private String counterName;
    private String collectionMode;
    private String counterAvailability;
    private String collectionTimings;
    private String postalEligibility;
    private String prasadamBookingStatus;
    /**
     * The charge fields are stored apart from totalAmount. Nothing in this class adds
     * cottonBagCharges, containerCharges and shippingCharges to the item price.
     */
    private String cottonBagCharges;
    private String cottonBagAvailability;
    private String containerCharges;
    private String containerAvailability;
    private String shippingCharges;
    private String totalAmount;
    private String internetCharges;
    /**
     * The three forms of the total are held independently. totalAmountInWords and totalAmountEmail
     * are not produced from totalAmount here, so all three must be set for the figures to match.
     */
    private String totalAmountInWords;
    private String totalAmountEmail;
    /**
     * prasadamDate is separate from transactionDate. Both are text, so no date format is imposed
     * and neither is derived from the other.
     */
    private String prasadamDate;

    /**
     * This field holds a single MasterPilgrim object. The setter keeps the reference it is given,
     * so later changes to that object show through this field.
     */
    private MasterPilgrim prasadamPilgrims;

    public String getPrasadamDate() {
        return prasadamDate;
    }

    public void setPrasadamDate(String prasadamDate) {
        this.prasadamDate = prasadamDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPrasadamBookingId() {
        return prasadamBookingId;
    }

    public void setPrasadamBookingId(String prasadamBookingId) {
        this.prasadamBookingId = prasadamBookingId;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getInternetCharges() {
        return internetCharges;
    }

    public void setInternetCharges(String internetCharges) {
        this.internetCharges = internetCharges;
    }

    public String getTotalAmountInWords() {
        return totalAmountInWords;
    }

    public void setTotalAmountInWords(String totalAmountInWords) {
        this.totalAmountInWords = totalAmountInWords;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getPrasadamBookingStatus() {
        return prasadamBookingStatus;
    }

    public void setPrasadamBookingStatus(String prasadamBookingStatus) {
        this.prasadamBookingStatus = prasadamBookingStatus;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getCollectionMode() {
        return collectionMode;
    }

    public void setCollectionMode(String collectionMode) {
        this.collectionMode = collectionMode;
    }

    public String getDeliverTypeId() {
        return deliverTypeId;
    }

    public void setDeliverTypeId(String deliverTypeId) {
        this.deliverTypeId = deliverTypeId;
    }

    public String getShippingCharges() {
        return shippingCharges;
    }

    public void setShippingCharges(String shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public String getContainerCharges() {
        return containerCharges;
    }

    public void setContainerCharges(String containerCharges) {
        this.containerCharges = containerCharges;
    }

    public String getCottonBagCharges() {
        return cottonBagCharges;
    }

    public void setCottonBagCharges(String cottonBagCharges) {
        this.cottonBagCharges = cottonBagCharges;
    }

    public String getTotalAmountEmail() {
        return totalAmountEmail;
    }

    public void setTotalAmountEmail(String totalAmountEmail) {
        this.totalAmountEmail = totalAmountEmail;
    }

    public String getPrasadamTypeId() {
        return prasadamTypeId;
    }

    public void setPrasadamTypeId(String prasadamTypeId) {
        this.prasadamTypeId = prasadamTypeId;
    }

    public String getPrasadamTypeName() {
        return prasadamTypeName;
    }

    public void setPrasadamTypeName(String prasadamTypeName) {
        this.prasadamTypeName = prasadamTypeName;
    }

    public String getPrasadamPrice() {
        return prasadamPrice;
    }

    public void setPrasadamPrice(String prasadamPrice) {
        this.prasadamPrice = prasadamPrice;
    }

    public String getPrasadamQuantity() {
        return prasadamQuantity;
    }

    public void setPrasadamQuantity(String prasadamQuantity) {
        this.prasadamQuantity = prasadamQuantity;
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

    public String getPostalEligibility() {
        return postalEligibility;
    }

    public void setPostalEligibility(String postalEligibility) {
        this.postalEligibility = postalEligibility;
    }

    public String getCounterName() {
        return counterName;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    public String getCounterAvailability() {
        return counterAvailability;
    }

    public void setCounterAvailability(String counterAvailability) {
        this.counterAvailability = counterAvailability;
    }

    public String getPrasadamAvailability() {
        return prasadamAvailability;
    }

    public void setPrasadamAvailability(String prasadamAvailability) {
        this.prasadamAvailability = prasadamAvailability;
    }

    public String getContainerAvailability() {
        return containerAvailability;
    }

    public void setContainerAvailability(String containerAvailability) {
        this.containerAvailability = containerAvailability;
    }

    public String getCottonBagAvailability() {
        return cottonBagAvailability;
    }

    public void setCottonBagAvailability(String cottonBagAvailability) {
        this.cottonBagAvailability = cottonBagAvailability;
    }

    /**
     * Returns the stored MasterPilgrim reference itself. It is null until setPrasadamPilgrims is
     * called.
     */
    public MasterPilgrim getPrasadamPilgrims() {
        return prasadamPilgrims;
    }

    public void setPrasadamPilgrims(MasterPilgrim prasadamPilgrims) {
        this.prasadamPilgrims = prasadamPilgrims;
    }
}
