package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/** A family of the family service (ufm): its id. */
public class FamilyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String familyId;

    public String getFamilyId() {
        return familyId;
    }
}
