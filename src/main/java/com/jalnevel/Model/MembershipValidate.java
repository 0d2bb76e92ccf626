/*
 * Holds the result of a membership check as text: a membership id, a message, a service type id
 * and a validate flag. It is Serializable, and all of its fields are Strings.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class MembershipValidate implements Serializable {
    private String membershipId;
    private String message;
    private String serviceTypeId;
    private String validateFlag;

    public String getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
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

    /**
     * The flag is a String rather than a boolean, so callers compare its text. It is null until
     * setValidateFlag runs.
     */
    public String getValidateFlag() {
        return validateFlag;
    }

    public void setValidateFlag(String validateFlag) {
        this.validateFlag = validateFlag;
    }
}
