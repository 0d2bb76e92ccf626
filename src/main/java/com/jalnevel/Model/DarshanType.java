/*
 * Describes one darshan type by name and id, together with its slot prices keyed by string.
 */
package com.jalnevel.Model;

import java.util.HashMap;

public class DarshanType {
    private String darshanName,darshanTypeId;
    private HashMap<String, SlotPrice> slotPrices;

    public String getDarshanName() {
        return darshanName;
    }

    public void setDarshanName(String darshanName) {
        this.darshanName = darshanName;
    }

    public String getDarshanTypeId() {
        return darshanTypeId;
    }

    public void setDarshanTypeId(String darshanTypeId) {
        this.darshanTypeId = darshanTypeId;
    }

    public HashMap<String, SlotPrice> getSlotPrices() {
        return slotPrices;
    }

    public void setSlotPrices(HashMap<String, SlotPrice> slotPrices) {
        this.slotPrices = slotPrices;
    }

    /**
     * Returns the name, so any code that shows this object as text displays darshanName. It
     * returns null while no name is set.
     */
    public String toString(){
        return getDarshanName();
    }

}
