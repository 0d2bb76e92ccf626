/*
 * Wraps a list of PoojaType entries together with four text settings that apply to the whole list
 * rather than to one entry. The setter stores the caller's list itself and the getter returns that
 * same list, so edits made through getPoojaTypes change this object's list.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class PoojaTypeMain implements Serializable {

    private String devoteesPerPooja;
    private String milkAbhishekamQuantity;
    private String cottonBagPrice;
/**
 * This is text like the other settings. A caller that compares a chosen date span against it must
 * convert it first and must allow for null when it is unset.
 */
private String maxDaysOfDateRange;

    public String getDevoteesPerPooja() {
        return devoteesPerPooja;
    }

    public void setDevoteesPerPooja(String devoteesPerPooja) {
        this.devoteesPerPooja = devoteesPerPooja;
    }

    public String getMilkAbhishekamQuantity() {
        return milkAbhishekamQuantity;
    }

    public void setMilkAbhishekamQuantity(String milkAbhishekamQuantity) {
        this.milkAbhishekamQuantity = milkAbhishekamQuantity;
    }

    public String getCottonBagPrice() {
        return cottonBagPrice;
    }

    public void setCottonBagPrice(String cottonBagPrice) {
        this.cottonBagPrice = cottonBagPrice;
    }
    private ArrayList<PoojaType> poojaTypes;

    public ArrayList<PoojaType> getPoojaTypes() {
        return poojaTypes;
    }

    public void setPoojaTypes(ArrayList<PoojaType> poojaTypes) {
        this.poojaTypes = poojaTypes;
    }

    public String getMaxDaysOfDateRange() {
        return maxDaysOfDateRange;
    }

    public void setMaxDaysOfDateRange(String maxDaysOfDateRange) {
        this.maxDaysOfDateRange = maxDaysOfDateRange;
    }
}
