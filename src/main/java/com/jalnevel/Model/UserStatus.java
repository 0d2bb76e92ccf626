/*
 * Carries a user's account and session state as strings: SMS and email verification results,
 * login, password and session outcome markers, role and account status, the last login date, an
 * auth token, session start time and timeout, donor and active markers, the four account flags,
 * and lists of permission names and Authorities. Every field starts null and changes only through
 * its setter. No method interprets a flag or derives one field from another.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class UserStatus {
    private String userId;
    /**
     * Fields such as smsVerification, isSmsVerified and smsVerfyFailed are independent strings, so
     * one can report success while another reports failure; nothing here reconciles them.
     */
    private String smsVerification;
    private String emailVerification;
    private String userStatus;
    private String registrationEmailLink;
    private String otpType;
    private String isEmail;
    private String password;
    private String watchListFlag;
    private String mobileNumber;
    private String userInformation;
    /**
     * loginSuccess, userVerified, passwordVerified, sessionOut and logout are separate text
     * markers with no fixed vocabulary enforced here, so callers must agree on the values they
     * compare against.
     */
    private String loginSuccess;
    private String userVerified;
    private String passwordVerified;
    private String sessionOut;
    private String logout;
    private String emailVerfyFailed;
    private String smsVerfyFailed;
    /**
     * userRole, accountStatus, dipStatus and darshanDipStatus are free text with no allowed set of
     * values enforced here.
     */
    private String userRole;
    private String accountStatus;
    private String dipStatus;
    private String darshanDipStatus;
    private String globalPropertyValue;
    /**
     * lastLoginDate is unparsed text, so any date comparison needs parsing by the caller.
     */
    private String lastLoginDate;
    /**
     * ssstAuthToken is stored exactly as given, with no expiry or format check in this class.
     */
    private String ssstAuthToken;
    /**
     * userName and username are two distinct fields with separate setters, so setting one leaves
     * the other unchanged.
     */
    private String userName;
    private String isSmsVerified;
    private String isEmailVerified;
    /**
     * sessionStartTime and timeOutPeriod are both strings; working out when a session ends means
     * parsing both, and nothing here does that or states which units timeOutPeriod uses.
     */
    private String sessionStartTime;
    private String timeOutPeriod;
    private String isDonor;
    private String userAvtive;
    /**
     * accountNonExpired, credentialsNonExpired, accountNonLocked and enabled are strings, not
     * booleans, so they must be compared or parsed as text; Boolean.parseBoolean returns false for
     * null or for any text other than true, ignoring case.
     */
    private String accountNonExpired;
    private String credentialsNonExpired;
    private String accountNonLocked;
    private String enabled;
    private String username;
    /**
     * permissionList and authorities are stored by reference when set, so later changes to the
     * caller's lists show up here; both stay null until set.
     */
    private ArrayList<String> permissionList;
    private ArrayList<Authorities> authorities;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSmsVerification() {
        return smsVerification;
    }

    public void setSmsVerification(String smsVerification) {
        this.smsVerification = smsVerification;
    }

    public void setEmailVerification(String emailVerification) {
        this.emailVerification = emailVerification;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setRegistrationEmailLink(String registrationEmailLink) {
        this.registrationEmailLink = registrationEmailLink;
    }

    public void setOtpType(String otpType) {
        this.otpType = otpType;
    }

    public void setIsEmail(String isEmail) {
        this.isEmail = isEmail;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getWatchListFlag() {
        return watchListFlag;
    }

    public void setWatchListFlag(String watchListFlag) {
        this.watchListFlag = watchListFlag;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setUserInformation(String userInformation) {
        this.userInformation = userInformation;
    }

    public void setLoginSuccess(String loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public void setUserVerified(String userVerified) {
        this.userVerified = userVerified;
    }

    public void setPasswordVerified(String passwordVerified) {
        this.passwordVerified = passwordVerified;
    }

    public void setSessionOut(String sessionOut) {
        this.sessionOut = sessionOut;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public String getEmailVerfyFailed() {
        return emailVerfyFailed;
    }

    public void setEmailVerfyFailed(String emailVerfyFailed) {
        this.emailVerfyFailed = emailVerfyFailed;
    }

    public String getSmsVerfyFailed() {
        return smsVerfyFailed;
    }

    public void setSmsVerfyFailed(String smsVerfyFailed) {
        this.smsVerfyFailed = smsVerfyFailed;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setDipStatus(String dipStatus) {
        this.dipStatus = dipStatus;
    }

    public void setDarshanDipStatus(String darshanDipStatus) {
        this.darshanDipStatus = darshanDipStatus;
    }

    public void setGlobalPropertyValue(String globalPropertyValue) {
        this.globalPropertyValue = globalPropertyValue;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getSsstAuthToken() {
        return ssstAuthToken;
    }

    public void setSsstAuthToken(String ssstAuthToken) {
        this.ssstAuthToken = ssstAuthToken;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIsSmsVerified(String isSmsVerified) {
        this.isSmsVerified = isSmsVerified;
    }

    public void setIsEmailVerified(String isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    public void setSessionStartTime(String sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public void setTimeOutPeriod(String timeOutPeriod) {
        this.timeOutPeriod = timeOutPeriod;
    }

    public void setIsDonor(String isDonor) {
        this.isDonor = isDonor;
    }

    public void setUserAvtive(String userAvtive) {
        this.userAvtive = userAvtive;
    }

    public void setAccountNonExpired(String accountNonExpired) {
        this.accountNonExpired = accountNonExpired;
    }

    public void setCredentialsNonExpired(String credentialsNonExpired) {
        this.credentialsNonExpired = credentialsNonExpired;
    }

    public void setAccountNonLocked(String accountNonLocked) {
        this.accountNonLocked = accountNonLocked;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPermissionList(ArrayList<String> permissionList) {
        this.permissionList = permissionList;
    }

    public void setAuthorities(ArrayList<Authorities> authorities) {
        this.authorities = authorities;
    }
}
