/*
 * Copies a user-profile JSON body onto a User object field by field, all as strings, so an absent
 * key becomes "". parse stores the result and getData returns it. An HTML doctype in the body sets
 * Constants.isSessionExpired and gives null, and any other non-empty body clears the flag before
 * parsing.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.User;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class UserDetailshandler extends BaseHandler {
    /**
     * Last parse result; it is null before parse runs, and also after an empty, HTML or unparsable
     * body.
     */
    User user = null;

    @Override
    public Object getData() {
        if (user != null)
            return user;

        return null;
    }

    @Override
    public void parse(InputStream is) {
        String content = is2str(is);
        user = parseData(content);
    }

    private User parseData(String content) {
        // A null or empty body returns null without changing the session flag.
        if (content != null && content.length() > 0) {
            // The doctype test is a substring match, so HTML anywhere in the body is taken as an
            // expired session.
            if (!content.contains("<!DOCTYPE html>")) {
                Constants.isSessionExpired = false;
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    User user = new User();

                    // The constructor throws rather than returning null, so this block always
                    // runs.
                    if (jsonObject != null) {
                        user.setUserId(jsonObject.optString("userId"));
                        // Several setters do not share their key's name: the address lines come
                        // from userAddressLine1 and userAddressLine2.
                        user.setAddress1(jsonObject.optString("userAddressLine1"));
                        user.setAddress2(jsonObject.optString("userAddressLine2"));
                        user.setCity(jsonObject.optString("userCity"));
                        // userCountry goes to setCountryCode, while countryCode goes to
                        // setCountryShortCode and countryName goes to setCountry; keep these three
                        // apart when adding fields.
                        user.setCountryCode(jsonObject.optString("userCountry"));
                        user.setDob(jsonObject.optString("userDob"));
                        user.setFirstName(jsonObject.optString("userFirstName"));
                        user.setLastName(jsonObject.optString("userLastName"));
                        user.setMiddleName(jsonObject.optString("userMiddleName"));
                        user.setMobile(jsonObject.optString("userPhoneMobile"));
                        user.setUserPhoneOther(jsonObject.optString("userPhoneOther"));
                        // In the same way, userState feeds setStateCode and stateName feeds
                        // setState.
                        user.setStateCode(jsonObject.optString("userState"));
                        user.setUserTitle(jsonObject.optString("userTitle"));
                        user.setZipcode(jsonObject.optString("userZipCode"));
                        // The user name is taken from the userEmail key.
                        user.setUserName(jsonObject.optString("userEmail"));
                        user.setUserImage(jsonObject.optString("userImage"));
                        user.setUserImageName(jsonObject.optString("userImageName"));
                        user.setUserImageLocation(jsonObject.optString("userImageLocation"));
                        user.setUserRationcardNumber(jsonObject.optString("userRationcardNumber"));
                        user.setUserPassportNumber(jsonObject.optString("userPassportNumber"));
                        user.setUserDrivinglicenseNumber(jsonObject.optString("userDrivinglicenseNumber"));
                        user.setUserAadharNumber(jsonObject.optString("userAadharNumber"));
                        user.setUserVoteridNumber(jsonObject.optString("userVoteridNumber"));
                        user.setGender(jsonObject.optString("gender"));
                        user.setAge(jsonObject.optString("age"));
                        user.setIsDonor(jsonObject.optString("isDonor"));
                        user.setDonorId(jsonObject.optString("donorId"));
                        user.setOldDonor(jsonObject.optString("oldDonor"));
                        user.setOldDonorId(jsonObject.optString("oldDonorId"));
                        user.setDonationFlag(jsonObject.optString("donationFlag"));
                        user.setCountryShortCode(jsonObject.optString("countryCode"));
                        user.setUserPannumber(jsonObject.optString("userPannumber"));
                        user.setCountry(jsonObject.optString("countryName"));
                        user.setState(jsonObject.optString("stateName"));
                        user.setUssesFlag(jsonObject.optString("ussesFlag"));
                        user.setVvdFlag(jsonObject.optString("vvdFlag"));
                        // errMsg is stored on the User like any other field and is not checked, so
                        // a body that carries an error message still yields a User.
                        user.setErrMsg(jsonObject.optString("errMsg"));
                        user.setImageFileExtension(jsonObject.optString("imageFileExtension"));
                        user.setStarId(jsonObject.optString("starId"));
                        user.setStarName(jsonObject.optString("starName"));
                        user.setLandMark(jsonObject.optString("landmark"));
                    }

                    // The User is returned even when every key was absent, in which case each
                    // field is "".
                    return user;
                } catch (Exception e) {
                    // Any failure is logged through LogUtils and null is returned, so getData then
                    // reports no user.
                    LogUtils.error("error", e.getMessage());
                    return null;
                }
            } else
                Constants.isSessionExpired = true;
        }
        return null;
    }
}
