/*
 * Holds a magazine's id, name and language as text. toString turns the name and language into a
 * single display label.
 */
package com.jalnevel.Model;

public class Magazine {
    private String magazineId;
    private String magazineName;
    private String magazineLanguage;

    public String getMagazineId() {
        return magazineId;
    }

    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    public String getMagazineName() {
        return magazineName;
    }

    public void setMagazineName(String magazineName) {
        this.magazineName = magazineName;
    }

    public String getMagazineLanguage() {
        return magazineLanguage;
    }

    public void setMagazineLanguage(String magazineLanguage) {
        this.magazineLanguage = magazineLanguage;
    }

    /**
     * Builds the label from the getters: name "Monthly" with language "English" gives "Monthly
     * (English)". String concatenation turns an unset field into the text null, so an empty object
     * prints "null (null)".
     */
    @Override
    public String toString() {
        return getMagazineName() + " (" + getMagazineLanguage() + ")";
    }
}
