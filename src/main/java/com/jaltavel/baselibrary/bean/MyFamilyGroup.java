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

    @Override
    public String toString() {
        return "MyFamilyGroup(" + "familyId=" + familyId + ")";
    }
}
