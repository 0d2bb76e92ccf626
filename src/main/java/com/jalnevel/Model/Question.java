/*
 * Holds one question record as three strings: an id, a title and an answer, each null until its
 * setter is called.
 */
package com.jalnevel.Model;

public class Question {
    private String id;
    private String title;
    private String answer;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
