/*
 * Holds one accommodation time slot as strings: its id, check-in and check-out times, number of
 * hours and name, each filled through a setter with no parsing.
 */
package com.jalnevel.Model;

public class AccommSlot {
    private String accomTimeSlotId;
    private String checkInTime;
    private String checkOutTime;
    private String noOfHours;
    private String slotName;

    public String getAccomTimeSlotId() {
        return accomTimeSlotId;
    }

    public void setAccomTimeSlotId(String accomTimeSlotId) {
        this.accomTimeSlotId = accomTimeSlotId;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public void setNoOfHours(String noOfHours) {
        this.noOfHours = noOfHours;
    }

    public String getSlotName() {
        return slotName;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    /**
     * Returns just the slot name, so code that turns the object into text shows the name alone.
     */
    @Override
    public String toString() {
        return getSlotName();
    }
}
