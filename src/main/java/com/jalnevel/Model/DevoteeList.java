package com.jalnevel.Model;

/**
 * Holds the details of one pilgrim: name, gender, id-proof type and number, pilgrim type, and a
 * star id and name. Every field except starId has a getter and setter. starId can be set but never
 * read back through this class.
 */
public class DevoteeList {
    private String pilgrimName;
    private String pilgrimGender;
    /**
     * The proof type and proof number are stored separately, with no check that the number fits
     * the type.
     */
    private String pilgrimIdProofType;
    private String pilgrimIdProofNo;
    private String pilgrimType;
    private String starId;
    private String starName;

    public String getPilgrimName() {
        return pilgrimName;
    }

    public void setPilgrimName(String pilgrimName) {
        this.pilgrimName = pilgrimName;
    }

    public String getPilgrimGender() {
        return pilgrimGender;
    }

    public void setPilgrimGender(String pilgrimGender) {
        this.pilgrimGender = pilgrimGender;
    }

    public String getPilgrimIdProofType() {
        return pilgrimIdProofType;
    }

    public void setPilgrimIdProofType(String pilgrimIdProofType) {
        this.pilgrimIdProofType = pilgrimIdProofType;
    }

    public String getPilgrimIdProofNo() {
        return pilgrimIdProofNo;
    }

    public void setPilgrimIdProofNo(String pilgrimIdProofNo) {
        this.pilgrimIdProofNo = pilgrimIdProofNo;
    }

    public String getPilgrimType() {
        return pilgrimType;
    }

    public void setPilgrimType(String pilgrimType) {
        this.pilgrimType = pilgrimType;
    }

    /**
     * starId and starName are independent. Setting the id does not look up or change starName, so
     * both must be set by the caller if they must match.
     */
    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }
}
