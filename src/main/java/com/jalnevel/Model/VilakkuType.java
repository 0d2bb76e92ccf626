/*
 * Serializable holder for one lamp-offering type, kept entirely as strings: id, name, description,
 * price, count of sevas and two applicability flags, plus a list of Prasadam items. The price, the
 * count and the flags are text too, so callers parse or compare them themselves. toString returns
 * the name, so a list or spinner that renders items through toString shows the type name.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class VilakkuType implements Serializable {
    private String vilakkusevaTypeId;
    private String vilakkusevaTypeName;
    private String vilakkusevaDesc;
    private String vilakkusevaPrice;
    private String noOfSevas;
    private String isPrasadamApplicable;
    private String isQuotaApplicable;
    /**
     * Held by reference: setPrasadamList stores the given list and the getter returns that same
     * list, so a change made through either side is seen by the other; it is null until set.
     */
    private ArrayList<Prasadam> prasadamList;

    public String getVilakkusevaTypeId() {
        return vilakkusevaTypeId;
    }

    public void setVilakkusevaTypeId(String vilakkusevaTypeId) {
        this.vilakkusevaTypeId = vilakkusevaTypeId;
    }

    public String getVilakkusevaTypeName() {
        return vilakkusevaTypeName;
    }

    public void setVilakkusevaTypeName(String vilakkusevaTypeName) {
        this.vilakkusevaTypeName = vilakkusevaTypeName;
    }

    public String getVilakkusevaDesc() {
        return vilakkusevaDesc;
    }

    public void setVilakkusevaDesc(String vilakkusevaDesc) {
        this.vilakkusevaDesc = vilakkusevaDesc;
    }

    public String getVilakkusevaPrice() {
        return vilakkusevaPrice;
    }

    public void setVilakkusevaPrice(String vilakkusevaPrice) {
        this.vilakkusevaPrice = vilakkusevaPrice;
    }

    public String getNoOfSevas() {
        return noOfSevas;
    }

    public void setNoOfSevas(String noOfSevas) {
        this.noOfSevas = noOfSevas;
    }

    public String getIsPrasadamApplicable() {
        return isPrasadamApplicable;
    }

    public void setIsPrasadamApplicable(String isPrasadamApplicable) {
        this.isPrasadamApplicable = isPrasadamApplicable;
    }

    public String getIsQuotaApplicable() {
        return isQuotaApplicable;
    }

    public void setIsQuotaApplicable(String isQuotaApplicable) {
        this.isQuotaApplicable = isQuotaApplicable;
    }

    public ArrayList<Prasadam> getPrasadamList() {
        return prasadamList;
    }

    public void setPrasadamList(ArrayList<Prasadam> prasadamList) {
        this.prasadamList = prasadamList;
    }

    @Override
    public String toString() {
        // Returns null while no name has been set.
        return getVilakkusevaTypeName();
    }
}
