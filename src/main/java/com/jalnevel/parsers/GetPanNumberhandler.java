/*
 * Extracts the panNumber string from a JSON object response. parse stores it, and getData returns
 * it, or null when the input was empty or invalid.
 */
package com.jalnevel.parsers;

import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class GetPanNumberhandler extends BaseHandler {
    String panNumber = null;

    @Override
    public Object getData() {
        if (panNumber != null) {
            return panNumber;
        }
        return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        String resp = is2str(inputStream);
        panNumber = parseData(resp);
    }

    private String parseData(String resp) {
        String panno = null;
        if (resp != null && resp.length() > 0) {
            try {
                JSONObject jObj = new JSONObject(resp);

                // A valid object without panNumber gives an empty string rather than null, so
                // empty means a missing key and null means bad or empty input.
                panno = jObj.optString("panNumber");

            } catch (Exception e) {
                // panno is still null here, so failures return null.
                LogUtils.error("error", e.getMessage());
            }
        }

        return panno;
    }

}
