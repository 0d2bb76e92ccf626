/*
 * Pairs a language's name with its id as two String fields, each null until its setter is called.
 * Nothing links or validates them.
 */
package com.jalnevel.Model;

public class Language {
    private String languageName;
    private String languageId;

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageId() {
        return languageId;
    }
}
