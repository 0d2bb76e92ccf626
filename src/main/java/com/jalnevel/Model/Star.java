/*
 * Holds a star's id and its name in six languages, all as strings, and shows the Malayalam name
 * wherever the object is turned into text.
 */
package com.jalnevel.Model;

public class Star {
    private String id;
    private String hindi;
    private String malayalam;
    private String tamil;
    private String telugu;
    private String kannada;
    private String sanskrit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHindi(String hindi) {
        this.hindi = hindi;
    }

    public String getMalayalam() {
        return malayalam;
    }

    public void setMalayalam(String malayalam) {
        this.malayalam = malayalam;
    }

    public String getTamil() {
        return tamil;
    }

    public void setTamil(String tamil) {
        this.tamil = tamil;
    }

    public String getTelugu() {
        return telugu;
    }

    public void setTelugu(String telugu) {
        this.telugu = telugu;
    }

    public String getKannada() {
        return kannada;
    }

    public void setKannada(String kannada) {
        this.kannada = kannada;
    }

    public String getSanskrit() {
        return sanskrit;
    }

    public void setSanskrit(String sanskrit) {
        this.sanskrit = sanskrit;
    }

    /**
     * Delegates to getMalayalam, so a Star with no Malayalam name set returns null here and prints
     * as null in string concatenation; the other five names never appear in this text.
     */
    @Override
    public String toString() {
        return getMalayalam();
    }
}
