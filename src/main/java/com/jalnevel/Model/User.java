/*
 * Holds a user's profile as plain strings: names and title, birth date and age, contact numbers,
 * postal address with state and country codes, identity document numbers, login name and password,
 * profile image details, donor markers, and a star id and name. Each field starts null and changes
 * only through its own setter. No method validates a value or derives one field from another. The
 * class does not implement Serializable, so Java serialization of an object that holds a User
 * throws NotSerializableException.
 */
package com.jalnevel.Model;

public class User {
    /**
     * First, middle and last names and the title are separate fields, and nothing here joins them
     * into a display name.
     */
    private String firstName;
    private String lastName;
    /**
     * Birth date and age are stored independently, so setting dob does not update age; for
     * example, if dob moves to another year, age keeps its last value until setAge is called as
     * well.
     */
    private String dob;
    /**
     * The mobile number, the other phone number, countryCode and dialCode are separate strings, so
     * the caller must build a full number from whichever of them it needs.
     */
    private String mobile;
    private String gender;
    /**
     * Address lines, landmark, city, zipcode and state are free text; state and stateCode are set
     * separately, and nothing here keeps them in step.
     */
    private String address1;
    private String address2;
    private String landMark;
    private String state;
    private String city;
    private String zipcode;
    /**
     * The idProofType, idProofParam, idKey and idNumber fields and the per-document number fields
     * such as userPassportNumber and userPannumber are all set independently; nothing here copies
     * a value between them.
     */
    private String idProofType;
    private String idProofParam;
    private String idKey;
    private String idNumber;
    /**
     * userName and pwd are plain strings with no checks on length or content here.
     */
    private String userName;
    private String pwd;
    /**
     * userId is null until setUserId runs, so code that keys lookups on it must handle a User that
     * was built but not yet given an id.
     */
    private String userId;
    private String middleName;
    /**
     * profilePic and the userImage, userImageName, userImageLocation and imageFileExtension fields
     * are independent strings; nothing here builds a file name from the name and the extension.
     */
    private String profilePic;
    private String countryCode;
    private String userPhoneOther;
    private String stateCode;
    private String userTitle;
    private String userImage;
    private String userImageName;
    private String userImageLocation;
    private String userRationcardNumber;
    private String userPassportNumber;
    private String userDrivinglicenseNumber;
    private String userAadharNumber;
    private String userVoteridNumber;
    private String age;
    /**
     * Donor markers are strings rather than booleans, so callers compare text values; isDonor,
     * donorId, oldDonor, oldDonorId and donationFlag are not kept consistent with each other here.
     */
    private String isDonor;
    private String donorId;
    private String oldDonor;
    private String oldDonorId;
    private String donationFlag;
    /**
     * country, countryCode and countryShortCode are three separate strings with no mapping between
     * them in this class.
     */
    private String countryShortCode;
    private String userPannumber;
    private String country;
    private String ussesFlag;
    private String vvdFlag;
    /**
     * errMsg is an ordinary field set like any other, so a User can carry an error text alongside
     * its profile data.
     */
    private String errMsg;
    private String imageFileExtension;
    /**
     * starId and starName are set separately, so changing starId does not refresh starName; the
     * Star class in this package also carries an id and language names, but nothing here links the
     * two.
     */
    private String starId;
    private String starName;
    private String dialCode;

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

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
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

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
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

    public String getIdKey() {
        return idKey;
    }

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setUserPhoneOther(String userPhoneOther) {
        this.userPhoneOther = userPhoneOther;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserImageName() {
        return userImageName;
    }

    public void setUserImageName(String userImageName) {
        this.userImageName = userImageName;
    }

    public String getUserImageLocation() {
        return userImageLocation;
    }

    public void setUserImageLocation(String userImageLocation) {
        this.userImageLocation = userImageLocation;
    }

    public String getUserRationcardNumber() {
        return userRationcardNumber;
    }

    public void setUserRationcardNumber(String userRationcardNumber) {
        this.userRationcardNumber = userRationcardNumber;
    }

    public String getUserPassportNumber() {
        return userPassportNumber;
    }

    public void setUserPassportNumber(String userPassportNumber) {
        this.userPassportNumber = userPassportNumber;
    }

    public String getUserDrivinglicenseNumber() {
        return userDrivinglicenseNumber;
    }

    public void setUserDrivinglicenseNumber(String userDrivinglicenseNumber) {
        this.userDrivinglicenseNumber = userDrivinglicenseNumber;
    }

    public String getUserAadharNumber() {
        return userAadharNumber;
    }

    public void setUserAadharNumber(String userAadharNumber) {
        this.userAadharNumber = userAadharNumber;
    }

    public String getUserVoteridNumber() {
        return userVoteridNumber;
    }

    public void setUserVoteridNumber(String userVoteridNumber) {
        this.userVoteridNumber = userVoteridNumber;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setIsDonor(String isDonor) {
        this.isDonor = isDonor;
    }

    public void setDonorId(String donorId) {
        this.donorId = donorId;
    }

    public void setOldDonor(String oldDonor) {
        this.oldDonor = oldDonor;
    }

    public void setOldDonorId(String oldDonorId) {
        this.oldDonorId = oldDonorId;
    }

    public void setDonationFlag(String donationFlag) {
        this.donationFlag = donationFlag;
    }

    public String getCountryShortCode() {
        return countryShortCode;
    }

    public void setCountryShortCode(String countryShortCode) {
        this.countryShortCode = countryShortCode;
    }

    public String getUserPannumber() {
        return userPannumber;
    }

    public void setUserPannumber(String userPannumber) {
        this.userPannumber = userPannumber;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setUssesFlag(String ussesFlag) {
        this.ussesFlag = ussesFlag;
    }

    public void setVvdFlag(String vvdFlag) {
        this.vvdFlag = vvdFlag;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getImageFileExtension() {
        return imageFileExtension;
    }

    public void setImageFileExtension(String imageFileExtension) {
        this.imageFileExtension = imageFileExtension;
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getDialCode() {
        return dialCode;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }
}
