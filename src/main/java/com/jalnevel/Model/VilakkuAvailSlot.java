/*
 * Reports vilakku availability for one date and channel type as three strings: the date, the
 * channel type id and the number available. Because the count is a string, it must be parsed
 * before comparing; as text, "10" sorts before "9".
 */
package com.jalnevel.Model;

public class VilakkuAvailSlot {
    private String channelTypeId;
    private String noOfVilakkusevasAvailable;
    private String vilakkussevaDate;

    public String getVilakkussevaDate() {
        return vilakkussevaDate;
    }

    public void setVilakkussevaDate(String vilakkussevaDate) {
        this.vilakkussevaDate = vilakkussevaDate;
    }

    public String getChannelTypeId() {
        return channelTypeId;
    }

    public void setChannelTypeId(String channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public String getNoOfVilakkusevasAvailable() {
        return noOfVilakkusevasAvailable;
    }

    public void setNoOfVilakkusevasAvailable(String noOfVilakkusevasAvailable) {
        this.noOfVilakkusevasAvailable = noOfVilakkusevasAvailable;
    }
}
