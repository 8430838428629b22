/*
 * Validates phone-number sign-up input and submits it to the account manager, reporting each
 * outcome back to the RegisterView. register runs its checks in a fixed order and stops at the
 * first failure with a toast, so nothing reaches the network until every check passes. Server
 * replies come back through an IUiCallback. A success code saves the credentials to
 * AppPreferences. Any other code, or a transport error, is turned into a readable message for the
 * view.
 */
package com.talderel.www.uHomeHaierGoodAir.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.ui.view.RegisterView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterPresenter {

    private RegisterView view;

    /**
     * Receives the actual sign-up request. The callback passed to it is the only path by which a
     * registration result reaches the view.
     */
    private AirDeviceManager accountManager;


    public RegisterPresenter(RegisterView view,AirDeviceManager manager) {
        this.view = view;
        accountManager = manager;
    }

    /**
     * Checks run in order: account empty, phone format, password empty, length, special
     * characters. For example, a 5-character password fails the length check even if it also holds
     * a space, so the length toast wins.
     */
    public void register(final String userNum, final String pwd,String msgCode) {
        if (TextUtils.isEmpty(userNum)){
            view.showToast(R.string.string_account_is_null);
            return;
        }else if (!isPhoneNumberValid(userNum)){
            view.showToast(R.string.string_invalid_phone_num);
            return;
        }else if (TextUtils.isEmpty(pwd)){
            view.showToast(R.string.string_password_is_null);
            return;
        }else if ((pwd.length()<6)||(pwd.length()>20)){
            view.showToast(R.string.string_invalid_password_length);
            return;
        }else if (hasSpecialChar(pwd)){
            // A Handler on the main looper makes the delayed Runnable run on the UI thread. The
            // progress dialog is shown at once and replaced by the error toast 2000 ms later.
            final Handler handler = new Handler(Looper.getMainLooper());
            view.showProgressDialog();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.stopProgressDialog();
                    view.showToast(R.string.string_password_spacial);
                }
            }, 2000);
            return;
        }
        // The same context serves the progress text, the preferences and the error strings inside
        // the callback.
        final Context context = view.getContext();
        view.showProgressDialog(context.getString(R.string.string_registering));
        accountManager.register(context,userNum,"0",msgCode,pwd,"13",new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult baseBResult) {
                handleRegisterResult(baseBResult);
            }

            public void handleRegisterResult(final BaseBResult result) {
                view.stopProgressDialog();
                // Only retCode "00000" counts as success. Username and password are saved before
                // onRegisterSuccess, so the view can already read them.
                if ("00000".equals(result.getRetCode())){
                    AppPreferences instance = AppPreferences.getInstance(context);
                    instance.setUsername(userNum);
                    instance.setPassword(pwd);
                    view.onRegisterSuccess(userNum);
                }else {
                    // A few server codes map to dedicated strings. Any other code falls through to
                    // ManagerError's generic lookup.
                    String str = "22803".equals(result.getRetCode())? context.getString(R.string.error_22823)
                            : ("22250".equals(result.getRetCode()) || "22805".equals(result.getRetCode())) ? view.getContext().getString(R.string.error_codes)
                            : ("22808".equals(result.getRetCode()))? context.getString(R.string.error_22808)
                            : ("22806".equals(result.getRetCode()))? context.getString(R.string.error_22806)
                            : ("22821".equals(result.getRetCode()))? context.getString(R.string.error_22821)
                            : ("22803".equals(result.getRetCode()))? context.getString(R.string.error_22803)
                            : ManagerError.getErrorInfo(context, result.getRetCode());
                    view.onRegisterFailure(str);
                }
            }

            @Override
            public void onFailure(BaseException error) {
                view.stopProgressDialog();
                // Transport failures carry their own code, which goes through the same
                // ManagerError lookup as server codes.
                String errorInfo = ManagerError.getErrorInfo(context, error.getCode());
                view.onRegisterFailure(errorInfo);
            }
        });

    }

    /**
     * 验证手机号是否正确
     * @param phoneNumber：需要验证的手机号
     * @return 如果正确则true，错误则false
     */
    private boolean isPhoneNumberValid(String phoneNumber)
    {
        // The expression is anchored at both ends and used with matches(), so the whole string
        // must fit. That means a prefix from 13, 14, 15, 17 or 18 plus eight digits, 11 digits in
        // all. A 10-digit string, or one with a leading "+", fails.
        boolean isValid = false;
        /*
            "\\d"表示 "[0-9]"
            "+"表示一个或多个
            "?"表示0个或1个
            "*"表示0个或多个
            "$"结尾
            "^"开头
        */

        String expression = "^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$";
        CharSequence inputStr = phoneNumber;
        // The pattern is compiled on every call rather than cached.
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches())
        {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 验证密码时候包含特殊字符
     * @param str：需要验证的密码
     * @return 如果包含则true，不包含则false
     */
    private boolean hasSpecialChar(String str)
    {
        // Any single whitespace character or listed ASCII/full-width symbol is enough. find()
        // scans for one hit anywhere, so "abc 123" returns true because of the space.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\s\\ ]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }
}
