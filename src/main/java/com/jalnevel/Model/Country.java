/*
 * Describes a country by id, name, dial code, two-letter and three-letter codes, audit fields, row
 * status and its list of State objects. All values come in through the single constructor, and
 * there are no setters. Getters exist only for id, name, dial code, code and states. toString
 * returns the name, so any code that turns the object into text shows just the country name.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class Country {
    private String id;
    private String country_name;
    private String dialCode;
    private String countryCode;
    private String country3DigitCode;
    private String createdBy;
    private String createdTime;
    private String rowStatus;
    private String updatedBy;
    private String updatedTime;
    private ArrayList<State> states;

    /**
     * All eleven parameters except the last are Strings. If arguments are passed in the wrong
     * order, for example dialCode and countryCode swapped, the code still compiles and the values
     * land in the wrong fields.
     */
    public Country(String id, String country_name, String dialCode, String countryCode, String country3DigitCode, String createdBy, String createdTime, String rowStatus, String updatedBy, String updatedTime, ArrayList<State> states) {
        this.id = id;
        this.country_name = country_name;
        this.dialCode = dialCode;
        this.countryCode = countryCode;
        this.country3DigitCode = country3DigitCode;
        this.createdBy = createdBy;
        this.createdTime = createdTime;
        this.rowStatus = rowStatus;
        this.updatedBy = updatedBy;
        this.updatedTime = updatedTime;
        // The states list is stored by reference. Changes the caller makes to it afterwards, and
        // changes made through getStates, affect this country.
        this.states = states;
    }

    public String getId() {
        return id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getDialCode() {
        return dialCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public ArrayList<State> getStates() {
        return states;
    }

    @Override
    public String toString() {
        // Returns the stored name unchanged, which is null when the constructor was given null.
        return getCountry_name();
    }
}
