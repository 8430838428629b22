/*
 * Wraps a single FamilyInfo on top of BaseBResult. toString prints only this field, so nothing
 * held by BaseBResult appears in it; the nested value prints through its own toString, or as null.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.FamilyInfo;

/**
 * 获取家庭详细信息
 */
public class FamilyInfoResult extends BaseBResult {
    private static final long serialVersionUID = -5122104054036971559L;
    
    private FamilyInfo familyInfo;

    public FamilyInfo getFamilyInfo() {
        return familyInfo;
    }

    public void setFamilyInfo(FamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
    }

    @Override
    public String toString() {
        return "FamilyInfoResult{" +
                "familyInfo=" + familyInfo +
                '}';
    }
}
