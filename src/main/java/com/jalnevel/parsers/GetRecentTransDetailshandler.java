/*
 * Reads six booking-type flags (darshan, aarti, room, cot, abhishekam, satyanarayana) from a JSON
 * object into a RecentTransRes. parse stores the parseData result, which getData returns as is.
 * parseData sets Constants.isSessionExpired when the body contains an HTML doctype and clears it
 * for any other non-empty body.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.RecentTransRes;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class GetRecentTransDetailshandler extends BaseHandler {
    RecentTransRes recentTransRes = null;

    @Override
    public Object getData() {
        if (recentTransRes != null) {
            return recentTransRes;
        }
        return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        String resp = is2str(inputStream);
        recentTransRes = parseData(resp);
    }

    private RecentTransRes parseData(String resp) {
        RecentTransRes result = null;
        if (resp != null && resp.length() > 0) {

            // An HTML page instead of JSON means the session has expired
            if (resp.contains("<!DOCTYPE html>")) {
                // The result stays null, so an expired session and a failure look the same to
                // getData; the flag tells them apart.
                Constants.isSessionExpired = true;
            } else {
                Constants.isSessionExpired = false;
                try {
                    JSONObject obj = new JSONObject(resp);
                    result = new RecentTransRes();
                    // Flags are kept as text, and a missing key gives an empty string.
                    result.setDarshanFlag(obj.optString("darshanFlag"));
                    result.setAartiFlag(obj.optString("aartiFlag"));
                    result.setRoomFlag(obj.optString("roomFlag"));
                    result.setCotFlag(obj.optString("cotFlag"));
                    result.setAbhishekamFlag(obj
                            .optString("abhishekamFlag"));
                    result.setSatyanarayanaFlag(obj
                            .optString("satyanarayanaFlag"));
                } catch (Exception e) {
                    LogUtils.error("error", e.getMessage());
                    // Invalid JSON is logged and returns null.
                    result = null;
                }
            }
        }
        return result;
    }
}
