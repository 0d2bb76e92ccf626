/*
 * Carries one role's id, name, authority string and list of permission strings. The class offers
 * setters only and no getters, and the permission list is kept as the same object the caller
 * passed in, not a copy.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class Authorities {
    private String roleId;
    private String roleName;
    private String authority;
    private ArrayList<String> permList;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setPermList(ArrayList<String> permList) {
        this.permList = permList;
    }
}
