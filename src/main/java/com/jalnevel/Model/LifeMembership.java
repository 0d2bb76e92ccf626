/*
 * Holds six string values with getters and setters. The price, validity years and person limit are
 * text, so a caller must parse them before comparing or adding.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class LifeMembership implements Serializable {

    private String msSubTypeId;
    private String msSubTypeName;
    private String msTypeId;
    private String maxValidityYears;
    private String msPrice;
    private String maxPersons;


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

    public String getMsTypeId() {
        return msTypeId;
    }

    public void setMsTypeId(String msTypeId) {
        this.msTypeId = msTypeId;
    }

    public String getMaxValidityYears() {
        return maxValidityYears;
    }

    public void setMaxValidityYears(String maxValidityYears) {
        this.maxValidityYears = maxValidityYears;
    }

    public String getMsPrice() {
        return msPrice;
    }

    public void setMsPrice(String msPrice) {
        this.msPrice = msPrice;
    }

    public String getMaxPersons() {
        return maxPersons;
    }

    public void setMaxPersons(String maxPersons) {
        this.maxPersons = maxPersons;
    }

    /**
     * Returns the sub-type name only, so text views of the object show that name and nothing else.
     * An instance whose name was never set returns null here.
     */
    @Override
    public String toString() {

        return this.getMsSubTypeName();
    }

}
