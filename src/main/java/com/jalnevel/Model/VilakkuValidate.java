/*
 * Serializable holder for the outcome of a lamp-booking check: a message, a service type id, a
 * booking id and a validate flag, all strings with plain getters and setters.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class VilakkuValidate implements Serializable{
    private String message;
    private String serviceTypeId;
    private String vilakkuBookingId;

    public String getVilakkuBookingId() {
        return vilakkuBookingId;
    }

    public void setVilakkuBookingId(String vilakkuBookingId) {
        this.vilakkuBookingId = vilakkuBookingId;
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

    /**
     * Declared after its accessors, which has no effect on behaviour; like the other fields it
     * stays null until set.
     */
    private String validateFlag;
}
