/*
 * A RecyclerView layout manager for the home device list. It keeps the Context it was built with
 * and overrides only generateDefaultLayoutParams.
 */
package com.talderel.www.uHomeHaierGoodAir.data.iteminfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class HomeDeviceListLayoutManager extends RecyclerView.LayoutManager {

    private Context context;

    public HomeDeviceListLayoutManager(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }

}
