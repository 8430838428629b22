package com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.adapter;

import java.util.List;

/**
 * 列表滚轮; length 为最长项的字数
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }
}
