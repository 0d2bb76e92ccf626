/*
 * Pairs a hundi category id with its name; toString returns that name, so an instance shows as the
 * name wherever it is turned into text.
 */
package com.jalnevel.Model;

public class Occassion {
    private String hundiCateogoryName;
    private String hundiCategoryId;

    public String getHundiCateogoryName() {
        return hundiCateogoryName;
    }

    public void setHundiCateogoryName(String hundiCateogoryName) {
        this.hundiCateogoryName = hundiCateogoryName;
    }

    public String getHundiCategoryId() {
        return hundiCategoryId;
    }

    public void setHundiCategoryId(String hundiCategoryId) {
        this.hundiCategoryId = hundiCategoryId;
    }

    @Override
    public String toString() {
        // Yields null when the name is unset, which concatenation prints as "null".
        return getHundiCateogoryName();
    }
}
