/*
 * Bundles the result of an availability lookup: a list of AccommAvailability entries, the String
 * lists acCategories and noOfBedsRange, and an errMsg text. All four are null until set. Setters
 * store the given list objects and getters return them, so caller and holder share the same lists.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class AccommAvailabilityRes implements Serializable {
    private ArrayList<AccommAvailability> accommAvailabilities;
    private ArrayList<String> acCategories;
    /**
     * errMsg is independent of the lists, so a result may carry both a message and entries.
     */
    private String errMsg;
    private ArrayList<String> noOfBedsRange;

    public ArrayList<AccommAvailability> getAccommAvailabilities() {
        return accommAvailabilities;
    }

    public void setAccommAvailabilities(ArrayList<AccommAvailability> accommAvailabilities) {
        this.accommAvailabilities = accommAvailabilities;
    }

    public ArrayList<String> getAcCategories() {
        return acCategories;
    }

    public void setAcCategories(ArrayList<String> acCategories) {
        this.acCategories = acCategories;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public ArrayList<String> getNoOfBedsRange() {
        return noOfBedsRange;
    }

    public void setNoOfBedsRange(ArrayList<String> noOfBedsRange) {
        this.noOfBedsRange = noOfBedsRange;
    }
}
