/*
 * Holds one donation offering record with its id, opted date and amount, the name it is offered on
 * behalf of and a validity flag. Values are stored as plain text, and the class is Serializable so
 * the record can travel as a single object.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class DonationFreePrasad implements Serializable {
    /**
     * Date and amount are kept as unparsed strings and every field is null until set. Any date
     * arithmetic or sum must parse them first and handle null.
     */
    private String donationOfferingPrasadDtlId, donationOptedDate, donationOptedAmount, offeringOnBehalf, validFlag;

    public String getDonationOfferingPrasadDtlId() {
        return donationOfferingPrasadDtlId;
    }

    public void setDonationOfferingPrasadDtlId(String donationOfferingPrasadDtlId) {
        this.donationOfferingPrasadDtlId = donationOfferingPrasadDtlId;
    }

    public String getDonationOptedDate() {
        return donationOptedDate;
    }

    public void setDonationOptedDate(String donationOptedDate) {
        this.donationOptedDate = donationOptedDate;
    }

    public String getDonationOptedAmount() {
        return donationOptedAmount;
    }

    public void setDonationOptedAmount(String donationOptedAmount) {
        this.donationOptedAmount = donationOptedAmount;
    }

    public String getOfferingOnBehalf() {
        return offeringOnBehalf;
    }

    public void setOfferingOnBehalf(String offeringOnBehalf) {
        this.offeringOnBehalf = offeringOnBehalf;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }
}
