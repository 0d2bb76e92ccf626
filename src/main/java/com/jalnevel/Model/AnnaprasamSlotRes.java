/*
 * Pairs one booking price, as text, with a list of available slots typed as DarshanAvailSlot; both
 * fields start null and the setter keeps the caller's list itself rather than a copy.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class AnnaprasamSlotRes implements Serializable {

    private String annaprasamBookingPrice;

    private ArrayList<DarshanAvailSlot> annaprasamAvailSlots;

    public String getAnnaprasamBookingPrice() {
        return annaprasamBookingPrice;
    }

    public void setAnnaprasamBookingPrice(String annaprasamBookingPrice) {
        this.annaprasamBookingPrice = annaprasamBookingPrice;
    }

    public ArrayList<DarshanAvailSlot> getAnnaprasamAvailSlots() {
        return annaprasamAvailSlots;
    }

    public void setAnnaprasamAvailSlots(ArrayList<DarshanAvailSlot> annaprasamAvailSlots) {
        this.annaprasamAvailSlots = annaprasamAvailSlots;
    }
}
