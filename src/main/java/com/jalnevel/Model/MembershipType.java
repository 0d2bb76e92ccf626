/*
 * Pairs a membership type id with its name; toString returns the name, so an instance shows as
 * that name wherever it is turned into text.
 */
package com.jalnevel.Model;

public class MembershipType {
    private String msTypeId;
    private String msName;

    public String getMsTypeId() {
        return msTypeId;
    }

    public void setMsTypeId(String msTypeId) {
        this.msTypeId = msTypeId;
    }

    public String getMsName() {
        return msName;
    }

    public void setMsName(String msName) {
        this.msName = msName;
    }

    @Override
    public String toString() {
        // Returns null when msName is unset, and string concatenation then prints "null".
        return getMsName();
    }
}
