/*
 * Carries a person count, per-child and per-adult prices and a kit count as four text fields with
 * plain accessors. It computes no total, so for two adults at "100" each the caller must parse and
 * multiply to get 200, and unlike PrasadamsGd it is not Serializable.
 */
package com.jalnevel.Model;

public class PricePerPerson {

    private String noOfPersons;
    private String pricePerChild;
    private String pricePerAdult;
    private String prasadamKits;

    public String getNoOfPersons() {
        return noOfPersons;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
    }

    public String getPricePerChild() {
        return pricePerChild;
    }

    public void setPricePerChild(String pricePerChild) {
        this.pricePerChild = pricePerChild;
    }

    public String getPricePerAdult() {
        return pricePerAdult;
    }

    public void setPricePerAdult(String pricePerAdult) {
        this.pricePerAdult = pricePerAdult;
    }

    public String getPrasadamKits() {
        return prasadamKits;
    }

    public void setPrasadamKits(String prasadamKits) {
        this.prasadamKits = prasadamKits;
    }
}
