/*
 * Holds one membership booking: the member's personal and identity data, shipping address,
 * membership type and dates, chosen magazine and language, gift details, and a nested
 * MembershipValidate, all read and set through accessors. Every field but membershipValidate is a
 * String. The class is Serializable, so serializing an instance also writes the nested object when
 * it is not null, which requires that class to be serializable too. Nothing is derived or checked,
 * so ids, display names, dates and amounts stay exactly as callers set them.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class Membership implements Serializable {
    private String msBookingId;
    /**
     * The sub-type id and name are separate strings. Setting the id neither looks up nor changes
     * the name, so callers set both.
     */
    private String msSubTypeId;
    private String msSubTypeName;
    /**
     * Held as text. No end date is computed from it, so validityLifeYears, startDate and endDate
     * must be set consistently by the caller.
     */
    private String validityLifeYears;
    /**
     * The amount is text kept as supplied. Sums need parsing and must handle null.
     */
    private String totalAmount;
    /**
     * First and last name are stored apart. No combined name is built here.
     */
    private String firstName;
    private String lastName;
    private String mobileNo;
    /**
     * dob and age are independent strings, and age is not derived from dob.
     */
    private String dob;
    private String gender;
    /**
     * The identity type and number are stored without checking that the number fits the type.
     */
    private String userIdentityType;
    private String userIdentityNo;
    private String emailId;
    /**
     * These choice values are stored as text. Setting them neither fills nor clears the gift
     * fields below, so callers keep them consistent.
     */
    private String bookingSelfOther;
    private String giftedToFriend;
    private String userImage;
    /**
     * The shipping address, state, city and postcode are free text with no format or lookup check.
     */
    private String shippingAddress1;
    private String shippingAddress2;
    private String state;
    private String city;
    private String postcode;
    private String serviceTypeId;
    private String channelTypeId;
    /**
     * A nested object kept by reference. The getter returns the same instance the setter received,
     * or null if none was set, so changes made through it show up here.
     */
    private MembershipValidate membershipValidate;
    private String msTypeId;
    private String msName;
    /**
     * Start and end dates are stored as given. Nothing here checks that the end follows the start.
     */
    private String startDate;
    private String endDate;
    private String bookingStatus;
    /**
     * The magazine and language ids sit beside magazineName and magazineLanguage further down. No
     * field is filled from another, so a caller changing an id must set the matching names too.
     */
    private String magazineId;
    private String languageId;
    /**
     * The gift renewal value, friend number and gift id are independent strings with no link to
     * giftedToFriend enforced here.
     */
    private String giftedToFriendRenew;
    private String friendDevoteeNumber;
    private String userAddressessId;
    private String giftedToFriendId;
    private String msPublicBookingDtlsId;
    private String age;
    private String country;
    private String membershipPublicationType;
    /**
     * Display names are stored apart from country and state. Nothing maps one to the other.
     */
    private String countryName;
    private String stateName;
    /**
     * Stored separately from mobileNo. The number is not prefixed with it here.
     */
    private String dialCode;
    /**
     * The magazine's name and language are held as their own strings, not as a Magazine object, so
     * they do not follow later changes to any Magazine instance.
     */
    private String magazineName;
    private String magazineLanguage;

    public String getMsBookingId() {
        return msBookingId;
    }

    public void setMsBookingId(String msBookingId) {
        this.msBookingId = msBookingId;
    }

    public String getMsSubTypeId() {
        return msSubTypeId;
    }

    public void setMsSubTypeId(String msSubTypeId) {
        this.msSubTypeId = msSubTypeId;
    }

    public String getMsSubTypeName() {
        return msSubTypeName;
    }

    public void setMsSubTypeName(String msSubTypeName) {
        this.msSubTypeName = msSubTypeName;
    }

    public String getValidityLifeYears() {
        return validityLifeYears;
    }

    public void setValidityLifeYears(String validityLifeYears) {
        this.validityLifeYears = validityLifeYears;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserIdentityType() {
        return userIdentityType;
    }

    public void setUserIdentityType(String userIdentityType) {
        this.userIdentityType = userIdentityType;
    }

    public String getUserIdentityNo() {
        return userIdentityNo;
    }

    public void setUserIdentityNo(String userIdentityNo) {
        this.userIdentityNo = userIdentityNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getBookingSelfOther() {
        return bookingSelfOther;
    }

    public void setBookingSelfOther(String bookingSelfOther) {
        this.bookingSelfOther = bookingSelfOther;
    }

    public String getGiftedToFriend() {
        return giftedToFriend;
    }

    public void setGiftedToFriend(String giftedToFriend) {
        this.giftedToFriend = giftedToFriend;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getShippingAddress1() {
        return shippingAddress1;
    }

    public void setShippingAddress1(String shippingAddress1) {
        this.shippingAddress1 = shippingAddress1;
    }

    public String getShippingAddress2() {
        return shippingAddress2;
    }

    public void setShippingAddress2(String shippingAddress2) {
        this.shippingAddress2 = shippingAddress2;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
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

    public MembershipValidate getMembershipValidate() {
        return membershipValidate;
    }

    public void setMembershipValidate(MembershipValidate membershipValidate) {
        this.membershipValidate = membershipValidate;
    }

    public String getMsTypeId() {
        return msTypeId;
    }

    public void setMsTypeId(String msTypeId) {
        this.msTypeId = msTypeId;
    }

    public String getMsName() {
        return msName;
    }

    public void setMsName(String msName) {
        this.msName = msName;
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

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getMagazineId() {
        return magazineId;
    }

    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setGiftedToFriendRenew(String giftedToFriendRenew) {
        this.giftedToFriendRenew = giftedToFriendRenew;
    }

    public void setFriendDevoteeNumber(String friendDevoteeNumber) {
        this.friendDevoteeNumber = friendDevoteeNumber;
    }

    public void setUserAddressessId(String userAddressessId) {
        this.userAddressessId = userAddressessId;
    }

    public void setGiftedToFriendId(String giftedToFriendId) {
        this.giftedToFriendId = giftedToFriendId;
    }

    public void setMsPublicBookingDtlsId(String msPublicBookingDtlsId) {
        this.msPublicBookingDtlsId = msPublicBookingDtlsId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMembershipPublicationType(String membershipPublicationType) {
        this.membershipPublicationType = membershipPublicationType;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getDialCode() {
        return dialCode;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public String getMagazineName() {
        return magazineName;
    }

    public void setMagazineName(String magazineName) {
        this.magazineName = magazineName;
    }

    public String getMagazineLanguage() {
        return magazineLanguage;
    }

    public void setMagazineLanguage(String magazineLanguage) {
        this.magazineLanguage = magazineLanguage;
    }
}
