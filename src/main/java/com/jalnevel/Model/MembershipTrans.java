/*
 * Carries one membership booking record as 44 text fields: cart and booking ids, membership type
 * and subtype, validity dates, amount and status, the member's address, identity and contact
 * details, and receipt data. It implements Serializable and every field is a String, so an
 * instance can pass whole through Java object serialization. Since no serialVersionUID is
 * declared, the runtime derives one from the class shape, so adding or removing fields makes
 * copies serialized earlier unreadable. Setters assign and getters return; nothing is validated,
 * trimmed or parsed, so dates, amounts and flags keep whatever text the caller supplied.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class MembershipTrans implements Serializable {
    private String cartId;
    private String msBookingId;
    /**
     * transactionDate, startDate and endDate are free text. Comparing or ordering them needs
     * parsing in the caller, because String comparison is lexical.
     */
    private String transactionDate;
    /**
     * A display name (msTypeName, msSubTypename) and an id (membershipTypeId, membershipSubtypeId
     * below) are both carried, and nothing here keeps each pair consistent.
     */
    private String msTypeName;
    private String msSubTypename;
    private String startDate;
    private String endDate;
    /**
     * The amount is text, so "100.00" and "100" are unequal Strings even though they are
     * numerically equal; compare parsed values instead.
     */
    private String totalAmount;
    private String bookingStatus;
    /**
     * The validity in years is text, so any year arithmetic on it needs parsing first.
     */
    private String validityLifeYears;
    private String language;
    private String magazineName;
    private String message;
    private String userId;
    /**
     * renewalFlag and deactivateFlag below are Strings, not booleans. Their meaning depends
     * entirely on the text values callers agree on.
     */
    private String renewalFlag;
    /**
     * In the address block, stateId and countryId sit beside the names state and country, and no
     * link between id and name is enforced.
     */
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private String stateId;
    private String countryId;
    private String countryCode;
    private String country;
    private String zipcode;
    /**
     * The date of birth and the identity-proof fields are stored exactly as given, with no format
     * or length check.
     */
    private String dob;
    private String gender;
    private String idProofType;
    private String idProofNo;
    private String serviceTypeId;
    private String bookingSelfOther;
    /**
     * userImage is a String, so any image content travels as text in whatever form the caller
     * chose.
     */
    private String userImage;
    private String firstName;
    private String lastName;
    private String mobileNo;
    /**
     * The gift setting is a String like the other flags and is not interpreted here.
     */
    private String giftTOFrriend;
    private String membershipSubtypeId;
    private String membershipTypeId;
    private String magzineId;
    private String emailId;
    private String msName;
    private String deactivateFlag;
    /**
     * receiptName and receiptStatus are kept separate from bookingStatus; setting one leaves the
     * others unchanged.
     */
    private String receiptName;
    private String receiptStatus;
    /**
     * The older membership number is plain text stored beside msBookingId, with no relation
     * between the two enforced.
     */
    private String oldMembershipNumber;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getMsBookingId() {
        return msBookingId;
    }

    public void setMsBookingId(String msBookingId) {
        this.msBookingId = msBookingId;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getMsTypeName() {
        return msTypeName;
    }

    public void setMsTypeName(String msTypeName) {
        this.msTypeName = msTypeName;
    }

    public String getMsSubTypename() {
        return msSubTypename;
    }

    public void setMsSubTypename(String msSubTypename) {
        this.msSubTypename = msSubTypename;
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

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getValidityLifeYears() {
        return validityLifeYears;
    }

    public void setValidityLifeYears(String validityLifeYears) {
        this.validityLifeYears = validityLifeYears;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMagazineName(String magazineName) {
        this.magazineName = magazineName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRenewalFlag(String renewalFlag) {
        this.renewalFlag = renewalFlag;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdProofType(String idProofType) {
        this.idProofType = idProofType;
    }

    public void setIdProofNo(String idProofNo) {
        this.idProofNo = idProofNo;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setBookingSelfOther(String bookingSelfOther) {
        this.bookingSelfOther = bookingSelfOther;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setGiftTOFrriend(String giftTOFrriend) {
        this.giftTOFrriend = giftTOFrriend;
    }

    public void setMembershipSubtypeId(String membershipSubtypeId) {
        this.membershipSubtypeId = membershipSubtypeId;
    }

    public void setMembershipTypeId(String membershipTypeId) {
        this.membershipTypeId = membershipTypeId;
    }

    public void setMagzineId(String magzineId) {
        this.magzineId = magzineId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setMsName(String msName) {
        this.msName = msName;
    }

    public void setDeactivateFlag(String deactivateFlag) {
        this.deactivateFlag = deactivateFlag;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public void setReceiptStatus(String receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public void setOldMembershipNumber(String oldMembershipNumber) {
        this.oldMembershipNumber = oldMembershipNumber;
    }
}
