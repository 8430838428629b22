package com.talderel.www.uHomeHaierGoodAir.utils;

import android.view.View;

/**
 * 列表项视图查找: finds a child view of a list item.
 */
public class ViewUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        return (T) view.findViewById(id);
    }

    public static <T extends View> T findView(View view, int id) {
        return get(view, id);
    }

    public static <T extends View> T getView(View view, int id) {
        return get(view, id);
    }
}
