/*
 * Holds the result of checking one prasadam booking: booking and type ids, a service type id, a
 * flag and a message, all Strings with plain accessors. It matches PoojaValidate field for field,
 * with prasadam ids in place of pooja ids, and likewise implements Serializable. The flag is text,
 * so its accepted values and their meaning are set by the code that fills and reads it.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class PrasadamValidate implements Serializable {

    private String prasadamBookingId;
    private String prasadamTypeId;
    private String serviceTypeId;
    private String validateFlag;
    private String message;

    public String getPrasadamBookingId() {
        return prasadamBookingId;
    }

    public void setPrasadamBookingId(String prasadamBookingId) {
        this.prasadamBookingId = prasadamBookingId;
    }

    public String getPrasadamTypeId() {
        return prasadamTypeId;
    }

    public void setPrasadamTypeId(String prasadamTypeId) {
        this.prasadamTypeId = prasadamTypeId;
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
