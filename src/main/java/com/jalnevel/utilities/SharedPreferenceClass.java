/*
 * Wraps the app's default SharedPreferences as a store for the signed-in user's token, profile
 * fields and login flags. The constructor takes the preferences and a single editor. Every setter
 * writes through that editor and commits at once. Every getter reads straight from the preferences
 * and returns an empty string or false when a key is absent. Keys without a dedicated accessor can
 * only be read and written here through getPrefValue and setPrefValue. setLogout and clearAll
 * reset stored state at two different depths.
 */
package com.jalnevel.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferenceClass {

    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String USERTOKEN = "userToken";
    public static final String LOGIN = "login";
    public static final String MOBILE = "mobile";
    public static final String USER_ID = "userId";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String REMEM = "remember";
    public static final String FIRST_RUN = "firstRun";
    public static final String PUSH_TOKEN = "pushToken";
    public static final String PUSH_TOPIC_STATUS = "pushTopicStatus";
    public static final String PUSH_TOKEN_STATUS = "pushTokenStatus";
    public static final String LAST_LOGIN = "lastLoginDateTime";
    public static final String IMAGE_STRING = "imageString";
    public static final String IMAGE_EXTENSION = "imageFileExtension";

    public static final String GENDER = "gender";
    public static final String DOB = "dob";
    public static final String ADDRESS1 = "address1";
    public static final String ADDRESS2 = "address2";
    public static final String LANDMARK = "landMark";
    public static final String COUNTRY = "country";
    public static final String STATE = "state";
    public static final String CITY = "city";
    public static final String COUNTRY_CODE = "countryCode";
    public static final String COUNTRY_NAME = "countryName";
    public static final String STATE_NAME = "stateName";
    public static final String ZIPCODE = "zipcode";
    public static final String DRIVING_LICENSE= "drivingLicense";
    public static final String AADHAR_NUMBER= "aadharNumber";
    public static final String PAN_NUMBER= "panNumber";
    public static final String RATIONCARD= "rationCard";
    public static final String VOTER_ID= "voterId";
    public static final String PASSPORT= "passport";
    public static final String STAR_NAME= "starName";
    public static final String STAR_ID= "starId";
    public static final String IMAGE_LOC= "imageLoc";
    public static final String USER_IMAGE_NAME = "userImageName";
    public static final String AGE = "age";
    public static final String LOGIN_PIN = "loginPin";
    public static final String LOGIN_PIN_ALERT = "loginPinAlert";

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    //constructor
    public SharedPreferenceClass(Context c) {
        // getDefaultSharedPreferences returns the app-wide default file, so separate instances
        // built from different contexts read and write the same values.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c);
        // One editor is made here and reused by every setter; because each setter commits straight
        // away, no edits stay pending between calls.
        editor = sharedPreferences.edit();
    }


    public void setUserToken(String value){
        editor.putString(USERTOKEN, value);
        // commit writes synchronously on the calling thread, so the value is already stored when
        // the setter returns.
        editor.commit();
    }
    public String getUserToken(){
        // A missing token and one stored as an empty string both come back as "", so callers
        // cannot tell them apart.
        return sharedPreferences.getString(USERTOKEN, "");
    }

    // to check the login status set / get
    public boolean getLogin() {
        // Defaults to false, so a fresh install or a cleared store reads as logged out.
        return sharedPreferences.getBoolean(LOGIN, false);
    }
    public void setLogin(boolean value) {
        editor.putBoolean(LOGIN, value);
        editor.commit();
    }
    // to  remember the login credentials
    public boolean getRemem() {
        return sharedPreferences.getBoolean(REMEM, false);
    }
    public void setRemem(boolean value) {
        editor.putBoolean(REMEM, value);
        editor.commit();
    }

    // user Id set / get
    public String getUserId() {
        return sharedPreferences.getString(USER_ID, "");
    }

    public void setUserId(String value) {
        editor.putString(USER_ID, value);
        editor.commit();
    }
    // Email  set / get
    public String getEmail() {
        return sharedPreferences.getString(EMAIL, "");
    }

    public void setEmail(String value) {
        editor.putString(EMAIL, value);
        editor.commit();
    }
    // Mobile No. set / get
    public String getMobile() {
        return sharedPreferences.getString(MOBILE, "");
    }
    public void setMobile(String value) {
        editor.putString(MOBILE, value);
        editor.commit();
    }

    // Firstname set / get
    public String getFirstName() {
        return sharedPreferences.getString(FIRST_NAME, "");
    }

    public void setFirstName(String value) {
        editor.putString(FIRST_NAME, value);
        editor.commit();
    }
    // LastName set / get
    public String getLastName() {
        return sharedPreferences.getString(LAST_NAME, "");
    }

    public void setLastName(String value) {
        editor.putString(LAST_NAME, value);
        editor.commit();
    }
    // Password set / get
    public String getPassword() {
        return sharedPreferences.getString(PASSWORD, "");
    }

    public void setPassword(String value) {
        editor.putString(PASSWORD, value);
        editor.commit();
    }


    // Set / get common values in shared preferences
    public String getPrefValue(String key) {
        // Any key can be read here, but a key holding a non-string value, such as LOGIN stored as
        // a boolean, makes getString throw ClassCastException.
        return sharedPreferences.getString(key, "");
    }

    public void setPrefValue(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    //clear the logged-in user's data; credentials are kept if "remember" is set
    public void setLogout() {
        // Profile fields are overwritten with empty strings rather than removed, which the getters
        // report the same way as missing keys; the user token and all other keys are left as they
        // are.
        setLogin(false);
        setFirstName("");
        setLastName("");
        setMobile("");
        setUserId("");
        // Example: with remember true, email and password survive logout and can be read back
        // later; with it false, both become "".
        if (!getRemem()) {
            this.setEmail("");
            this.setPassword("");
        }
    }

    //clear all sharedpref function
    public void clearAll() {
        // Unlike setLogout, this removes every key, including REMEM, so getRemem and getLogin both
        // return false afterwards.
        editor.clear();
        editor.commit();
    }

}
