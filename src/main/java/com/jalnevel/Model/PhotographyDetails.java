/*
 * Describes one photography option by id, name, description, price and number of photos. All
 * values are stored as text without validation.
 */
package com.jalnevel.Model;

public class PhotographyDetails {
    private String photographyTypeId;
    private String photographyTypeName;
    private String photographyDesc;
    /**
     * The price is text; using it as a number needs parsing, which throws NumberFormatException on
     * non-numeric text.
     */
    private String photographyPrice;
    /**
     * The photo count is also text and needs the same parsing before it can be used in arithmetic
     * or comparisons.
     */
    private String noOfPhotos;

    public String getPhotographyTypeId() {
        return photographyTypeId;
    }

    public void setPhotographyTypeId(String photographyTypeId) {
        this.photographyTypeId = photographyTypeId;
    }

    public String getPhotographyTypeName() {
        return photographyTypeName;
    }

    public void setPhotographyTypeName(String photographyTypeName) {
        this.photographyTypeName = photographyTypeName;
    }

    public void setPhotographyDesc(String photographyDesc) {
        this.photographyDesc = photographyDesc;
    }

    public String getPhotographyPrice() {
        return photographyPrice;
    }

    public void setPhotographyPrice(String photographyPrice) {
        this.photographyPrice = photographyPrice;
    }

    public void setNoOfPhotos(String noOfPhotos) {
        this.noOfPhotos = noOfPhotos;
    }
}
