/*
 * Wraps a single text value, desc, behind one getter and one setter.
 */
package com.jalnevel.Model;

public class PoojaTerms {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
