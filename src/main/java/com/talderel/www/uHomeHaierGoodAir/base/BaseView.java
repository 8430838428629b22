/*
 * Calls a presenter can make on its screen: progress dialogs, some cancelable with a cancel
 * listener, toasts from text or a resource id, and the Context.
 */
package com.talderel.www.uHomeHaierGoodAir.base;

import android.content.Context;
import android.content.DialogInterface;

public interface BaseView {

    void showProgressDialog();
    void showProgressDialog(String title);
    void showProgressDialog(String msg, boolean cancelable);
    void showProgressDialog(String msg, DialogInterface.OnCancelListener onCancelListener, boolean cancelable);
    void stopProgressDialog();
    void showBlueProgressDialog();
    void showToast(String msg);
    void showToast(int id);
    Context getContext();
}
