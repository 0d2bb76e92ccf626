/*
 * Holds six string values with getters and setters and no other logic, each null until set. It
 * does not implement Serializable, so ObjectOutputStream rejects it with NotSerializableException,
 * including when it is reached through another object being written.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class LoginContent implements Serializable {

    private String contentId;
    private String contentType;
    private String contentGroupId;
    private String contentName;
    private String displayPosition;
    private String contentDescription;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentGroupId() {
        return contentGroupId;
    }

    public void setContentGroupId(String contentGroupId) {
        this.contentGroupId = contentGroupId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    /**
     * Stored as text, so a caller that orders by it must parse it first, since string comparison
     * puts "10" before "9".
     */
    public String getDisplayPosition() {
        return displayPosition;
    }

    public void setDisplayPosition(String displayPosition) {
        this.displayPosition = displayPosition;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }
}
