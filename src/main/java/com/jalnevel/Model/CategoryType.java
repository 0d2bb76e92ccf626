package com.jalnevel.Model;

/**
 * Pairs a category name with its id, both kept as Strings with plain getters and setters.
 */
public class CategoryType {
    private String categoryName;
    private String categoryId;

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
