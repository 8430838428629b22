package com.talderel.www.uHomeHaierGoodAir.widget;

/**
 * The app's shared toast (ToastUtils) under the name these screens use.
 */
public class CustomToast extends ToastUtils {

    private CustomToast() {
    }
}
