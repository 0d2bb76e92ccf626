/*
 * Groups a list of publication items with an image value and a maximum items limit, all set from
 * outside. The limit is text and is never checked against the list size, so a list longer than the
 * limit is held without error, and the list is kept by reference rather than copied.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class Publication {
    private String magazinesImage;
    private String maxItemsLimit;
    private ArrayList<PublicationItem> publicationItems;

    public String getMagazinesImage() {
        return magazinesImage;
    }

    public void setMagazinesImage(String magazinesImage) {
        this.magazinesImage = magazinesImage;
    }

    public String getMaxItemsLimit() {
        return maxItemsLimit;
    }

    public void setMaxItemsLimit(String maxItemsLimit) {
        this.maxItemsLimit = maxItemsLimit;
    }

    public ArrayList<PublicationItem> getPublicationItems() {
        return publicationItems;
    }

    public void setPublicationItems(ArrayList<PublicationItem> publicationItems) {
        this.publicationItems = publicationItems;
    }

}
