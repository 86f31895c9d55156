/*
 * Family holder keyed by familyId, with read-only name, member count, slogan text, icon and level
 * fields.
 */
package com.jaltavel.baselibrary.bean;

public class MyFamilyGroup {
    private long familyId;

    public MyFamilyGroup() {
    }

    public MyFamilyGroup(long familyId) {
        this.familyId = familyId;
    }

    public long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    /** Family name, member count, slogan, icon and level (the family card on a profile). */
    private String name;
    /**
     * None of these five fields has a setter or constructor parameter, so nothing in this class
     * assigns them and they stay null or 0 through its own code paths.
     */
    private int memberCount;
    private String publicize;
    private String icon;
    private int lev;

    public String getName() {
        return name;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getPublicize() {
        return publicize;
    }

    public String getIcon() {
        return icon;
    }

    public int getLev() {
        return lev;
    }

    @Override
    public String toString() {
        // Prints familyId only; the five display fields are left out of the output.
        return "MyFamilyGroup(" + "familyId=" + familyId + ")";
    }
}
