/*
 * Groups a list of donation fund types with three counts (of animals, days and square feet), each
 * held as text.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class DonationFundTypeRes {
    private String noOfAnimals;
    private String noOfDays;
    private String noOfSquareFeets;

    public String getNoOfAnimals() {
        return noOfAnimals;
    }

    public void setNoOfAnimals(String noOfAnimals) {
        this.noOfAnimals = noOfAnimals;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getNoOfSquareFeets() {
        return noOfSquareFeets;
    }

    public void setNoOfSquareFeets(String noOfSquareFeets) {
        this.noOfSquareFeets = noOfSquareFeets;
    }

    /**
     * Although it is declared after the count accessors, this is an ordinary field. It starts
     * null, and the setter keeps the caller's list itself, so changes to that list show through
     * getDonationFundTypes.
     */
    private ArrayList<DonationFundType> donationFundTypes;

    public ArrayList<DonationFundType> getDonationFundTypes() {
        return donationFundTypes;
    }

    public void setDonationFundTypes(ArrayList<DonationFundType> donationFundTypes) {
        this.donationFundTypes = donationFundTypes;
    }
}
