/*
 * Part of the REST server stand-in (see StandInServer): the logged-in user's own data. The profile
 * update (a new mobile number is kept until the OTP sent to it is verified) and the pilgrim master
 * list, both kept in Data.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

class ProfileEndpoints {

    /** The fields of the user-details shape that a profile update posts under the same key. */
    private static final String[] PROFILE_FIELDS = {"userFirstName", "userLastName", "gender", "userAddressLine1",
            "userAddressLine2", "landmark", "userCity", "userCountry", "countryCode", "userState", "userZipCode",
            "starId", "userEmail"};

    private final StandInServer server;
    private final Data data;

    ProfileEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        // WS_UpdateUser: stores the posted profile ("success"); a changed mobile number waits for its
        // OTP ("redirect to otp"); an e-mail or mobile of another account is refused with a status.
        server.route("temple/userProfileUpdate", server.authed(request -> {
            JSONObject body = request.json();
            synchronized (data) {
                JSONObject user = data.userFor(request.token);
                JSONObject other = data.findUser(body.optString("userEmail"));
                if (other != null && other != user) {
                    return status("E-mail already registered");
                }
                String mobile = body.optString("userPhoneMobile");
                other = data.findUser(mobile);
                if (other != null && other != user) {
                    return status("Mobile number already registered");
                }
                for (String field : PROFILE_FIELDS) {
                    user.put(field, body.optString(field));
                }
                // one id proof: the number under the key of its type, the other types emptied
                for (JSONObject type : data.entries("idProofTypes", null, null)) {
                    String param = type.getString("param");
                    user.put(param, body.has(param) ? body.get(param) : JSONObject.NULL);
                }
                if (!body.optString("userImage").isEmpty()) {
                    user.put("userImage", body.getString("userImage"));
                }
                LocalDate dob = LocalDate.parse(body.getString("userDob"), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
                user.put("userDob", dob.toString()).put("age", String.valueOf(Period.between(dob, LocalDate.now()).getYears()))
                        .put("countryName", data.entry("countries", "id", user.getString("userCountry")).optString("country_name"))
                        .put("stateName", data.entry("states", "id", user.getString("userState"))
                                .optString("state_name", user.getString("userState")))
                        .put("starName", data.entry("stars", "id", user.getString("starId")).optString("malayalam"));
                if (!mobile.equals(user.optString("userPhoneMobile"))) {
                    data.newMobiles.put(user.getString("userId"), mobile);
                    data.sendOtp(mobile);
                    return status("redirect to otp");
                }
                return status("success");
            }
        }));
        // WS_UpdateVerifyOtp: the OTP sent to the new mobile number makes it the user's.
        server.route("temple/verifyOtpForProfileUpdate", server.authed(request -> {
            JSONObject body = request.json();
            synchronized (data) {
                JSONObject user = data.userFor(request.token);
                String mobile = body.optString("mobileNumber");
                if (!mobile.equals(data.newMobiles.get(user.getString("userId"))) || !data.checkOtp(mobile, body.optString("otp"))) {
                    return status("Invalid OTP");
                }
                data.newMobiles.remove(user.getString("userId"));
                user.put("userPhoneMobile", mobile);
                return status("Mobile number edited successfully");
            }
        }));
        // WS_GetMasterList: the user's pilgrims.
        server.route("master/getMasterList", server.authed(request -> {
            synchronized (data) {
                return new JSONObject().put("masterListDetailsModel", new JSONArray(pilgrims(request.token)));
            }
        }));
        // WS_AddToMasterList: a new pilgrim, unless one with the same id proof is in the list.
        server.route("master/addToMasterList", server.authed(request -> {
            JSONObject body = request.json();
            synchronized (data) {
                JSONObject existing = sameIdProof(request.token, body);
                if (existing != null) {
                    return saved("0", existing.getString("pilgrimMasterId"), "This pilgrim is already in your list");
                }
                JSONObject pilgrim = pilgrim(body).put("pilgrimMasterId", data.newId());
                pilgrims(request.token).add(pilgrim);
                return saved(pilgrim.getString("pilgrimMasterId"), "0", null);
            }
        }));
        // WS_EditMasterPilgrim: the pilgrim of pilgrimMasterId, changed as posted.
        server.route("master/editInMasterList", server.authed(request -> {
            JSONObject body = request.json();
            synchronized (data) {
                String id = body.optString("pilgrimMasterId");
                JSONObject existing = sameIdProof(request.token, body);
                if (existing != null && !existing.getString("pilgrimMasterId").equals(id)) {
                    return saved("0", existing.getString("pilgrimMasterId"), "This pilgrim is already in your list");
                }
                List<JSONObject> list = pilgrims(request.token);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getString("pilgrimMasterId").equals(id)) {
                        list.set(i, pilgrim(body).put("pilgrimMasterId", id));
                        return saved(id, "0", null);
                    }
                }
                return saved("0", "0", "No such pilgrim in your list");
            }
        }));
        // WS_DeleteMasterPIlgrim: "true" when the pilgrim in the path was in the list.
        server.route("master/deleteFromMasterList/", server.authed(request -> {
            synchronized (data) {
                return String.valueOf(pilgrims(request.token)
                        .removeIf(pilgrim -> pilgrim.optString("pilgrimMasterId").equals(request.param)));
            }
        }));
    }

    private static JSONObject status(String status) throws org.json.JSONException {
        return new JSONObject().put("status", status);
    }

    /** The answer to an add or edit: the saved id, or "0" and the clashing id with a message. */
    private static JSONObject saved(String id, String existingId, String errMsg) throws org.json.JSONException {
        return new JSONObject().put("masterPilgrimId", id).put("existingPilgrimMasterId", existingId)
                .put("errMsg", errMsg == null ? JSONObject.NULL : errMsg);
    }

    private List<JSONObject> pilgrims(String token) throws org.json.JSONException {
        return data.pilgrims.computeIfAbsent(data.userFor(token).getString("userId"), id -> new ArrayList<>());
    }

    /** The pilgrim as the list shows it, from a posted add or edit. */
    private static JSONObject pilgrim(JSONObject body) throws org.json.JSONException {
        JSONObject pilgrim = new JSONObject();
        for (String key : new String[]{"firstName", "dob", "gender", "idProofType", "idProofNumber", "star"}) {
            pilgrim.put(key, body.optString(key));
        }
        return pilgrim;
    }

    /** The user's pilgrim with the posted id proof, or null. */
    private JSONObject sameIdProof(String token, JSONObject body) throws org.json.JSONException {
        for (JSONObject pilgrim : pilgrims(token)) {
            if (pilgrim.getString("idProofType").equals(body.optString("idProofType"))
                    && pilgrim.getString("idProofNumber").equalsIgnoreCase(body.optString("idProofNumber"))) {
                return pilgrim;
            }
        }
        return null;
    }
}
