/*
 * Describes a category with id, name and description text, an availed-books count, and a map of
 * BookDetails keyed by string. The text fields start empty, but the map starts null and must be
 * set before it is read. toString returns the name, so string concatenation or String.valueOf on
 * an instance shows the category name.
 */
package com.jalnevel.Model;

import java.util.LinkedHashMap;

public class PublicationCategory {

    private String pcmId = "";
    private String pcmDescription = "";
    private String pcmName = "";

    private String availedBooksCount = "";
    /**
     * As a LinkedHashMap, iteration follows key insertion order, so books come back in the order
     * they were put; the setter keeps the caller's map rather than copying it.
     */
    private LinkedHashMap<String, BookDetails> bookDetails;

    public String getPcmId() {
        return pcmId;
    }

    public void setPcmId(String pcmId) {
        this.pcmId = pcmId;
    }

    public String getPcmDescription() {
        return pcmDescription;
    }

    public void setPcmDescription(String pcmDescription) {
        this.pcmDescription = pcmDescription;
    }

    public String getPcmName() {
        return pcmName;
    }

    public void setPcmName(String pcmName) {
        this.pcmName = pcmName;
    }

    public String getAvailedBooksCount() {
        return availedBooksCount;
    }

    public void setAvailedBooksCount(String availedBooksCount) {
        this.availedBooksCount = availedBooksCount;
    }

    public LinkedHashMap<String, BookDetails> getBookDetails() {
        return bookDetails;
    }

    public void setBookDetails(LinkedHashMap<String, BookDetails> bookDetails) {
        this.bookDetails = bookDetails;
    }

    /**
     * Returns pcmName as stored: an empty string for a fresh instance, or null if setPcmName was
     * given null.
     */
    @Override
    public String toString() {
        return getPcmName();
    }
}
