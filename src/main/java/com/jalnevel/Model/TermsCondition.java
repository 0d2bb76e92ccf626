/*
 * Forms a tree of terms, each with a title, a description and an optional list of child terms of
 * the same type.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class TermsCondition {
    private String title;
    private String desc;
    /**
     * Stays null, not empty, until set.
     */
    private ArrayList<TermsCondition> subTerms;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<TermsCondition> getSubTerms() {
        return subTerms;
    }

    public void setSubTerms(ArrayList<TermsCondition> subTerms) {
        this.subTerms = subTerms;
    }
}
