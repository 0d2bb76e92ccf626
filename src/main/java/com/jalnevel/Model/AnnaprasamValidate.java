/*
 * Carries the result of checking an annaprasam booking: the booking identifier, a message, a
 * service type and a flag, all Strings with a getter and setter and null until set.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class AnnaprasamValidate implements Serializable {

    private String annaprasamBookingId;

    private String message;

    private String serviceTypeId;

    /**
     * validateFlag is free text; callers interpret its value, since nothing here limits what it
     * holds.
     */
    private String validateFlag;

    public String getValidateFlag() {
        return validateFlag;
    }

    public void setValidateFlag(String validateFlag) {
        this.validateFlag = validateFlag;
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

    public String getAnnaprasamBookingId() {
        return annaprasamBookingId;
    }

    public void setAnnaprasamBookingId(String annaprasamBookingId) {
        this.annaprasamBookingId = annaprasamBookingId;
    }
}
