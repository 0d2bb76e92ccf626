/*
 * Part of the REST server stand-in (see StandInServer): accounts. Users are kept in Data;
 * passwords are checked, tokens issued, and OTPs sent to the "phone" (Data.lastOtp).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

class AccountEndpoints {

    /** Wrong passwords in a row after which an account is locked. */
    static final int MAX_FAILED_LOGINS = 5;

    private final StandInServer server;
    private final Data data;

    AccountEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        // WS_Login: the flags LoginActivity branches on; the token only for a verified account.
        server.route("tof/authenticateEntry", request -> {
            JSONObject body = request.json();
            JSONObject user = data.findUser(body.optString("username"));
            JSONObject answer = new JSONObject().put("watchListFlag", "").put("loginSuccess", "false");
            if (user == null) {
                return answer;
            }
            synchronized (data) {
                if (user.optInt("failedLogins") >= MAX_FAILED_LOGINS) {
                    return answer.put("watchListFlag", "locked");
                }
                if (!user.getString("password").equals(body.optString("password"))) {
                    user.put("failedLogins", user.optInt("failedLogins") + 1);
                    return answer;
                }
                user.put("failedLogins", 0);
            }
            answer.put("watchListFlag", "Y").put("userId", user.getString("userId"))
                    .put("mobileNumber", user.optString("userPhoneMobile"))
                    .put("smsVerfyFailed", String.valueOf(!user.optBoolean("smsVerified")))
                    .put("emailVerfyFailed", "false");
            if (user.optBoolean("smsVerified")) {
                answer.put("loginSuccess", "true").put("tof-auth-token", data.newToken(user.getString("userId")))
                        .put("lastLoginDateTime", user.optString("lastLoginDate"));
                user.put("lastLoginDate", new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH).format(new Date()));
            }
            return answer;
        });
        // WS_UserContext: who the token belongs to.
        server.route("user/getUserContext", server.authed(request -> {
            JSONObject user = data.userFor(request.token);
            return new JSONObject().put("userId", user.getString("userId"))
                    .put("userName", user.optString("userEmail")).put("username", user.optString("userEmail"))
                    .put("lastLoginDate", user.optString("lastLoginDate"))
                    .put("isSmsVerified", String.valueOf(user.optBoolean("smsVerified")))
                    .put("permissionList", new JSONArray().put("USER"))
                    .put("authorities", new JSONArray().put(new JSONObject().put("roleId", "2")
                            .put("roleName", "USER").put("authority", "USER").put("permList", new JSONArray().put("USER"))));
        }));
        // WS_UserDetails: the user's own details (the id in the path must be the token's user).
        server.route("tofcommon/getUserDetail/", server.authed(request -> {
            JSONObject user = data.userFor(request.token);
            return user.getString("userId").equals(request.param) ? details(user) : null;
        }));
        // WS_SaveDeviceInfo: the push token of a device.
        server.route("tofcommon/saveDeviceInfo", request -> {
            StandInServer.log("device " + request.json().optString("deviceId") + " saved");
            return "Success";
        });
    }

    /** The user as the user-details answer shows it: every field but the server's own. */
    static JSONObject details(JSONObject user) throws org.json.JSONException {
        JSONObject details = new JSONObject();
        for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("password") && !key.equals("failedLogins") && !key.equals("smsVerified")) {
                details.put(key, user.get(key));
            }
        }
        return details;
    }
}
