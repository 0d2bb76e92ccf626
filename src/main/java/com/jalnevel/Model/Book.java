/*
 * Represents one publication booking: channel and service type ids, total amount, buyer name and
 * mobile number, shipping address, the booking id and a list of BookDetails lines. Every one of
 * the sixteen fields has a getter, none has a setter, and only the default constructor exists.
 * Through the class's own methods, all fields stay null.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class Book {
    private String channelTypeId;
    private String serviceTypeId;
    /**
     * The total is kept as text and is not computed from the line items. Nothing here adds up
     * bookingAmount across bookDetailsArrayList.
     */
    private String totalBookingAmount;
    private String bookingForSelf;
    private String firstName;
    private String lastName;
    /**
     * countryName and country are two separate fields with no link between them. Reading one tells
     * nothing about the other.
     */
    private String countryName;
    private String mobileNo;
    private String shippingAddress1;
    private String shippingAddress2;
    private String country;
    private String state;
    private String city;
    private String postcode;
    private ArrayList<BookDetails> bookDetailsArrayList;
    private String publicationsBookingId;

    public String getChannelTypeId() {
        return channelTypeId;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public String getTotalBookingAmount() {
        return totalBookingAmount;
    }

    public String getBookingForSelf() {
        return bookingForSelf;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getShippingAddress1() {
        return shippingAddress1;
    }

    public String getShippingAddress2() {
        return shippingAddress2;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    /**
     * Returns the live list, or null if it was never filled. Adding or removing entries through
     * the returned reference changes this booking directly.
     */
    public ArrayList<BookDetails> getBookDetailsArrayList() {
        return bookDetailsArrayList;
    }

    public String getPublicationsBookingId() {
        return publicationsBookingId;
    }
}
