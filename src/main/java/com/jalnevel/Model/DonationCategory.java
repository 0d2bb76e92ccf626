/*
 * Holds one donation category's id and name as plain fields; toString returns the name, so
 * wherever the object is shown as text (an ArrayAdapter, for example) the name appears.
 */
package com.jalnevel.Model;

public class DonationCategory {
    private String donationCategoryId;
    private String donationCategoryName;

    public String getDonationCategoryId() {
        return donationCategoryId;
    }

    public void setDonationCategoryId(String donationCategoryId) {
        this.donationCategoryId = donationCategoryId;
    }

    public String getDonationCategoryName() {
        return donationCategoryName;
    }

    public void setDonationCategoryName(String donationCategoryName) {
        this.donationCategoryName = donationCategoryName;
    }

    @Override
    public String toString() {
        // When the name was never set, this returns null.
        return getDonationCategoryName();
    }
}
