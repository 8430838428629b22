/*
 * Holds a list of ExtrasFunctionInfo items behind a getter and setter. The setter stores the
 * caller's list as given, and the field stays null until set.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.ExtrasFunctionInfo;

import java.util.List;

public class ExtrasFunctionList {
    private List<ExtrasFunctionInfo> extrasFunctionInfo;

    public List<ExtrasFunctionInfo> getExtrasFunctionInfo() {
        return extrasFunctionInfo;
    }

    public void setExtrasFunctionInfo(List<ExtrasFunctionInfo> extrasFunctionInfo) {
        this.extrasFunctionInfo = extrasFunctionInfo;
    }

}
