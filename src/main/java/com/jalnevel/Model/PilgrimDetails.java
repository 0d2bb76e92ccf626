/*
 * Describes one pilgrim type by id, name and description, with one getter and one setter per field
 * and no other behaviour; values stay null until set.
 */
package com.jalnevel.Model;

public class PilgrimDetails {
    private String pilgrimTypeId;
    private String pilgrimTypeName;
    /**
     * The description is free text with no length or format check.
     */
    private String pilgrimTypeDesc;

    public String getPilgrimTypeId() {
        return pilgrimTypeId;
    }

    public void setPilgrimTypeId(String pilgrimTypeId) {
        this.pilgrimTypeId = pilgrimTypeId;
    }

    public String getPilgrimTypeName() {
        return pilgrimTypeName;
    }

    public void setPilgrimTypeName(String pilgrimTypeName) {
        this.pilgrimTypeName = pilgrimTypeName;
    }

    public String getPilgrimTypeDesc() {
        return pilgrimTypeDesc;
    }

    public void setPilgrimTypeDesc(String pilgrimTypeDesc) {
        this.pilgrimTypeDesc = pilgrimTypeDesc;
    }
}
