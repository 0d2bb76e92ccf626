/*
 * Carries a donation validation result with the same five fields and accessor names as
 * DarshanValidate, including darshanBookingId and darshanTypeId, so both are filled and read the
 * same way.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class DonationValidate implements Serializable {
    /**
     * Each field starts null and validateFlag is text, so a caller checks it by string comparison
     * and must handle null when the flag was never set.
     */
    private String darshanBookingId, darshanTypeId, message, serviceTypeId, validateFlag;

    public String getDarshanBookingId() {
        return darshanBookingId;
    }

    public void setDarshanBookingId(String darshanBookingId) {
        this.darshanBookingId = darshanBookingId;
    }

    public String getDarshanTypeId() {
        return darshanTypeId;
    }

    public void setDarshanTypeId(String darshanTypeId) {
        this.darshanTypeId = darshanTypeId;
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
