/*
 * Pairs a guesthouse name with its id. It is Serializable so it can be passed as one object.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class Guesthouse implements Serializable {
    private String guesthouseName,guesthouseId;

    public String getGuesthouseName() {
        return guesthouseName;
    }

    public void setGuesthouseName(String guesthouseName) {
        this.guesthouseName = guesthouseName;
    }

    public String getGuesthouseId() {
        return guesthouseId;
    }

    public void setGuesthouseId(String guesthouseId) {
        this.guesthouseId = guesthouseId;
    }

    /**
     * Shows the name when the object is rendered as text, or null if no name is set.
     */
    public String toString(){
        return getGuesthouseName();
    }

}
