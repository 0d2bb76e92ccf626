/*
 * Holds six independent string flags, one per service kind, with plain get and set access and no
 * logic that reads or combines them.
 */
package com.jalnevel.Model;

public class RecentTransRes {

    /**
     * Each flag starts as the empty string, not null. A getter therefore returns "" until set, and
     * equals can be called on the result without a null check unless a setter stored null.
     */
    private String darshanFlag = "";
    private String aartiFlag = "";
    private String roomFlag = "";
    private String cotFlag = "";
    private String abhishekamFlag = "";
    private String satyanarayanaFlag = "";

    public String getDarshanFlag() {
        return darshanFlag;
    }

    public void setDarshanFlag(String darshanFlag) {
        this.darshanFlag = darshanFlag;
    }

    public String getAartiFlag() {
        return aartiFlag;
    }

    public void setAartiFlag(String aartiFlag) {
        this.aartiFlag = aartiFlag;
    }

    public String getRoomFlag() {
        return roomFlag;
    }

    public void setRoomFlag(String roomFlag) {
        this.roomFlag = roomFlag;
    }

    public String getCotFlag() {
        return cotFlag;
    }

    public void setCotFlag(String cotFlag) {
        this.cotFlag = cotFlag;
    }

    public String getAbhishekamFlag() {
        return abhishekamFlag;
    }

    public void setAbhishekamFlag(String abhishekamFlag) {
        this.abhishekamFlag = abhishekamFlag;
    }

    public String getSatyanarayanaFlag() {
        return satyanarayanaFlag;
    }

    public void setSatyanarayanaFlag(String satyanarayanaFlag) {
        this.satyanarayanaFlag = satyanarayanaFlag;
    }
}
