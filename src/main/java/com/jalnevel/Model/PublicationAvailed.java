/*
 * Pairs a sub-category id with a count, both as text that start as empty strings rather than null,
 * so a fresh instance can be read without a null check until a setter stores null.
 */
package com.jalnevel.Model;

public class PublicationAvailed {
    private String subCategoryId="";
    private String count="";

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
