/*
 * Part of the REST server stand-in (see StandInServer): accounts. Users are kept in Data;
 * passwords are checked, tokens issued, and OTPs sent to the "phone" (Data.lastOtp).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

class AccountEndpoints {

    /** Wrong passwords in a row after which an account is locked. */
    static final int MAX_FAILED_LOGINS = 5;

    private final StandInServer server;
    private final Data data;
    /** Users who have verified a forgot-password OTP and may set a new password once. */
    private final Set<String> resetAllowed = new HashSet<>();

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
        // WS_RegisterUser: a new account whose mobile is not yet verified; an e-mail or mobile
        // already registered is refused with the text the screen shows.
        server.route("temple/registration", request -> {
            JSONObject body = request.json();
            synchronized (data) {
                // the e-mail and password of an account still without an ID proof: the form
                // completes it (UpdateUserDetailsActivity, which reads the answer as the user id),
                // filling only what the account lacks
                JSONObject existing = data.findUser(body.optString("userEmail"));
                if (existing != null && existing.optString("password").equals(body.optString("password"))
                        && !hasIdProof(existing)) {
                    for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        if (existing.optString(key).isEmpty() && !body.optString(key).isEmpty()
                                && !key.equals("confirmPassword") && !key.equals("idProofType") && !key.equals("idProofNumber")) {
                            existing.put(key, body.get(key));
                        }
                    }
                    existing.put(data.entry("idProofTypes", "id", body.optString("idProofType")).optString("param", "idProofNumber"),
                            body.optString("idProofNumber"));
                    return existing.getString("userId");
                }
                // the same form (the account's own e-mail and mobile) with another password
                if (existing != null && !hasIdProof(existing)
                        && existing.optString("userPhoneMobile").equals(body.optString("userPhoneMobile"))) {
                    return new JSONObject().put("errors", new JSONArray().put("The password does not match this account"));
                }
                if (data.findUser(body.optString("userPhoneMobile")) != null) {
                    return new JSONObject().put("userId", "0").put("existingValues", "Mobile number already registered");
                }
                if (data.findUser(body.optString("userEmail")) != null) {
                    return new JSONObject().put("userId", "0").put("existingValues", "E-mail already registered");
                }
                JSONObject user = new JSONObject();
                for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.equals("confirmPassword") && !key.equals("idProofType") && !key.equals("idProofNumber")) {
                        user.put(key, body.get(key));
                    }
                }
                // the id number under the user-details key of its type (e.g. userAadharNumber); the
                // other id keys null, as the profile screens read a missing card
                for (JSONObject type : data.entries("idProofTypes", null, null)) {
                    user.put(type.getString("param"), JSONObject.NULL);
                }
                user.put(data.entry("idProofTypes", "id", body.optString("idProofType")).optString("param", "idProofNumber"),
                        body.optString("idProofNumber"));
                LocalDate dob = LocalDate.parse(body.getString("userDob"), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
                JSONObject country = data.entry("countries", "id", body.optString("userCountry"));
                JSONObject state = data.entry("states", "id", body.optString("userState"));
                user.put("countryName", country.optString("country_name")).put("countryCode", country.optString("countryCode"))
                        .put("stateName", state.optString("state_name", body.optString("userState")))
                        .put("starName", data.entry("stars", "id", body.optString("starId")).optString("malayalam"))
                        .put("userDob", dob.toString()).put("age", String.valueOf(Period.between(dob, LocalDate.now()).getYears()))
                        .put("smsVerified", false);
                return new JSONObject().put("userId", data.addUser(user));
            }
        });
        // WS_RegResendOtp: a new OTP to the user's mobile, or to the new mobile a profile edit
        // waits to verify; answers the user id.
        server.route("temple/resendOtp", request -> {
            String userId = request.json().optString("userId");
            synchronized (data) {
                String newMobile = data.newMobiles.get(userId);
                if (newMobile == null) {
                    return sendOtp(userId);
                }
                data.sendOtp(newMobile);
                return userId;
            }
        });
        // WS_RegResendEmail: the verification e-mail (logged; e-mails count as verified here).
        server.route("registration/resendEmail", request -> {
            StandInServer.log("verification e-mail sent to " + request.json().optString("userEmailId"));
            return "Success";
        });
        // WS_RegVerifyOtp and WS_ForgotVerifyOtp (the body has the OTP) and WS_ForgotResendOtp (it
        // has none) share this path; otpType tells registration from forgot password.
        server.route("temple/verifyOtp", request -> {
            JSONObject body = request.json();
            String userId = body.optString("userId");
            if (!body.has("otp")) {
                return sendOtp(userId);
            }
            synchronized (data) {
                JSONObject user = data.users.get(userId);
                boolean verified = user != null && data.checkOtp(user.optString("userPhoneMobile"), body.optString("otp"));
                if (verified && "Registration".equals(body.optString("otpType"))) {
                    user.put("smsVerified", true);
                } else if (verified) {
                    resetAllowed.add(userId);
                }
                return new JSONObject().put("userId", userId).put("otpType", body.optString("otpType"))
                        .put("smsVerification", String.valueOf(verified));
            }
        });
        // WS_ResetPassword: forgot password for a mobile (flag "0") or e-mail (flag "1"): an OTP to
        // the account's mobile; user id "0" when no account has it.
        server.route("temple/forgotpassword", request -> {
            JSONObject body = request.json();
            JSONObject user = data.findUser(body.optString("0".equals(body.optString("flag")) ? "mobileNumber" : "userName"));
            if (user == null) {
                return new JSONObject().put("userId", "0");
            }
            data.sendOtp(user.optString("userPhoneMobile"));
            return new JSONObject().put("userId", user.getString("userId")).put("mobileNumber", user.optString("userPhoneMobile"));
        });
        // WS_NewPassword: the new password, once, after a verified forgot-password OTP.
        server.route("temple/tofchangePassword", request -> {
            JSONObject body = request.json();
            synchronized (data) {
                if (!resetAllowed.remove(body.optString("userId"))) {
                    return "false";
                }
                data.users.get(body.optString("userId")).put("password", body.optString("password"));
                return "true";
            }
        });
        // WS_ChangePassword: the logged-in user's password, if the current one is right.
        server.route("tofcommon/tofpasswordChange", server.authed(request -> {
            JSONObject body = request.json();
            synchronized (data) {
                JSONObject user = data.userFor(request.token);
                if (!user.getString("userId").equals(body.optString("userId"))
                        || !user.getString("password").equals(body.optString("currentPassword"))) {
                    return "Current password is wrong";
                }
                user.put("password", body.optString("newPassword"));
                return "Password changed successfully";
            }
        }));
    }

    /** Sends a new OTP to the mobile of a user; answers the user id, or "0" for no such user. */
    private String sendOtp(String userId) {
        synchronized (data) {
            JSONObject user = data.users.get(userId);
            if (user == null) {
                return "0";
            }
            data.sendOtp(user.optString("userPhoneMobile"));
            return userId;
        }
    }

    /** Whether the account has the number of any ID proof type. */
    private boolean hasIdProof(JSONObject user) throws org.json.JSONException {
        for (JSONObject type : data.entries("idProofTypes", null, null)) {
            if (!user.isNull(type.getString("param")) && !user.optString(type.getString("param")).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The user as the user-details answer shows it: every field but the server's own, and every
     * ID key (null where the account has no number, as the profile screens read a missing card). */
    private JSONObject details(JSONObject user) throws org.json.JSONException {
        JSONObject details = new JSONObject();
        for (JSONObject type : data.entries("idProofTypes", null, null)) {
            details.put(type.getString("param"), JSONObject.NULL);
        }
        for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("password") && !key.equals("failedLogins") && !key.equals("smsVerified")) {
                details.put(key, user.get(key));
            }
        }
        return details;
    }
}
