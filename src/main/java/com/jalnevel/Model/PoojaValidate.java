/*
 * Holds the outcome of checking one pooja booking: the booking and type ids it refers to, a
 * service type id, a flag string and a message. Nothing here reads the flag or the message, so
 * what they mean depends on the code that sets and reads them. The class implements Serializable,
 * and all five fields are Strings.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class PoojaValidate implements Serializable {
    private String poojaBookingId;
    private String poojaTypeId;
    private String serviceTypeId;
    private String validateFlag;
    private String message;

    public String getPoojaBookingId() {
        return poojaBookingId;
    }

    public void setPoojaBookingId(String poojaBookingId) {
        this.poojaBookingId = poojaBookingId;
    }

    public String getPoojaTypeId() {
        return poojaTypeId;
    }

    public void setPoojaTypeId(String poojaTypeId) {
        this.poojaTypeId = poojaTypeId;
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
