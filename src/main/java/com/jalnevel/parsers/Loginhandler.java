/*
 * Maps a login response object onto a UserStatus holding the user ID, verification and status
 * flags, role, last login time and auth token. parse stores the result in userStatus, and getData
 * returns it. Every value is copied as text with optString, so absent keys become empty strings.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.UserStatus;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class Loginhandler extends BaseHandler {
	UserStatus userStatus = null;
	@Override
	public Object getData() {
		if(userStatus != null){
            return userStatus;
        }else{
            return null;
        }
	}
	@Override
	public void parse(InputStream is) {
		String resp = is2str(is);
        // Replaces any earlier status, with null when the body is empty or is not a JSON object;
        // an HTML page therefore ends as null here without touching Constants.isSessionExpired.
        userStatus = parseData(resp);
	}
	//json parsing - converting String response into Object
    private UserStatus parseData(String resp){

        if(resp != null && resp.length()>0){
            try
            {
            	JSONObject joLogin = new JSONObject(resp);
            	// A UserStatus is returned whenever the body is a JSON object, even with none of
            	// these keys, so a non-null result alone does not show that loginSuccess is set.
            	UserStatus userStatus = new UserStatus();
            	userStatus.setUserId(joLogin.optString("userId"));
            	userStatus.setWatchListFlag(joLogin.optString("watchListFlag"));
            	userStatus.setEmailVerfyFailed(joLogin.optString("emailVerfyFailed"));
            	userStatus.setSmsVerfyFailed(joLogin.optString("smsVerfyFailed"));
            	userStatus.setMobileNumber(joLogin.optString("mobileNumber"));
            	userStatus.setUserRole(joLogin.optString("userRole"));
            	userStatus.setAccountStatus(joLogin.optString("accountStatus"));
            	userStatus.setDipStatus(joLogin.optString("dipStatus"));
            	userStatus.setDarshanDipStatus(joLogin.optString("darshanDipStatus"));
            	userStatus.setLoginSuccess(joLogin.optString("loginSuccess"));
            	userStatus.setGlobalPropertyValue(joLogin.optString("globalPropertyValue"));
            	// The response key lastLoginDateTime is stored through setLastLoginDate.
            	userStatus.setLastLoginDate(joLogin.optString("lastLoginDateTime"));
            	// The token is read from the hyphenated key tof-auth-token and stored through
            	// setSsstAuthToken.
            	userStatus.setSsstAuthToken(joLogin.optString("tof-auth-token"));
                return userStatus;
            }catch(Exception ex){
                LogUtils.error("error", ex.getMessage());
            }
        }
        return null;
    }
}
