package com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.listener;

/**
 * 选项选择器确定时回调三个级别的选中位置
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int option2, int options3);
}
