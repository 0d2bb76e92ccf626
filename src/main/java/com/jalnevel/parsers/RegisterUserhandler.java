/*
 * Interprets a registration response body and hands back one of three shapes through getData: a
 * list of error strings, the raw body as a String, or null for an empty or HTML body. Callers have
 * to check the runtime type of whatever getData returns. An HTML doctype sets
 * Constants.isSessionExpired, and any other non-empty body clears it.
 */
package com.jalnevel.parsers;

import com.jalnevel.appConstants.Constants;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterUserhandler extends BaseHandler {
    Object response;

    @Override
    public Object getData() {
        if (response!= null) {
            return response;
        }
        return null;
    }

    @Override
    public void parse(InputStream is) {
        String content = is2str(is);
        response = parseData(content);
    }

    private Object parseData(String content) {
        if (content != null && content.length() > 0) {
            if (!content.contains("<!DOCTYPE html>")) {
                Constants.isSessionExpired = false;
                try {
                    // This is a plain substring test, so any body that mentions "errors" anywhere
                    // is parsed as JSON. If the body is not valid JSON, the catch returns the raw
                    // body instead.
                    if (content.contains("errors")) {
                        JSONObject jsonObject = new JSONObject(content);
                        JSONArray errorArray = jsonObject.optJSONArray("errors");
                        // If "errors" is absent or an empty array, the raw body is returned.
                        if (errorArray != null && errorArray.length() > 0) {
                            ArrayList<String> errorList = new ArrayList<String>();
                            for (int i = 0; i < errorArray.length(); i++) {
                                // Each error is converted with optString and kept in array order,
                                // so an entry that is not a string is stored as its JSON text.
                                errorList.add(errorArray.optString(i));
                            }
                            return errorList;
                        }
                        return content;
                    } else {
                        return content;
                    }
                } catch (Exception E) {
                    LogUtils.error("error", E.getMessage());
                    return content;
                }
            } else
                Constants.isSessionExpired = true;
        }
        return null;
    }
}
