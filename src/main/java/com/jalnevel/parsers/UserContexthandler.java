/*
 * Turns a user-context JSON body into a UserStatus: account flags and session fields copied as
 * strings, a flat permission list, and a list of Authorities, each with its own permission list.
 * parse stores the result, and getData returns it. No HTML check is made here and
 * Constants.isSessionExpired is never touched, so an HTML page simply fails JSON parsing and
 * yields null.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.Authorities;
import com.jalnevel.Model.UserStatus;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserContexthandler extends BaseHandler {
    /**
     * Last parse result; it is null before parse runs and after a failure.
     */
    UserStatus userStatus=null;
    @Override
    public Object getData() {
        if(userStatus != null)
            return userStatus;

        return null;
    }

    @Override
    public void parse(InputStream is) {
       String content=is2str(is);
       userStatus= parseData(content);
    }
    private UserStatus parseData(String content){
        // A null or empty body returns null without any JSON work.
        if(content != null &&content.length()>0) {
            try{
                JSONObject jsonObject=new JSONObject(content);
                UserStatus userStatus=new UserStatus();

                // The JSONObject constructor throws instead of returning null, so this test always
                // passes.
                if(jsonObject != null){
                    userStatus.setUserName(jsonObject.optString("userName"));
                    userStatus.setPassword(jsonObject.optString("password"));
                    userStatus.setUserId(jsonObject.optString("userId"));
                    userStatus.setIsSmsVerified(jsonObject.optString("isSmsVerified"));
                    userStatus.setIsEmailVerified(jsonObject.optString("isEmailVerified"));
                    userStatus.setLastLoginDate(jsonObject.optString("lastLoginDate"));
                    userStatus.setWatchListFlag(jsonObject.optString("watchListFlag"));
                    userStatus.setSessionStartTime(jsonObject.optString("sessionStartTime"));
                    userStatus.setTimeOutPeriod(jsonObject.optString("timeOutPeriod"));
                    userStatus.setIsDonor(jsonObject.optString("isDonor"));
                    userStatus.setUserAvtive(jsonObject.optString("userAvtive"));
                    userStatus.setAccountNonExpired(jsonObject.optString("accountNonExpired"));
                    userStatus.setCredentialsNonExpired(jsonObject.optString("credentialsNonExpired"));
                    userStatus.setAccountNonLocked(jsonObject.optString("accountNonLocked"));
                    userStatus.setEnabled(jsonObject.optString("enabled"));
                    // userName and username are separate keys, and each is copied to its own
                    // setter.
                    userStatus.setUsername(jsonObject.optString("username"));

                    //set permission list
                    JSONArray jSPermissionArray=jsonObject.optJSONArray("permissionList");
                    // When the array is absent or empty, the permission list is left unset on the
                    // UserStatus.
                    if(jSPermissionArray != null && jSPermissionArray.length()> 0){
                        ArrayList<String> permissionList=new ArrayList<>();
                        for(int i=0;i<jSPermissionArray.length();i++)
                            permissionList.add(jSPermissionArray.optString(i));
                        userStatus.setPermissionList(permissionList);
                    }

                    //set authorities list
                    JSONArray authoritiesArray=jsonObject.optJSONArray("authorities");
                    // When this array is absent or empty, no authorities list is set at all.
                    if(authoritiesArray != null && authoritiesArray.length()> 0){
                        ArrayList<Authorities> authoritiesArrayList=new ArrayList<>();
                        for(int i=0;i<authoritiesArray.length();i++){
                            Authorities authorities=new Authorities();

                            // Each entry must be a JSON object, because optJSONObject returns null
                            // otherwise and the chained call throws. The catch then returns null
                            // for the whole UserStatus. The entry is looked up again for each
                            // field read.
                            authorities.setRoleId(authoritiesArray.optJSONObject(i).optString("roleId"));
                            authorities.setRoleName(authoritiesArray.optJSONObject(i).optString("roleName"));
                            authorities.setAuthority(authoritiesArray.optJSONObject(i).optString("authority"));

                            //set perm list array
                            JSONArray authPermArray=authoritiesArray.optJSONObject(i).optJSONArray("permList");
                            // An authority without a permList, or with an empty one, has no
                            // permission list set on it.
                            if(authPermArray != null && authPermArray.length()> 0){
                                ArrayList<String> permList=new ArrayList<>();
                                for(int j=0;j<authPermArray.length();j++){
                                    permList.add(authPermArray.optString(j));
                                }
                                authorities.setPermList(permList);
                            }

                            // Authorities keep the order of the JSON array.
                            authoritiesArrayList.add(authorities);
                        }

                        userStatus.setAuthorities(authoritiesArrayList);
                    }
                }

                return userStatus;
            }catch (Exception e){
                // Any failure is logged through LogUtils and turns into a null result.
                LogUtils.error("error",e.getMessage());
                return null;
            }
        }
        return null;
    }
}
