/*
 * Pairs an accommodation type id with its name, both as text. The class is Serializable.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class AccommType implements Serializable {
    private String accomTypeId;
    private String accomTypeName;

    public String getAccomTypeId() {
        return accomTypeId;
    }

    public void setAccomTypeId(String accomTypeId) {
        this.accomTypeId = accomTypeId;
    }

    public String getAccomTypeName() {
        return accomTypeName;
    }

    public void setAccomTypeName(String accomTypeName) {
        this.accomTypeName = accomTypeName;
    }

    /**
     * Returns only the name, so wherever the object is turned into text it shows the name, not the
     * id. It returns null if the name was never set.
     */
    @Override
    public String toString()
    {
        return getAccomTypeName();
    }
}
