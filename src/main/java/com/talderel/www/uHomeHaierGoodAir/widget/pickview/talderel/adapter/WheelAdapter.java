package com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.adapter;

/**
 * 滚轮的数据
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
