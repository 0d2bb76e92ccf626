/*
 * Carries two keyed maps, publication categories and availed publications, each held as a
 * LinkedHashMap so that iteration follows insertion order.
 */
package com.jalnevel.Model;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class PublicationResponse {
    private LinkedHashMap<String, PublicationCategory> publicationCategories;
    private LinkedHashMap<String, PublicationAvailed> publicationAvaileds;

    /**
     * The declared return type is HashMap, but the stored LinkedHashMap is returned, so its order
     * survives unless a caller copies it into a plain HashMap.
     */
    public HashMap<String, PublicationCategory> getPublicationCategories() {
        return publicationCategories;
    }

    public void setPublicationCategories(LinkedHashMap<String, PublicationCategory> publicationCategories) {
        this.publicationCategories = publicationCategories;
    }

    public HashMap<String, PublicationAvailed> getPublicationAvaileds() {
        return publicationAvaileds;
    }

    public void setPublicationAvaileds(LinkedHashMap<String, PublicationAvailed> publicationAvaileds) {
        this.publicationAvaileds = publicationAvaileds;
    }
}
