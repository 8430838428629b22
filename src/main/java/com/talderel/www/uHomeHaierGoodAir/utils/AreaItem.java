/*
 * Wraps an AreaInfo as an AlphaWrapper item whose alpha key, returned by getAlpha, is the area's
 * pinyin in upper case.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import com.talderel.www.uHomeHaierGoodAir.bean.AreaInfo;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.AlphaWrapper;

/** 
 * @Title: AreaItem.java 
 * @Package com.talderel.www.uHomeHaierGoodAir.utils 
 * @Description: 地区
 */
public class AreaItem implements AlphaWrapper {

    private String alpha;
    private AreaInfo areaInfo;
    
    public AreaItem(AreaInfo areaInfo) {
        this.areaInfo = areaInfo;
        // areaInfo and its pinyin must be non-null, or the constructor throws
        // NullPointerException; e.g. pinyin "beijing" gives alpha "BEIJING".
        this.alpha = this.areaInfo.getAreaPinyin().toUpperCase();
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public AreaInfo getAreaInfo() {
        return areaInfo;
    }

    /**
     * alpha is not recomputed here, so call setAlpha if the key should follow the new area.
     */
    public void setAreaInfo(AreaInfo areaInfo) {
        this.areaInfo = areaInfo;
    }

    @Override
    public String getAlpha() {
        return alpha;
    }

}
