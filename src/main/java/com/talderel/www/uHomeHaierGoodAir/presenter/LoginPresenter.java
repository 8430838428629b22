/*
 * Signs the user in with a mobile number and password. login shows a progress dialog and passes
 * the credentials, scenario id and a main-looper handler to UserManager. On success the presenter
 * opens the home screen, broadcasts a device-changed action and hands the result to the view. On
 * failure it shows the error text mapped from the exception code.
 */
package com.talderel.www.uHomeHaierGoodAir.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UserIdResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.LoginView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

public class LoginPresenter {
    private AppPreferences userInfo;
    private LoginView view;
    private UserManager manager;
    private Handler handler;

    public LoginPresenter(LoginView view) {
        this.view = view;
        userInfo = AppPreferences.getInstance(this.view.getContext());
        manager = UserManager.getInstance(this.view.getContext());
        // Created on the main looper and passed to UserManager with each login call.
        handler = new Handler(Looper.getMainLooper());
    }

    public void login(String mobile, String pwd, String scenarioId) {
        view.showProgressDialog();
        // "password", 9 and 0 are passed as they stand. The result comes back through the
        // callback, not as a return value.
        manager.login(view.getContext(), mobile, "password", 9, 0, pwd, scenarioId,
                handler, new IUiCallback<UserIdResult>() {
                    @Override
                    public void onSuccess(UserIdResult data) {
                        view.stopProgressDialog();
                        view.getContext().startActivity(new Intent(view.getContext(), HomeMainActivity.class));
                        // The broadcast is sent right after the home activity is started and
                        // before the view is told of the success.
                        view.getContext().sendBroadcast(new Intent().setAction("com.haieruhom.ACTION.device_changed"));
                        //是否需要延迟再发这个广播？
                        view.onLoginSuccess(data);
                    }

                    @Override
                    public void onFailure(BaseException exception) {
                        // A failed login closes the dialog and tells the user that login failed.
                        view.stopProgressDialog();
                        view.showToast(ManagerError.getErrorInfo(view.getContext(), exception.getCode()));
                    }
                });
    }

    public void register(String mobile, String code, String pwd) {
    }

    public void sendCode(String mobile, String scenarioId) {
    }
}
