package com.talderel.www.uHomeHaierGoodAir.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.diy.mall.api.MallAPI;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.presenter.LoginPresenter;
import com.talderel.www.uHomeHaierGoodAir.activity.login.view.LoginView;
import com.talderel.www.uHomeHaierGoodAir.activity.register.RegisterActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.constant.IntentKeys;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.net.ApiPaths;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.AppUtils;

/**
 * Log in with account and password. After a few wrong tries the server asks for a picture code,
 * which is shown above the button and sent with the next try.
 */
public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {

    /** A third-party account waiting to be joined to the account that logs in next. */
    public static String thirdPartyType = "";
    public static String thirdPartyOpenId = "";
    public static String thirdPartyToken = "";
    public static String thirdPartyInfo = "";
    /** Token of the picture code the server asked for; sent back with its answer. */
    public static String captchaToken = "";

    private EditText accountEdit;
    private EditText passwordEdit;
    private View captchaLayout;
    private ImageView captchaImage;
    private EditText captchaEdit;
    private Button loginButton;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_login_layout);
        actionTitle.setText(R.string.login_title);
        rightIcon.setImageDrawable(null);

        accountEdit = (EditText) findViewById(R.id.login_account);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        captchaLayout = findViewById(R.id.login_captcha_layout);
        captchaImage = (ImageView) findViewById(R.id.login_captcha_image);
        captchaEdit = (EditText) findViewById(R.id.login_captcha);
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.login_register)).setOnClickListener(this);
        ((TextView) findViewById(R.id.login_forget_password)).setOnClickListener(this);

        String account = getIntent().getStringExtra(IntentKeys.REGISTER_LOGIN_KEY);
        if (TextUtils.isEmpty(account)) {
            account = AppPreferences.getInstance(this).getLoginAccount();
        }
        accountEdit.setText(account);
        captchaToken = "";

        presenter = new LoginPresenter(this, this);
        presenter.attachView(this);
        // The app's own token, which the account calls after login (log out) are signed with.
        TokenManager.requestToken(this, new Handler());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                login();
                break;
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_forget_password:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    private void login() {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToast(R.string.login_input_first);
            return;
        }
        AirDeviceApplication app = (AirDeviceApplication) getApplication();
        String appId = app.getAppId();
        String oem = HttpManager.getInstance().getHeaderMap().get("clientId");
        String sign = AppUtils.generateAppKey(appId, app.getAppKey(), oem);
        loginButton.setEnabled(false);
        showProgressDialog();
        presenter.login(ApiPaths.BASE_URL, "YOUR_CLIENT_ID", ApiPaths.APP_SECRET, "password",
                "basic_password", account, password, "type_uhome_common_token", oem, appId, sign,
                captchaEdit.getText().toString(), captchaToken);
    }

    @Override
    public void onFailure(String mode, String msg) {
        stopProgressDialog();
        loginButton.setEnabled(true);
        if ("login_required".equals(mode)) {
            captchaLayout.setVisibility(View.VISIBLE);
            captchaEdit.setText("");
            captchaImage.setImageBitmap(decodeImage(msg));
        }
    }

    @Override
    public void loginSuccess(String status, String accessToken, String userId) {
        stopProgressDialog();
        AppPreferences preferences = AppPreferences.getInstance(this);
        preferences.setLoginAccount(accountEdit.getText().toString().trim());
        preferences.setToken(accessToken);
        preferences.setUserId(userId);
        preferences.setLoginSuccess("yes");
        HttpManager.updateAccessToken(accessToken);
        MallAPI.getInstance().setAccessToken(preferences.getUserToken());
        captchaToken = "";
        Intent loginAction = new Intent().setAction("com.talderel.ACTION.login").setPackage(getPackageName());
        loginAction.putExtra("userId", userId);
        loginAction.putExtra("token", accessToken);
        sendBroadcast(loginAction);
        AppUtils.onLoginSuccess(this);
        ((AirDeviceApplication) getApplication()).loginIm();
        setResult(Activity.RESULT_OK);
        if (getCallingActivity() == null) {
            startActivity(new Intent(this, HomeMainActivity.class));
        }
        sendBroadcast(new Intent().setAction("com.haieruhom.ACTION.device_changed"));
        finish();
    }

    @Override
    public void verificationCode(String token, String code) {
        captchaToken = token;
        captchaLayout.setVisibility(View.VISIBLE);
        captchaImage.setImageBitmap(decodeImage(code));
    }

    @Override
    public void smsCodeSuccess() {
    }

    @Override
    public void registerSuccess(String accessToken, String userId) {
    }

    @Override
    public void avaliable(Boolean occupied) {
    }

    /** A picture sent as "prefix,base64"; null when it cannot be read. */
    private Bitmap decodeImage(String data) {
        try {
            byte[] bytes = Base64.decode(data.split(",")[1], Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
