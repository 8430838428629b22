package com.galdarix.diy.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galdarix.diy.R;
import com.galdarix.diy.base.ApiClient;
import com.galdarix.diy.base.NetworkUnavailableException;
import com.galdarix.diy.mall.api.UserLoginDelegate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

public class AppUtils {
    private AppUtils() {
    }

    public static int dipToPx(Context context, int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @return the text of an asset file, or null when it can't be read
     */
    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The message to show for a failed request. A refused login (HTTP 401) also asks the host
     * app to log the user in.
     */
    public static String getErrorMessage(Context context, Throwable throwable, UserLoginDelegate loginDelegate) {
        if (throwable instanceof NetworkUnavailableException) {
            return context.getString(R.string.net_work_error_msg);
        }
        if (throwable instanceof HttpException) {
            if (((HttpException) throwable).code() == 401) {
                if (loginDelegate != null) {
                    loginDelegate.loginUser(context);
                }
                return context.getString(R.string.mall_not_login);
            }
            return context.getString(R.string.mall_server_error);
        }
        if (throwable instanceof SocketTimeoutException) {
            return context.getString(R.string.net_work_error_msg);
        }
        if (throwable instanceof ApiClient.ApiException && throwable.getMessage() != null) {
            return throwable.getMessage();
        }
        if (throwable instanceof IOException && throwable.getMessage() != null) {
            return throwable.getMessage();
        }
        return context.getString(R.string.mall_server_error);
    }
}
