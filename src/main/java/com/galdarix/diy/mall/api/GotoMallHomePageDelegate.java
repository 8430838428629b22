package com.galdarix.diy.mall.api;

import android.content.Context;

/**
 * Lets the host app show the mall's home page.
 */
public interface GotoMallHomePageDelegate {
    void gotoMallHomePage(Context context);
}
