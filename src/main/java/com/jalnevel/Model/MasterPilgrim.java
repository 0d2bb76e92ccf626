/*
 * Holds one pilgrim's details as String fields, set and read through accessors. The class is
 * Serializable, which works because every field is a String. MarriagePDF keeps lists of these
 * objects, and toString gives the name alone. Nothing here checks, converts or derives a value:
 * age is not computed from dob, the second address set is not filled from the first, and id and
 * name pairs are stored separately.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class MasterPilgrim implements Serializable {
    private String name;
    private String gender;
    private String registrationStatus;
    /**
     * pilgrimType and pilgrimTypeId are set independently. A caller must keep the label and id in
     * step.
     */
    private String pilgrimType;
    /**
     * Date of birth and age sit side by side as text, and nothing recomputes age from dob.
     * Changing dob alone leaves the old age in place, so callers update both.
     */
    private String dob;
    /**
     * The proof type, its parameter, the card number and idKey are four independent strings. This
     * class does not check that a card number fits its proof type.
     */
    private String idProofType;
    private String idProofParam;
    private String idCardNum;
    private String idKey;
    private String pilgrimMasterId;
    private String age;
    /**
     * mobileNumber, altmobno and emailAddress are stored as given, with no format check.
     */
    private String mobileNumber;
    private String emailAddress;
    private String address;
    private String address2;
    private String landMark;
    /**
     * state and stateName are separate values, as are the country code and name fields further
     * down. Names are not looked up from codes here.
     */
    private String state;
    private String city;
    private String pincode;
    /**
     * Stored as text. Setting it copies no address fields, so the caller fills the address fields
     * either way.
     */
    private String regnAsShipping;
    private String starId;
    private String serviceTypeId;
    private String relation;
    /**
     * relation and familyPersonId are plain strings. Nothing here checks that the id refers to
     * another stored person.
     */
    private String familyPersonId;
    private String stateName;
    private String districtName;
    /**
     * cAddressAsRegn, pAddressAsRegn and pAddressAsComm are stored only. None of their setters
     * copies one address set into the other.
     */
    private String cAddressAsRegn;
    private String altmobno;
    private String pAddressAsRegn;
    private String pAddressAsComm;
    /**
     * Starts a second address set that mirrors the unsuffixed one field for field: address,
     * address2, landmark, state, state name, city, district, pincode, mobile and country. The two
     * sets are kept apart and never synced here.
     */
    private String addressP;
    private String address2P;
    private String landmarkP;
    private String stateP;
    private String stateNameP;
    private String cityP;
    private String districtNameP;
    private String pincodeP;
    private String mobileNumberP;
    private String country;
    private String countryP;
    /**
     * addressAsCommN and addressAsCommP are independent text values. Setting either changes no
     * address field.
     */
    private String addressAsCommN;
    private String addressAsCommP;
    /**
     * Stored as a String exactly as given. This class does no encoding or decoding.
     */
    private String image;
    private String bookingId;
    private String pilgrimTypeId;
    /**
     * userId and userName are separate strings, and neither is checked against the other.
     */
    private String userId;
    private String userName;
    private String countryName;
    private String countryCode;
    private String countryNameP;
    private String countryCodeP;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRegistrationStatus() {
        return registrationStatus;
    }

    public void setRegistrationStatus(String registrationStatus) {
        this.registrationStatus = registrationStatus;
    }

    public String getPilgrimType() {
        return pilgrimType;
    }

    public void setPilgrimType(String pilgrimType) {
        this.pilgrimType = pilgrimType;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getIdProofType() {
        return idProofType;
    }

    public void setIdProofType(String idProofType) {
        this.idProofType = idProofType;
    }

    public String getIdProofParam() {
        return idProofParam;
    }

    public void setIdProofParam(String idProofParam) {
        this.idProofParam = idProofParam;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getIdKey() {
        return idKey;
    }

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    public String getPilgrimMasterId() {
        return pilgrimMasterId;
    }

    public void setPilgrimMasterId(String pilgrimMasterId) {
        this.pilgrimMasterId = pilgrimMasterId;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getLandMark() {
        return landMark;
    }

    public void setLandMark(String landMark) {
        this.landMark = landMark;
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

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getRegnAsShipping() {
        return regnAsShipping;
    }

    public void setRegnAsShipping(String regnAsShipping) {
        this.regnAsShipping = regnAsShipping;
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getFamilyPersonId() {
        return familyPersonId;
    }

    public void setFamilyPersonId(String familyPersonId) {
        this.familyPersonId = familyPersonId;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getcAddressAsRegn() {
        return cAddressAsRegn;
    }

    public void setcAddressAsRegn(String cAddressAsRegn) {
        this.cAddressAsRegn = cAddressAsRegn;
    }

    public String getAltmobno() {
        return altmobno;
    }

    public void setAltmobno(String altmobno) {
        this.altmobno = altmobno;
    }

    public String getpAddressAsRegn() {
        return pAddressAsRegn;
    }

    public void setpAddressAsRegn(String pAddressAsRegn) {
        this.pAddressAsRegn = pAddressAsRegn;
    }

    public String getpAddressAsComm() {
        return pAddressAsComm;
    }

    public void setpAddressAsComm(String pAddressAsComm) {
        this.pAddressAsComm = pAddressAsComm;
    }

    public String getAddressP() {
        return addressP;
    }

    public void setAddressP(String addressP) {
        this.addressP = addressP;
    }

    public String getAddress2P() {
        return address2P;
    }

    public void setAddress2P(String address2P) {
        this.address2P = address2P;
    }

    public String getLandmarkP() {
        return landmarkP;
    }

    public void setLandmarkP(String landmarkP) {
        this.landmarkP = landmarkP;
    }

    public String getStateP() {
        return stateP;
    }

    public void setStateP(String stateP) {
        this.stateP = stateP;
    }

    public void setStateNameP(String stateNameP) {
        this.stateNameP = stateNameP;
    }

    public String getCityP() {
        return cityP;
    }

    public void setCityP(String cityP) {
        this.cityP = cityP;
    }

    public void setDistrictNameP(String districtNameP) {
        this.districtNameP = districtNameP;
    }

    public String getPincodeP() {
        return pincodeP;
    }

    public void setPincodeP(String pincodeP) {
        this.pincodeP = pincodeP;
    }

    public String getMobileNumberP() {
        return mobileNumberP;
    }

    public void setMobileNumberP(String mobileNumberP) {
        this.mobileNumberP = mobileNumberP;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryP() {
        return countryP;
    }

    public void setCountryP(String countryP) {
        this.countryP = countryP;
    }

    public String getAddressAsCommN() {
        return addressAsCommN;
    }

    public void setAddressAsCommN(String addressAsCommN) {
        this.addressAsCommN = addressAsCommN;
    }

    public String getAddressAsCommP() {
        return addressAsCommP;
    }

    public void setAddressAsCommP(String addressAsCommP) {
        this.addressAsCommP = addressAsCommP;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getPilgrimTypeId() {
        return pilgrimTypeId;
    }

    public void setPilgrimTypeId(String pilgrimTypeId) {
        this.pilgrimTypeId = pilgrimTypeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryNameP(String countryNameP) {
        this.countryNameP = countryNameP;
    }

    public void setCountryCodeP(String countryCodeP) {
        this.countryCodeP = countryCodeP;
    }

    /**
     * Returns the bare name through getName, with no other field, so two pilgrims with the same
     * name print the same. A pilgrim whose name was never set yields null.
     */
    @Override
    public String toString() {
        return getName();
    }
}
