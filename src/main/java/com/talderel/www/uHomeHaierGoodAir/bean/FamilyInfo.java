package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/** A family of the family service (ufm): its id and name. */
public class FamilyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String familyId;
    private String familyName;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }
}
