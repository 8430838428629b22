/*
 * Wraps an AreaInfo for the AlphaWrapper adapter, exposing its pinyin in upper case through
 * getAlpha.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import com.talderel.www.uHomeHaierGoodAir.bean.AreaInfo;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.AlphaWrapper;

/**
 * 包装好的areaInfo。
 */
public class ProvinceInfo implements AlphaWrapper {
    private AreaInfo mAreaInfo;
    private String mAlpha;

    public ProvinceInfo(AreaInfo areaInfo) {
        mAreaInfo = areaInfo;
        // Computed once from the pinyin; a null areaInfo or pinyin throws here, and setAreaInfo
        // leaves this value unchanged.
        mAlpha = mAreaInfo.getAreaPinyin().toUpperCase();
    }

    public void setAlpha(String alpha) {
        mAlpha = alpha;
    }

    public AreaInfo getAreaInfo() {
        return mAreaInfo;
    }

    public void setAreaInfo(AreaInfo areaInfo) {
        mAreaInfo = areaInfo;
    }

    @Override
    public String getAlpha() {
        return mAlpha;
    }
}
