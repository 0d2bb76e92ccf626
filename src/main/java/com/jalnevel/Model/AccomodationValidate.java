/*
 * Carries the outcome of checking an accommodation booking: the booking and type identifiers it
 * applies to, a message, a service type and a flag, each a String with a getter and setter and
 * null until set.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class AccomodationValidate implements Serializable {

    private String accommodationBookingId;

    private String accommodationTypeId;

    private String message;

    private String serviceTypeId;

    /**
     * validateFlag is free text, so callers compare its value themselves; no boolean or enum
     * limits what it holds.
     */
    private String validateFlag;

    public String getAccommodationBookingId() {
        return accommodationBookingId;
    }

    public void setAccommodationBookingId(String accommodationBookingId) {
        this.accommodationBookingId = accommodationBookingId;
    }

    public String getAccommodationTypeId() {
        return accommodationTypeId;
    }

    public void setAccommodationTypeId(String accommodationTypeId) {
        this.accommodationTypeId = accommodationTypeId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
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
