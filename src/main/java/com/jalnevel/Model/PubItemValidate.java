/*
 * Holds a message, a publication detail id and a flag as three text fields behind plain accessors,
 * and is Serializable so it can be written out together with a record that contains it. Since the
 * flag is a String with no default, readers must compare it by value and handle null.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class PubItemValidate implements Serializable {
    private String message;
    private String publicationsDltsId;
    private String validateFlag;

    public String getPublicationsDltsId() {
        return publicationsDltsId;
    }

    public void setPublicationsDltsId(String publicationsDltsId) {
        this.publicationsDltsId = publicationsDltsId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getValidateFlag() {
        return validateFlag;
    }

    public void setValidateFlag(String validateFlag) {
        this.validateFlag = validateFlag;
    }
}
