/*
 * Holds one pilgrim's details for a darshan booking as plain text values that other code fills
 * through setters and reads through getters. The class does no parsing, validation or conversion.
 * It is Serializable, so an instance can be written out with Java serialization when it must be
 * passed as one object.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class DarshanBookingPilgrim implements Serializable {

    /**
     * Each of these starts as null until its setter is called. Age, gender and type codes are kept
     * as strings, so callers compare or parse them themselves.
     */
    private String userAddr,userEmail,userMobile,userName,piligrimIdProofTypeId,serviceTypeId,userImage,piligrimAge,piligrimGender,userType;
    private String masterImage,pilgrimId,selfOther;
    /**
     * These three start as empty strings rather than null, so their getters return "" on an
     * instance that was never filled.
     */
    private String idProofTypeName ="",idProofParam ="",idProofNumber="";

    public String getUserAddr() {
        return userAddr;
    }

    public void setUserAddr(String userAddr) {
        this.userAddr = userAddr;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Reads the same field as getPiligrimIdProofTypeId, so a value stored through
     * setPiligrimIdProofTypeId comes back from either getter.
     */
    public String getPiligrimIdProofType() {
        return piligrimIdProofTypeId;
    }

    /**
     * The stored field is piligrimIdProofTypeId whatever the parameter is called. idProofTypeName
     * is a separate field and is set on its own.
     */
    public void setPiligrimIdProofTypeId(String piligrimIdProofType) {
        this.piligrimIdProofTypeId = piligrimIdProofType;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getPiligrimAge() {
        return piligrimAge;
    }

    public void setPiligrimAge(String piligrimAge) {
        this.piligrimAge = piligrimAge;
    }

    public String getPiligrimGender() {
        return piligrimGender;
    }

    public void setPiligrimGender(String piligrimGender) {
        this.piligrimGender = piligrimGender;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMasterImage() {
        return masterImage;
    }

    public void setMasterImage(String masterImage) {
        this.masterImage = masterImage;
    }

    public String getIdProofTypeName() {
        return idProofTypeName;
    }

    public void setIdProofTypeName(String idProofTypeName) {
        this.idProofTypeName = idProofTypeName;
    }

    public String getIdProofParam() {
        return idProofParam;
    }

    public void setIdProofParam(String idProofParam) {
        this.idProofParam = idProofParam;
    }

    public String getPiligrimIdProofTypeId() {
        return piligrimIdProofTypeId;
    }

    public String getIdProofNumber() {
        return idProofNumber;
    }

    public void setIdProofNumber(String idProofNumber) {
        this.idProofNumber = idProofNumber;
    }

    public String getPilgrimId() {
        return pilgrimId;
    }

    public void setPilgrimId(String pilgrimId) {
        this.pilgrimId = pilgrimId;
    }

    public String getSelfOther() {
        return selfOther;
    }

    public void setSelfOther(String selfOther) {
        this.selfOther = selfOther;
    }
}
