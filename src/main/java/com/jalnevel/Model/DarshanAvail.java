/*
 * Holds availability settings and booking limits: frequency, day, room and cot counts, person,
 * child and age limits as text, plus date and slot-name collections. The collections are exposed
 * both as public fields and through getters and setters, and start empty, so readers can iterate
 * or add without a null check unless a setter stored null. Nothing here checks the limits against
 * each other or against the date sets; callers fill and interpret every value.
 */
package com.jalnevel.Model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;

public class DarshanAvail
{
    private String frequency;
    private String frequencyList;
    private String numberOfDays;
    private String numberOfCots;
    private String numberOfRooms;
    private String accomCheckOutTime;
    /**
     * The person, child and age limits are text, and comparing them as strings gives wrong
     * answers: "10".compareTo("9") is negative, so a limit of 10 would rank below 9. Parse them to
     * numbers before checking a head count. Nothing here ensures a min field stays below its max.
     */
    private String maxNoOfPersonsForRoom;
    private String maxNoOfPersonsForDormitory;
    private String minNoOfPersonsForRoom;
    private String minNoOfPersonsForDormitory;
    private String maxChildrenAllowed;
    private String minAgeForPrimaryPilgrim;
    private String minAgeForSecondaryPilgrim;
    private String maxAgeOfChild;
    /**
     * Public and also returned by its getter, so writes through either route reach the same set.
     * As a HashSet it drops duplicate dates and iterates in no defined order, so readers needing
     * dates in sequence must sort them.
     */
    public HashSet<String> availableDatesList =new HashSet<>();
    /**
     * A Vector keeps entries in the order they were added and allows duplicates, so readers that
     * rely on positions get exactly the order the filler used.
     */
    public Vector<String> startAndEndDates=new Vector<>();
    /**
     * Blocked and booked dates are kept apart from the available set, and nothing here removes
     * them from availableDatesList. A date can therefore appear in all three, and callers decide
     * which one wins.
     */
    public HashSet<String> blockedDates=new HashSet<>();
    public HashSet<String> bookedDates=new HashSet<>();
    /**
     * Unlike the date sets, slot names keep insertion order and may repeat.
     */
    public ArrayList<String> slotName=new ArrayList<>();

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getFrequencyList() {
        return frequencyList;
    }

    public void setFrequencyList(String frequencyList) {
        this.frequencyList = frequencyList;
    }

    public String getNumberOfDays() {
        return numberOfDays;
    }

    public void setNumberOfDays(String numberOfDays) {
        this.numberOfDays = numberOfDays;
    }

    public String getNumberOfCots() {
        return numberOfCots;
    }

    public void setNumberOfCots(String numberOfCots) {
        this.numberOfCots = numberOfCots;
    }

    public String getNumberOfRooms() {
        return numberOfRooms;
    }

    public void setNumberOfRooms(String numberOfRooms) {
        this.numberOfRooms = numberOfRooms;
    }

    public String getAccomCheckOutTime() {
        return accomCheckOutTime;
    }

    public void setAccomCheckOutTime(String accomCheckOutTime) {
        this.accomCheckOutTime = accomCheckOutTime;
    }
    public HashSet<String> getAvailableDatesList() {
        return availableDatesList;
    }

    /**
     * Replaces the field, so a reference taken earlier from the getter or the public field still
     * points at the old set and no longer sees updates. Passing null makes later reads return
     * null.
     */
    public void setAvailableDatesList(HashSet<String> availableDatesList) {
        this.availableDatesList = availableDatesList;
    }

    public Vector<String> getStartAndEndDates() {
        return startAndEndDates;
    }

    public void setStartAndEndDates(Vector<String> startAndEndDates) {
        this.startAndEndDates = startAndEndDates;
    }

    public HashSet<String> getBlockedDates() {
        return blockedDates;
    }

    public void setBlockedDates(HashSet<String> blockedDates) {
        this.blockedDates = blockedDates;
    }

    public HashSet<String> getBookedDates() {
        return bookedDates;
    }

    public void setBookedDates(HashSet<String> bookedDates) {
        this.bookedDates = bookedDates;
    }

    public ArrayList<String> getSlotName() {
        return slotName;
    }

    public void setSlotName(ArrayList<String> slotName) {
        this.slotName = slotName;
    }

    public String getMaxNoOfPersonsForRoom() {
        return maxNoOfPersonsForRoom;
    }

    public void setMaxNoOfPersonsForRoom(String maxNoOfPersonsForRoom) {
        this.maxNoOfPersonsForRoom = maxNoOfPersonsForRoom;
    }

    public String getMaxNoOfPersonsForDormitory() {
        return maxNoOfPersonsForDormitory;
    }

    public void setMaxNoOfPersonsForDormitory(String maxNoOfPersonsForDormitory) {
        this.maxNoOfPersonsForDormitory = maxNoOfPersonsForDormitory;
    }

    public String getMinNoOfPersonsForRoom() {
        return minNoOfPersonsForRoom;
    }

    public void setMinNoOfPersonsForRoom(String minNoOfPersonsForRoom) {
        this.minNoOfPersonsForRoom = minNoOfPersonsForRoom;
    }

    public String getMinNoOfPersonsForDormitory() {
        return minNoOfPersonsForDormitory;
    }

    public void setMinNoOfPersonsForDormitory(String minNoOfPersonsForDormitory) {
        this.minNoOfPersonsForDormitory = minNoOfPersonsForDormitory;
    }

    public String getMaxChildrenAllowed() {
        return maxChildrenAllowed;
    }

    public void setMaxChildrenAllowed(String maxChildrenAllowed) {
        this.maxChildrenAllowed = maxChildrenAllowed;
    }

    public String getMinAgeForPrimaryPilgrim() {
        return minAgeForPrimaryPilgrim;
    }

    public void setMinAgeForPrimaryPilgrim(String minAgeForPrimaryPilgrim) {
        this.minAgeForPrimaryPilgrim = minAgeForPrimaryPilgrim;
    }

    public String getMinAgeForSecondaryPilgrim() {
        return minAgeForSecondaryPilgrim;
    }

    public void setMinAgeForSecondaryPilgrim(String minAgeForSecondaryPilgrim) {
        this.minAgeForSecondaryPilgrim = minAgeForSecondaryPilgrim;
    }

    public String getMaxAgeOfChild() {
        return maxAgeOfChild;
    }

    public void setMaxAgeOfChild(String maxAgeOfChild) {
        this.maxAgeOfChild = maxAgeOfChild;
    }
}
