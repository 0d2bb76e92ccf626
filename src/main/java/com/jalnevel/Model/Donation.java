package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gathers the input of one donation or offering: category and fund type, amount and currency,
 * on-behalf-of text, service and channel type ids, tax-benefit applicability and amount, day
 * count, quantity, date, unit price, the donor's address and contact details, a joint-donor flag,
 * a list of MasterPilgrim entries and a DonationValidate object. Every field except requestChannel
 * and sessionId has a getter and setter; those two can only be set. The class is Serializable, so
 * Java serialization also writes the pilgrim list and the DonationValidate object, and it fails
 * with NotSerializableException if either is not serializable. No serialVersionUID is declared, so
 * the JVM computes one from the class shape, and adding or removing a field makes older serialized
 * forms unreadable.
 */
public class Donation implements Serializable {
    private String offeringId;
    private String donationCategoryId;
    private String donationCategoryName;
    private String fundtypeId;
    private String fundtypeName;
    /**
     * The offering amount is stored as text and is not derived from qunatity, unitPrice or
     * noOfDays. With qunatity "2" and unitPrice "100", offeringAmount keeps whatever value was
     * last set instead of becoming "200".
     */
    private String offeringAmount;
    /**
     * The currency is a free-form string. Nothing here checks it against offeringAmount or any
     * list of codes.
     */
    private String currencyType;
    private String onBehalfOf;
    private String serviceTypeId;
    private String channelTypeId;
    private String requestChannel;
    private String sessionId;
    /**
     * applicability_80G and amount_80G are separate strings. Setting the applicability flag does
     * not fill or clear the amount, so both must be kept in step by the caller.
     */
    private String applicability_80G;
    private String amount_80G;
    /**
     * noOfDays is kept as text alongside offeringDate. Nothing here computes an end date or checks
     * that the count is positive.
     */
    private String noOfDays;
    private String qunatity;
    /**
     * offeringDate is stored whether or not dateSelectionApplicable says a date applies. The class
     * never reads one to gate the other.
     */
    private String offeringDate;
    private String dateSelectionApplicable;
    private String userAddressLine1;
    private String userAddressLine2;
    private String userLandmark;
    private String userCity;
    private String userCountry;
    private String userMobile;
    private String userEmail;
    private String userState;
    private String userZipCode;
    /**
     * This flag is only a stored string. Setting it does not copy any registered address into the
     * userAddress fields, so the caller must fill them itself.
     */
    private String sameAsRegisterdAddress;
    /**
     * The joint-donor flag is text and is not checked against the size of
     * donationOfferingPilgrimDetails.
     */
    private String jointDonarFlag;
    private String unitPrice;
    /**
     * Holds the pilgrims named on the donation. Through the setter and getter, the same list
     * object is shared with the caller, so edits on either side are seen by both.
     */
    private ArrayList<MasterPilgrim> donationOfferingPilgrimDetails;
    /**
     * A nested object that is carried along with the donation and included when the donation is
     * serialized.
     */
    private DonationValidate donationValidate;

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

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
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

    public String getChannelTypeId() {
        return channelTypeId;
    }

    public void setChannelTypeId(String channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    /**
     * requestChannel and sessionId can be written but not read through this class. The value is
     * kept in the object and goes along when it is serialized.
     */
    public void setRequestChannel(String requestChannel) {
        this.requestChannel = requestChannel;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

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

    public String getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    /**
     * The getter and setter keep the field's spelling, so any code that maps fields or properties
     * by name must use "qunatity".
     */
    public String getQunatity() {
        return qunatity;
    }

    public void setQunatity(String qunatity) {
        this.qunatity = qunatity;
    }

    public String getOfferingDate() {
        return offeringDate;
    }

    public void setOfferingDate(String offeringDate) {
        this.offeringDate = offeringDate;
    }

    public String getDateSelectionApplicable() {
        return dateSelectionApplicable;
    }

    public void setDateSelectionApplicable(String dateSelectionApplicable) {
        this.dateSelectionApplicable = dateSelectionApplicable;
    }

    public String getUserAddressLine1() {
        return userAddressLine1;
    }

    public void setUserAddressLine1(String userAddressLine1) {
        this.userAddressLine1 = userAddressLine1;
    }

    public String getUserAddressLine2() {
        return userAddressLine2;
    }

    public void setUserAddressLine2(String userAddressLine2) {
        this.userAddressLine2 = userAddressLine2;
    }

    public String getUserLandmark() {
        return userLandmark;
    }

    public void setUserLandmark(String userLandmark) {
        this.userLandmark = userLandmark;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public String getUserZipCode() {
        return userZipCode;
    }

    public void setUserZipCode(String userZipCode) {
        this.userZipCode = userZipCode;
    }

    public String getSameAsRegisterdAddress() {
        return sameAsRegisterdAddress;
    }

    public void setSameAsRegisterdAddress(String sameAsRegisterdAddress) {
        this.sameAsRegisterdAddress = sameAsRegisterdAddress;
    }

    public String getJointDonarFlag() {
        return jointDonarFlag;
    }

    public void setJointDonarFlag(String jointDonarFlag) {
        this.jointDonarFlag = jointDonarFlag;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public ArrayList<MasterPilgrim> getDonationOfferingPilgrimDetails() {
        return donationOfferingPilgrimDetails;
    }

    public void setDonationOfferingPilgrimDetails(ArrayList<MasterPilgrim> donationOfferingPilgrimDetails) {
        this.donationOfferingPilgrimDetails = donationOfferingPilgrimDetails;
    }

    public DonationValidate getDonationValidate() {
        return donationValidate;
    }

    /**
     * Stores the reference given. Passing null removes any earlier validation object.
     */
    public void setDonationValidate(DonationValidate donationValidate) {
        this.donationValidate = donationValidate;
    }
}
