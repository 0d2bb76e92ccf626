/*
 * Part of the REST server stand-in (see StandInServer): the data file's reference data and the
 * state the server keeps in memory while it runs: users, their tokens, and the OTPs it "sends".
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Data {

    final JSONObject seed;
    /** Users by user id, each in the shape of the user-details answer, plus "password". */
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** Session tokens to user ids. */
    private final Map<String, String> tokens = new LinkedHashMap<>();
    /** The last OTP sent to each mobile number, where a run can read it as a phone would. */
    private final Map<String, String> otps = new LinkedHashMap<>();
    /** The new mobile number a user asked for in a profile update, until its OTP is verified. */
    final Map<String, String> newMobiles = new LinkedHashMap<>();
    /** Each user's pilgrim master list (in the shape the list answer shows), by user id. */
    final Map<String, List<JSONObject>> pilgrims = new LinkedHashMap<>();
    /** The feedback sent, oldest first, as posted plus the sender's "userId" ("0" for a guest). */
    public final List<JSONObject> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;
    /** Each user's cart, the transactions made from carts and their bookings, shared by every booking service. */
    public final Carts carts = new Carts(this);

    Data(JSONObject seed) {
        this.seed = seed;
    }

    /** The current version of the app for a platform, 0 for one the data file doesn't name. */
    int currentVersion(String osType) {
        return seed.optJSONObject("versions").optInt(osType);
    }

    /** The entries of a reference list of the data file (e.g. "states") whose key has the value; all of them for a null key. */
    List<JSONObject> entries(String list, String key, String value) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = seed.optJSONArray(list);
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject entry = all.optJSONObject(i);
            if (key == null || entry.optString(key).equals(value)) {
                found.add(entry);
            }
        }
        return found;
    }

    /** The first entry of a reference list whose key has the value, or an empty object. */
    JSONObject entry(String list, String key, String value) {
        List<JSONObject> found = entries(list, key, value);
        return found.isEmpty() ? new JSONObject() : found.get(0);
    }

    /** The name of an entry of a reference list by its id; the value itself when it is no id there (typed text). */
    String name(String list, String idKey, String nameKey, String value) {
        String name = entry(list, idKey, value).optString(nameKey);
        return name.isEmpty() ? value : name;
    }

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** Adds a user (its fields in the user-details shape) under a new id, and returns the id. */
    public synchronized String addUser(JSONObject user) throws JSONException {
        String id = newId();
        user.put("userId", id);
        users.put(id, user);
        return id;
    }

    /** The user whose e-mail or mobile number this is, or null. */
    synchronized JSONObject findUser(String emailOrMobile) {
        for (JSONObject user : users.values()) {
            if (emailOrMobile.equalsIgnoreCase(user.optString("userEmail"))
                    || emailOrMobile.equals(user.optString("userPhoneMobile"))) {
                return user;
            }
        }
        return null;
    }

    synchronized String newToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** The user a token belongs to, or null for an unknown or missing token. */
    synchronized JSONObject userFor(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The id of the user a token belongs to. */
    String userId(String token) throws JSONException {
        return userFor(token).getString("userId");
    }

    /** "Sends" a new random six-digit OTP to a mobile number: logs it and keeps it. */
    synchronized String sendOtp(String mobile) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(mobile, otp);
        StandInServer.log("OTP for " + mobile + ": " + otp);
        return otp;
    }

    /** The last OTP sent to a mobile number, as the phone would show it; null if none. */
    public synchronized String lastOtp(String mobile) {
        return otps.get(mobile);
    }

    /** Whether the OTP is the one last sent to the mobile; a matched OTP can't be used again. */
    synchronized boolean checkOtp(String mobile, String otp) {
        if (otp != null && otp.equals(otps.get(mobile))) {
            otps.remove(mobile);
            return true;
        }
        return false;
    }
}
