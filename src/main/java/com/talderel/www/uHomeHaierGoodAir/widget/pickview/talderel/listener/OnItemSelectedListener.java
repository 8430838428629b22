package com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.listener;

/**
 * 滚轮停在某一项
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
