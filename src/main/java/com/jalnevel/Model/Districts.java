package com.jalnevel.Model;

/**
 * Represents a district by id, name, state id and country id, all given once to the constructor.
 * Only the id and name can be read. toString returns the name for display.
 */
public class Districts {
    private String districtId;
    private String districtName;
    private String stateId;
    private String countryId;

    /**
     * All four parameters are Strings, so passing them in the wrong order still compiles. stateId
     * and countryId are stored here but have no getter.
     */
    public Districts(String districtId, String districtName, String stateId, String countryId) {
        this.districtId = districtId;
        this.districtName = districtName;
        this.stateId = stateId;
        this.countryId = countryId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    @Override
    public String toString() {
        // Returns null if the district name given to the constructor was null.
        return getDistrictName();
    }
}
