/*
 * Collects a user name and a password entered twice, and checks them with LoginUtils. Once the
 * protocol checkbox is ticked, it starts one of two background registration tasks, chosen by
 * whether the name looks like an email and by the app language. Regist copies the inputs from the
 * text boxes into fields, and the tasks and dialogs later read those fields, so Regist must run
 * before either. Each task builds a request and sends it on a background thread. Back on the UI
 * thread, it maps the returned code to the activation screen, a dialog or a toast.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.NoDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.RegistRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.UserBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.UserBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.RegisterHttpsRequset;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.LoginUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 注册界面
 *
 */
public class RegisterActivity extends BaseActivity {
    private EditText edittext_register_user_name;
    private EditText edittext_regist_login_password, edittext_register_sure_password;
    private Button button_register;
    private TextView textview_read_protocol;
    private CheckBox checkbox_read_protocol;
    /**
     * Snapshot of the inputs taken in Regist; the background tasks and both dialogs read these
     * fields rather than the text boxes.
     */
    private String userName, surePassWord, userPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 用户行为分析
        UmengUtils.pageStart(this, "\u6ce8\u518c");
        // Fires on every resume, so coming back from the protocol page counts as another
        // register-page event.
        MobclickAgent.onEvent(this, "register_register_count");
    }
@Override
protected void onPause() {
	super.onPause();
	   // Closes the page timing opened by pageStart in onResume, using the same page name.
	   UmengUtils.pageEnd(this, "\u6ce8\u518c");
}
    @Override
    protected void initView() {
        edittext_register_user_name = (EditText) findViewById(R.id.edittext_register_user_name);
        edittext_register_sure_password = (EditText) findViewById(R.id.edittext_register_sure_password);
        edittext_regist_login_password = (EditText) findViewById(R.id.edittext_regist_login_password);
        button_register = (Button) findViewById(R.id.button_register);
        textview_read_protocol = (TextView) findViewById(R.id.textview_read_protocol);
        checkbox_read_protocol = (CheckBox) findViewById(R.id.checkbox_read_protocol);
        checkbox_read_protocol.setOnClickListener(this);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        // Uses the button and text view found in initView, so initView has to run before this
        // method or these would be null.
        button_register.setOnClickListener(this);
        textview_read_protocol.setOnClickListener(this);
        ViewUtil.ignorFace(edittext_regist_login_password);
        ViewUtil.ignorFace(edittext_register_sure_password);
        ViewUtil.ignorFace(edittext_register_user_name);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_read_protocol:
                MobclickAgent.onEvent(this, "register_userDelegate_count");
                Intent intent = new Intent(this, RegisterReaderProtocol.class);
                startActivity(intent);
                break;
            case R.id.button_register:
                // Registration is gated on the network twice: once here with true, and again
                // inside Regist with false after the inputs pass validation.
                if (isNetWorkCanUsed(true)) {
                    Regist();
                }
                break;
            case R.id.regist_login_now:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * 注册
     */
    public void Regist() {
        // The inputs must be copied before isRegister runs, because it validates these fields and
        // not the views.
        userName = edittext_register_user_name.getText().toString();
        userPwd = edittext_regist_login_password.getText().toString();
        surePassWord = edittext_register_sure_password.getText().toString();
        if (isRegister()) {
            if (checkbox_read_protocol.isChecked()) {
                // 判断网络是否可用
                if (isNetWorkCanUsed(false)) {
                    // An email-shaped name goes to the email task in any language; otherwise only
                    // the Chinese language setting starts the phone task, and any other language
                    // gets the email error toast, so outside Chinese only email names can
                    // register.
                    if ("2".equals(withcType(userName))) {

                        new GetRegisterTaskForOthers(this, getResources().getString(R.string.string_register_progress)).execute();

                    } else if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())) { // 如果是中文，默认填写的用户名是手机号
                        new GetRegisterTask(this, getResources().getString(R.string.string_register_progress)).execute();
                    } else {
                        ToastAlone.showToast(this, getResources().getString(R.string.string_register_error_isemail), Toast.LENGTH_SHORT);

                    }
                }
            } else {
                ToastAlone.showToast(this, R.string.string_login_reader_toast, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 检测输入信息
     *
     * @return
     */
    public boolean isRegister() {
        // Picks the rule set by language: the Ohters check for any non-Chinese language, the
        // default check for Chinese; it returns true only when that one check passes.
        if (!Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())) {
            if (LoginUtils.registerCheckUserNameAndPassWordForOhters(userName, userPwd, surePassWord, this)) {

                return true;
            }
        } else {
            if (LoginUtils.registerCheckUserNameAndPassWord(userName, userPwd, surePassWord, this)) {

                return true;
            }
        }

        return false;

    }

    /**
     * 该邮箱已经注册，但未激活，是否激活该账户
     */
    protected void activationDialog() {
        // Shown for code 22115: confirming opens the activation input screen for the same name,
        // while cancelling opens the login page with the change-user extra and closes this page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.string_login_activation);
        builder.setTitle(R.string.string_activation_username);
        builder.setPositiveButton(R.string.string_login_activation_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isNetWorkCanUsed(true)) {
                    Intent intent_inputPhone = new Intent(RegisterActivity.this, RegistInputActivationActivity.class);
                    // The key says phoneNumber, but it carries the entered user name exactly as
                    // typed.
                    intent_inputPhone.putExtra("phoneNumber", userName);
                    startActivity(intent_inputPhone);
                    dialog.dismiss();
                }

            }
        });
        builder.setNegativeButton(R.string.string_general_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isNetWorkCanUsed(false)) {
                    Intent intent_inputPhone = new Intent(RegisterActivity.this, LoginActivity.class);
                    intent_inputPhone.putExtra("ChangeOhtherUser", "change");
                    startActivity(intent_inputPhone);
                    dialog.dismiss();
                    // Finishing here removes registration from the back stack, so Back from the
                    // login page does not return to it.
                    finish();
                }
            }
        });
        builder.create().show();
    }

    /**
     * 该邮箱已经注册，但未激活，是否激活该账户
     */
    protected void toactivationDialog() {
        // Shown only after a successful email registration in a non-Chinese language; confirming
        // opens an external web page through a VIEW intent, and cancelling continues to the home
        // screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.string_login_activation);
        builder.setTitle(R.string.string_activation_username);
        builder.setPositiveButton(R.string.string_login_activation_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The two branches differ only in the web address, which is chosen by whether the
                // language is Chinese.
                if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())) {
                    Uri content_url = Uri.parse("http://www.baidu.com");
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    Uri content_url = Uri.parse("http://www.google.com");
                    intent.setData(content_url);
                    startActivity(intent);
                }
                dialog.dismiss();

            }
        });
        builder.setNegativeButton(R.string.string_general_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores the true_experience value before entering the home screen, then finishes
                // so this page leaves the back stack.
                HaierApplication.getIntenst().setVirtalExperience("true_experience");
                Intent intent_tologin = new Intent(RegisterActivity.this, HomeActivity.class);
                startActivity(intent_tologin);
                finish();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 注册
     */
    class GetRegisterTask extends HaierAirAsyncTask<String, String, NoDataResult> {

        public GetRegisterTask(Activity activity, String message) {
            super(activity, message);
        }
        @Override
        protected NoDataResult doInBackground(String... params) {
            // Stays null when any of the three exceptions is caught, and onPostExecute turns that
            // null into the generic warning toast.
            NoDataResult bean = null;
            try {
                // The name fills the third UserBaseBean argument here, whereas the email task puts
                // it in the second; the last argument is "0" in both.
                UserBaseBean userBaseBean = new UserBaseBean("", "", userName, "0");
                UserBean userBean = new UserBean(userBaseBean, null);
                RegistRequest registRequest = new RegistRequest(userPwd, userBean);
                // Pairs the registration payload with the app id, app version and the
                // application's client id.
                RegisterHttpsRequset registerHttpsRequest = new RegisterHttpsRequset(registRequest, new DeviceSctx(Const.APP_ID,Const.APP_VERSION,
                        ((HaierApplication)getApplication()).getClientId()));
                bean = HaierAirNetLib.getInstance(RegisterActivity.this).getRegist(registerHttpsRequest);

            } catch (HttpRequestException e) {
                // HTTP and JSON failures are only logged, while HaierNetException is passed to
                // showNetErrorMessage.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HaierNetException e) {
                showNetErrorMessage(e);

            }
            return bean;
        }

        @Override
        protected void onPostExecute(NoDataResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // Code 00000 is success: the user moves on to the activation input screen with the
                // name, and this page finishes.
                if ("00000".equals(result.retCode)) {
                    // 检查网络
                    if (isNetWorkCanUsed(true)) {

                        Intent intent = new Intent(RegisterActivity.this, RegistInputActivationActivity.class);
                        intent.putExtra("phoneNumber", userName);
                        startActivity(intent);
                        finish();
                    }

                }
                // Codes are matched in order: 22115 opens the activation dialog, 22105 shows the
                // already-registered toast, and any other code shows its trimmed retInfo, or
                // nothing if retInfo is empty.
                if ("22115".equals(result.retCode)) {

                    activationDialog();

                } else if ("22105".equals(result.retCode)) {

                    ToastAlone.showToast(RegisterActivity.this, R.string.string_register_ishad, Toast.LENGTH_SHORT);
                } else if(!TextUtils.isEmpty(result.retInfo)) {

                    ToastAlone.showToast(RegisterActivity.this, result.retInfo.trim(),  Toast.LENGTH_SHORT);
                }
            } else {
                // A null result comes from a caught exception, not from a server reply.
                ToastAlone.showToast(RegisterActivity.this, R.string.string_request_noaccount_warning, Toast.LENGTH_SHORT);
            }

        }
    }

    /**
     * 使用邮箱注册。
     */
    class GetRegisterTaskForOthers extends HaierAirAsyncTask<String, String, NoDataResult> {

        public GetRegisterTaskForOthers(Activity activity, String message) {
            super(activity, message);
        }

        @Override
        protected NoDataResult doInBackground(String... params) {
            NoDataResult bean = null;
            try {

                // The name goes into the second UserBaseBean argument, not the third used by the
                // phone task.
                UserBaseBean userBaseBean = new UserBaseBean("", userName, "", "0");
                UserBean userBean = new UserBean(userBaseBean, null);
                RegistRequest registRequest = new RegistRequest(userPwd, userBean);
                RegisterHttpsRequset registerHttpsRequest = new RegisterHttpsRequset(registRequest, new DeviceSctx(Const.APP_ID,Const.APP_VERSION,
                        ((HaierApplication)getApplication()).getClientId()));
                bean = HaierAirNetLib.getInstance(RegisterActivity.this).getRegist(registerHttpsRequest);

            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HaierNetException e) {
                showNetErrorMessage(e);
            }
            return bean;
        }

        @Override
        protected void onPostExecute(NoDataResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if ("00000".equals(result.retCode)) {
                    // 检查网络
                    if (isNetWorkCanUsed(true)) {

                        // On success, Chinese-language users go to the activation input screen as
                        // in the phone task, while other languages get the dialog that links out
                        // to a web page.
                        if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())) { // 如果是中文，默认填写的用户名是手机号

                            Intent intent = new Intent(RegisterActivity.this, RegistInputActivationActivity.class);
                            intent.putExtra("phoneNumber", userName);
                            startActivity(intent);
                            finish();
                        } else {
                            toactivationDialog();
                        }
                    }

                }
                // 邮箱激活
                if ("22115".equals(result.retCode)) {

                    // Code 22115 opens the activation dialog only in Chinese; in other languages
                    // this branch still takes the else-if chain, so no message appears at all.
                    if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())) { // 如果是中文，默认填写的用户名是手机号
                        activationDialog();
                    }
                } // 此用户已经注册
                else if ("22105".equals(result.retCode)) {
                    ToastAlone.showToast(RegisterActivity.this, R.string.string_register_ishad, Toast.LENGTH_SHORT);
                } else if(!TextUtils.isEmpty(result.retInfo)) {
                    ToastAlone.showToast(RegisterActivity.this, result.retInfo.trim(),  Toast.LENGTH_SHORT);
                }
            } else {
                ToastAlone.showToast(RegisterActivity.this, R.string.string_request_noaccount_warning, Toast.LENGTH_SHORT);
            }

        }
    }

    @Override
    public String withcType(String testUser) {

        String string_userType;
        // Returns "1" for an 11-character name that isMobileNum accepts, "2" for one isEmail
        // accepts, and "0" otherwise. The length test runs first, so a 10-character number never
        // reaches isMobileNum and is tested as an email instead. Regist acts only on "2".
        if (testUser.length() == 11 && LoginUtils.isMobileNum(testUser, this, false)) {
            string_userType = "1";

        } else if (LoginUtils.isEmail(testUser)) {
            string_userType = "2";
        } else {
            string_userType = "0";
        }
        return string_userType;
    }
}
