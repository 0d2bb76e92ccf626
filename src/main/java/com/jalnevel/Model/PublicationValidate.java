/*
 * Holds the validation result for one publication booking: the booking id, a message, a string
 * flag, a service type id and a list of per-item PubItemValidate results. Because the class is
 * Serializable, Java serialization also writes the list, so every element in it must be
 * serializable as well.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class PublicationValidate implements Serializable {

    private String publicationBookingId;
    private String message;
    private String validateFlag;
    private String serviceTypeId;
    private ArrayList<PubItemValidate> pubItemValidates;

    public String getPublicationBookingId() {
        return publicationBookingId;
    }

    public void setPublicationBookingId(String publicationBookingId) {
        this.publicationBookingId = publicationBookingId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getValidateFlag() {
        return validateFlag;
    }

    public void setValidateFlag(String validateFlag) {
        this.validateFlag = validateFlag;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this object. The
     * value is null until set.
     */
    public ArrayList<PubItemValidate> getPubItemValidates() {
        return pubItemValidates;
    }

    public void setPubItemValidates(ArrayList<PubItemValidate> pubItemValidates) {
        this.pubItemValidates = pubItemValidates;
    }
}
