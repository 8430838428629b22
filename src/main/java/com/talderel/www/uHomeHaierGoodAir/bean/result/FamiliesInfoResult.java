/*
 * Adds a list of FamilyInfo entries to the fields of BaseBResult. The setter stores the caller's
 * list itself, so later changes to that list show through getFamilies.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.FamilyInfo;

import java.util.List;

public class FamiliesInfoResult extends BaseBResult {
    private static final long serialVersionUID = 5747395029997890235L;
    
    private List<FamilyInfo> families;

    public List<FamilyInfo> getFamilies() {
        return families;
    }

    public void setFamilies(List<FamilyInfo> families) {
        this.families = families;
    }
}
