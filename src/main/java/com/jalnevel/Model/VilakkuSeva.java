/*
 * Represents one vilakku seva booking: type, booking and service type ids, bookingSelfOther,
 * amount, quantity, quota flag, channel type, user id, regOrComm, seva type and date, the pilgrim
 * list, and an attached VilakkuValidate result. All scalar values are strings stored as given, and
 * nothing here derives one from another. Being Serializable, it can be written with Java
 * serialization only if vilakkuValidate and every MasterPilgrim in vilakkuPlist are serializable
 * too; otherwise NotSerializableException is thrown.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class VilakkuSeva implements Serializable {

    private String vilakkusevaTypeId;
    private String vilakkuBookingId;
    private String serviceTypeId;
    private String bookingSelfOther;
    /**
     * amount and quantity are independent strings. Changing quantity leaves amount as it was, so a
     * caller updating one must update the other.
     */
    private String amount;
    private String quantity;
    private String quotaApplicability;
    private String channelTypeId;
    private String userId;
    private String regOrComm;
    private ArrayList<MasterPilgrim> vilakkuPlist;
    /**
     * Kept by reference: getVilakkuValidate returns the stored object, so changes made through it
     * show up here. The value is null until set.
     */
    private VilakkuValidate vilakkuValidate;
    private String sevaType;
    private String sevaDate;

    public String getSevaType() {
        return sevaType;
    }

    public void setSevaType(String sevaType) {
        this.sevaType = sevaType;
    }

    public String getSevaDate() {
        return sevaDate;
    }

    public void setSevaDate(String sevaDate) {
        this.sevaDate = sevaDate;
    }

    public String getVilakkusevaTypeId() {
        return vilakkusevaTypeId;
    }

    public void setVilakkusevaTypeId(String vilakkusevaTypeId) {
        this.vilakkusevaTypeId = vilakkusevaTypeId;
    }

    public String getBookingSelfOther() {
        return bookingSelfOther;
    }

    public void setBookingSelfOther(String bookingSelfOther) {
        this.bookingSelfOther = bookingSelfOther;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuotaApplicability() {
        return quotaApplicability;
    }

    public void setQuotaApplicability(String quotaApplicability) {
        this.quotaApplicability = quotaApplicability;
    }

    public String getVilakkuBookingId() {
        return vilakkuBookingId;
    }

    public void setVilakkuBookingId(String vilakkuBookingId) {
        this.vilakkuBookingId = vilakkuBookingId;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * The pilgrim list is returned as stored, not copied. Its size can differ from quantity unless
     * the caller keeps the two matched.
     */
    public ArrayList<MasterPilgrim> getVilakkuPlist() {
        return vilakkuPlist;
    }

    public void setVilakkuPlist(ArrayList<MasterPilgrim> vilakkuPlist) {
        this.vilakkuPlist = vilakkuPlist;
    }

    public String getChannelTypeId() {
        return channelTypeId;
    }

    public void setChannelTypeId(String channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRegOrComm() {
        return regOrComm;
    }

    public void setRegOrComm(String regOrComm) {
        this.regOrComm = regOrComm;
    }

    public VilakkuValidate getVilakkuValidate() {
        return vilakkuValidate;
    }

    public void setVilakkuValidate(VilakkuValidate vilakkuValidate) {
        this.vilakkuValidate = vilakkuValidate;
    }
}
