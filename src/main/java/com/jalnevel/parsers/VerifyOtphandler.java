/*
 * Maps a user status JSON reply into one UserStatus of sixteen string fields, covering user id,
 * SMS and email verification, status, OTP type, password, watch-list flag, mobile number, and
 * login, session and logout markers. parse turns the stream into text, parseData fills a new
 * object, and the result sits in userStatus until getData returns it.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.UserStatus;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class VerifyOtphandler extends BaseHandler {
    /**
     * Package-private, so classes in the same package can read it directly as well as through
     * getData.
     */
    UserStatus userStatus;

    public VerifyOtphandler() {
        // Starts as null so that getData returns null when it is called before parse.
        userStatus = null;

    }

    @Override
    public Object getData() {
        if (userStatus != null)
            return userStatus;
        return null;
    }

    @Override
    public void parse(InputStream is) {
        String str = is2str(is);
        userStatus = parseData(str);
    }

    private UserStatus parseData(String data) {
        if (data != null && data.length() > 0) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(data);
                UserStatus userStatus = new UserStatus();
                // Every value is copied as a string: optString renders a JSON boolean or number as
                // text and gives an empty string for an absent key, so callers get text, never
                // typed values.
                userStatus.setUserId(jo.optString("userId"));
                userStatus.setSmsVerification(jo.optString("smsVerification"));
                userStatus.setEmailVerification(jo.optString("emailVerification"));
                userStatus.setUserStatus(jo.optString("userStatus"));
                userStatus.setRegistrationEmailLink(jo.optString("registrationEmailLink"));
                userStatus.setOtpType(jo.optString("otpType"));
                userStatus.setIsEmail(jo.optString("isEmail"));
                userStatus.setPassword(jo.optString("password"));
                userStatus.setWatchListFlag(jo.optString("watchListFlag"));
                userStatus.setMobileNumber(jo.optString("mobileNumber"));
                userStatus.setUserInformation(jo.optString("userInformation"));
                userStatus.setLoginSuccess(jo.optString("loginSuccess"));
                userStatus.setUserVerified(jo.optString("userVerified"));
                userStatus.setPasswordVerified(jo.optString("passwordVerified"));
                userStatus.setSessionOut(jo.optString("sessionOut"));
                userStatus.setLogout(jo.optString("logout"));
                return userStatus;
            } catch (Exception ex) {
                // Malformed JSON is logged and leads to a null result, which replaces any earlier
                // userStatus.
                LogUtils.error("error", ex.getMessage());
            }
        }
        return null;
    }
}
