/*
 * Groups two lists, the Magazine entries and the LifeMembership sub types, into one object; both
 * stay null until set.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class SaileelaMembership {
    private ArrayList<Magazine> magazines;
    private ArrayList<LifeMembership> membershipSubTypes;

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object.
     */
    public ArrayList<Magazine> getMagazines() {
        return magazines;
    }

    public void setMagazines(ArrayList<Magazine> magazines) {
        this.magazines = magazines;
    }

    public ArrayList<LifeMembership> getMembershipSubTypes() {
        return membershipSubTypes;
    }

    public void setMembershipSubTypes(ArrayList<LifeMembership> membershipSubTypes) {
        this.membershipSubTypes = membershipSubTypes;
    }
}
