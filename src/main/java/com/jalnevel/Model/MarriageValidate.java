/*
 * Bundles a booking id, a message, a service type id and a flag, all as text. Because the flag is
 * a String rather than a boolean, callers compare its text, and null means it was never set.
 * Serializable because every field is a String.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class MarriageValidate implements Serializable {
    private String marriageBookingId;
    private String message;
    private String serviceTypeId;
    private String validateFlag;

    public String getMarriageBookingId() {
        return marriageBookingId;
    }

    public void setMarriageBookingId(String marriageBookingId) {
        this.marriageBookingId = marriageBookingId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getValidateFlag() {
        return validateFlag;
    }

    public void setValidateFlag(String validateFlag) {
        this.validateFlag = validateFlag;
    }
}
