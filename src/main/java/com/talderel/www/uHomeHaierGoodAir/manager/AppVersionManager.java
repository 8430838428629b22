/*
 * Forwards the app-version check to a CommonService created with this manager, passing the
 * caller's callback through so the service's result reaches the caller unchanged.
 */
package com.talderel.www.uHomeHaierGoodAir.manager;

import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.bean.result.AppVersionResult;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.netProvider.CommonService;

public class AppVersionManager {
    private CommonService commonService = new CommonService();

    public void getAppUpload(Context context, IUiCallback<AppVersionResult> callback) {
        commonService.getAppUpload(context, callback);
    }

}
