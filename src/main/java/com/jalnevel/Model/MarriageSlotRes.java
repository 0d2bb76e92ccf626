/*
 * Groups two prices, kept as text, with a list of available slots held by reference. No price is
 * computed from the slots.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class MarriageSlotRes {
    private String marriageHallBookingPrice;
    private String marriagePhotographyPrice;
    /**
     * The getter returns the same ArrayList that was passed to the setter, or null if none was
     * set. Callers therefore share one mutable list, and changes through either reference are seen
     * by both.
     */
    private ArrayList<DarshanAvailSlot> marriageAvailSlots;

    public String getMarriageHallBookingPrice() {
        return marriageHallBookingPrice;
    }

    public void setMarriageHallBookingPrice(String marriageHallBookingPrice) {
        this.marriageHallBookingPrice = marriageHallBookingPrice;
    }

    public String getMarriagePhotographyPrice() {
        return marriagePhotographyPrice;
    }

    public void setMarriagePhotographyPrice(String marriagePhotographyPrice) {
        this.marriagePhotographyPrice = marriagePhotographyPrice;
    }

    public ArrayList<DarshanAvailSlot> getMarriageAvailSlots() {
        return marriageAvailSlots;
    }

    public void setMarriageAvailSlots(ArrayList<DarshanAvailSlot> marriageAvailSlots) {
        this.marriageAvailSlots = marriageAvailSlots;
    }
}
