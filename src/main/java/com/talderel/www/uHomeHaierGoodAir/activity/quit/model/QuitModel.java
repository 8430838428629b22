/*
 * Declares the logout call: from a context, a base URL and the uhome client id, app id, sign and
 * access token, it returns an Rx Observable of the server reply.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.quit.model;

import android.content.Context;

import rx.Observable;

public interface QuitModel {
    //APP退出登录
    public Observable<Object> quit(Context context,
                                   String baseURL,
                                   String uhomeClientId,
                                   String uhomeAppId,
                                   String uhomeSign,
                                   String uhomeAccessToken);
}
