package com.talderel.www.uHomeHaierGoodAir.widget;

/**
 * The app's shared toast (ToastUtils) under the name these screens use.
 */
public class TipToast extends ToastUtils {

    private TipToast() {
    }
}
