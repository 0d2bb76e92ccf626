/*
 * Describes pricing for one slot: the slot id, child-admission settings (an allowed flag and
 * minChildAge and maxChildAge), a prasadam kit eligibility flag, and a map of PricePerPerson
 * entries keyed by string. All scalar values are strings, stored without conversion or checks, and
 * nothing here relates the two ages to each other.
 */
package com.jalnevel.Model;

import java.util.HashMap;

public class SlotPrice {
    private String slotId;
    private String isChildAllowed;
    private String maxChildAge;
    private String minChildAge;
    /**
     * A HashMap, so iterating pricePerPersons gives no defined order. The getter returns the
     * stored map itself, not a copy.
     */
    private HashMap<String,PricePerPerson> pricePerPersons;
    private String prasadamKitEligibility;

    public String getPrasadamKitEligibility() {
        return prasadamKitEligibility;
    }

    public void setPrasadamKitEligibility(String prasadamKitEligibility) {
        this.prasadamKitEligibility = prasadamKitEligibility;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getIsChildAllowed() {
        return isChildAllowed;
    }

    public void setIsChildAllowed(String isChildAllowed) {
        this.isChildAllowed = isChildAllowed;
    }

    public String getMaxChildAge() {
        return maxChildAge;
    }

    public void setMaxChildAge(String maxChildAge) {
        this.maxChildAge = maxChildAge;
    }

    public String getMinChildAge() {
        return minChildAge;
    }

    public void setMinChildAge(String minChildAge) {
        this.minChildAge = minChildAge;
    }

    public HashMap<String, PricePerPerson> getPricePerPersons() {
        return pricePerPersons;
    }

    public void setPricePerPersons(HashMap<String, PricePerPerson> pricePerPersons) {
        this.pricePerPersons = pricePerPersons;
    }
}
