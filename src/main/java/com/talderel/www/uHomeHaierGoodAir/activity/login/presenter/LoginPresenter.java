/*
 * Drives the account screens: each public method subscribes to the matching accountService
 * Observable, keeps the Subscription in the inherited subscriptions collection, and reports back
 * through iBaseView. Successful results go to the view cast to LoginView, or to QuitView for quit,
 * so the view supplied must implement whichever interface the called method uses. On an
 * HttpException the error body is parsed with Gson into a Map, and its "error" string picks a
 * localized toast and/or a failure code; an unreadable body falls back to the generic network
 * message. Login-type successes store the returned tokens in AppPreferences before notifying the
 * view.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.login.presenter;

import android.app.Activity;
import android.content.Context;

import com.cicue.toast.ToastUtils;
import com.google.gson.Gson;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.view.LoginView;
import com.talderel.www.uHomeHaierGoodAir.activity.quit.view.QuitView;
import com.talderel.www.uHomeHaierGoodAir.net.BasePresenter;
import com.talderel.www.uHomeHaierGoodAir.net.IBaseView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.widget.CustomToast;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter<IBaseView> implements UserPresenter {
    /**
     * Used for preferences, string resources and toasts; wherever CustomToast is shown it is cast
     * to Activity, so those paths assume an Activity context.
     */
    private Context context;
    /**
     * Receives every callback; because its declared type is IBaseView, each success handler
     * downcasts it, and a view without the needed interface fails there with ClassCastException.
     */
    private IBaseView iBaseView;

    /**
     * Both arguments are stored without checks, so a null context or view fails only when a
     * callback first uses it.
     */
    public LoginPresenter(Context context, IBaseView iBaseView) {
        this.context = context;
        this.iBaseView = iBaseView;
    }

    /**
     * 校验手机号是否可用
     *
     * @param url
     * @param phone
     */
    @Override
    public void identifierPhone(String url, String phone) {
        // As in every method here, the Subscription returned by subscribe is added to the
        // inherited subscriptions collection rather than kept in a local.
        subscriptions.add(accountService.identifierPhone(context, url, phone).subscribe(new Subscriber<Map<String, Boolean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // onFailure is reported first, with an empty detail, for every kind of error; the
                // toast chosen below comes after it.
                iBaseView.onFailure("identifierPhone", "");
                if (e instanceof HttpException) {
                    // The body is fetched outside the try, but it is read inside it, so a null
                    // body throws NullPointerException there and the catch turns that into the
                    // generic message.
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        Gson gson = new Gson();
                        // Raw Map.class yields a map of JSON values, and "error" is cast to
                        // String. A body that is not JSON, or one with no "error" key (get returns
                        // null, so equals throws), raises a RuntimeException that the catch turns
                        // into the fail_net toast.
                        Map map = gson.fromJson(body.string(), Map.class);
                        // For example {"error":"invalid_request"} shows fail_400, "unauthorized"
                        // or "invalid_token" shows fail_401, and any other code shows fail_net.
                        if (((String) map.get("error")).equals("invalid_request")) {
                            ToastUtils.showToast(context, context.getString(R.string.fail_400));
                        } else if (((String) map.get("error")).equals("unauthorized") || ((String) map.get("error")).equals("invalid_token")) {
                            ToastUtils.showToast(context, context.getString(R.string.fail_401));
                        } else {
                            ToastUtils.showToast(context, context.getString(R.string.fail_net));
                        }

                    } catch (IOException | RuntimeException e1) {
                        // Read or parse failures are printed to standard error and then shown as
                        // the generic network error.
                        e1.printStackTrace();
                        ToastUtils.showToast(context, context.getString(R.string.fail_net));
                    }

                } else {
                    // Errors that are not HTTP responses, such as a dropped connection, get the
                    // generic network message without any body being read.
                    ToastUtils.showToast(context, context.getString(R.string.fail_net));
                }
            }

            @Override
            public void onNext(Map<String, Boolean> stringBooleanMap) {
                // handleResult is a method of this anonymous subscriber, so it runs inside onNext
                // and any exception it throws surfaces from onNext.
                handleResult(stringBooleanMap);
            }

            public void handleResult(Map<String, Boolean> result) {
                // get returns a Boolean that is unboxed here, so a response without "available"
                // throws NullPointerException inside onNext. The view gets the opposite flag:
                // {"available": true} calls avaliable(false).
                if (result.get("available")) {
                    ((LoginView) iBaseView).avaliable(false);
                } else {
                    ((LoginView) iBaseView).avaliable(true);

                }
            }
        }));
    }

    /**
     * 获取图片验证码
     *
     * @param url
     */
    @Override
    public void verificationCode(String url) {
        subscriptions.add(accountService.verificationCode(context, url).subscribe(new Subscriber<Map<String, String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are not parsed here: any failure shows fail_net and then reports
                // "verification", with the toast first, unlike the other methods.
                ToastUtils.showToast(context, context.getString(R.string.fail_net));
                iBaseView.onFailure("verification", "");
            }

            @Override
            public void onNext(Map<String, String> stringStringMap) {
                handleResult(stringStringMap);
            }

            // The token and image are passed on as returned; either is null if the response lacks
            // that key.
            public void handleResult(Map<String, String> result) {
                ((LoginView) iBaseView).verificationCode(result.get("captcha_token"), result.get("captcha_image"));
            }
        }));
    }

    /**
     * 发送验证码
     *
     * @param url
     * @param phone_number
     * @param scenario
     * @param captcha_token
     * @param captcha_answer
     */
    @Override
    public void smsCode(String url, final String phone_number, String scenario, String captcha_token, String captcha_answer) {
        subscriptions.add(accountService.smsCode(context, url, phone_number, scenario, captcha_token, captcha_answer).subscribe(new Subscriber<Map<String, String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The view always hears "smscode" first; the message shown afterwards depends on
                // the error code.
                iBaseView.onFailure("smscode", "");
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        Gson gson = new Gson();
                        Map map = gson.fromJson(body.string(), Map.class);
                        // Both "phone_number_occupied" and "too.often" share the phone_occupied
                        // message, and "captcha_answer_error" shows the wrong-captcha text; any
                        // other code falls back to fail_net through ToastUtils.
                        if (((String) map.get("error")).equals("phone_number_occupied") || ((String) map.get("error")).equals("too.often")) {
                            // The Activity cast happens inside the try, so a non-Activity context
                            // raises ClassCastException, which the catch turns into the fail_net
                            // toast.
                            CustomToast.show((Activity) context, context.getString(R.string.phone_occupied));
                        }
                        else if (((String) map.get("error")).equals("captcha_answer_error")) {
                            CustomToast.show((Activity) context, context.getString(R.string.user_verifationcode_wrong));
                        }else{
                            ToastUtils.showToast(context, context.getString(R.string.fail_net));
                        }

                    } catch (IOException | RuntimeException e1) {
                        ToastUtils.showToast(context, context.getString(R.string.fail_net));
                        e1.printStackTrace();
                    }

                } else {
                    ToastUtils.showToast(context, context.getString(R.string.fail_net));
                }
            }

            @Override
            public void onNext(Map<String, String> stringStringMap) {
                handleResult(stringStringMap);
            }

            public void handleResult(Map<String, String> result) {
                // "success" is compared as a string: only "true" notifies the view, any other
                // value such as "false" does nothing, and a missing key throws
                // NullPointerException.
                if (result.get("success").equals("true")) {
                    ((LoginView) iBaseView).smsCodeSuccess();
                }
            }
        }));
    }

    /**
     * 登录
     *
     * @param url
     * @param clientId
     * @param clientSecret
     * @param grantType
     * @param connection
     * @param username
     * @param password
     * @param uhomeTokenType
     * @param uhomeClientId
     * @param uhomeAppId
     * @param uhomeSign
     * @param captchaAnswer
     * @param captchaToken
     */
    @Override
    public void login(String url, String clientId, String clientSecret, String grantType, String connection, String username, String password, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign, String captchaAnswer, String captchaToken) {
        subscriptions.add(accountService.login(url, clientId, clientSecret, grantType, connection, username, password, uhomeTokenType, uhomeClientId, uhomeAppId, uhomeSign, captchaAnswer, captchaToken).subscribe(new Subscriber<Map<String, String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every error first reports ("login", ""); the not_verified case below then
                // reports a second time with that detail, so the view receives two onFailure
                // calls.
                iBaseView.onFailure("login", "");
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        Gson gson = new Gson();
                        Map map = gson.fromJson(body.string(), Map.class);
                        // Each known code maps to its own message (bad_credentials,
                        // username_not_found, not_verified, account_locked and captcha_required),
                        // with fail_net for anything else.
                        if (((String) map.get("error")).equals("bad_credentials")) {
                            CustomToast.show((Activity) context, context.getString(R.string.login_user_error));
                        } else if (((String) map.get("error")).equals("username_not_found")) {
                            CustomToast.show((Activity) context, context.getString(R.string.login_user_not_found));
                        } else if(((String) map.get("error")).equals("not_verified")){
                            iBaseView.onFailure("login", "not_verified");
                            CustomToast.show((Activity) context, context.getString(R.string.login_user_verified));
                        }
                        else if (((String) map.get("error")).equals("account_locked")) {
                            CustomToast.show((Activity) context, context.getString(R.string.login_user_locked));
                        } else if(((String) map.get("error")).equals("captcha_required")){
                            // The new captcha token is written to the static field
                            // LoginActivity.captchaToken, shared by all instances, and the captcha
                            // image goes to the view as the detail of "login_required", before the
                            // wrong-captcha toast.
                            LoginActivity.captchaToken = (String) map.get("captcha_token");
                            iBaseView.onFailure("login_required", (String) map.get("captcha_image"));
                            CustomToast.show((Activity)context,context.getString(R.string.user_verifationcode_wrong));
                        }
                        else {
                            CustomToast.show((Activity) context, context.getString(R.string.fail_net));
                        }

                    } catch (IOException | RuntimeException e1) {
                        e1.printStackTrace();
                        CustomToast.show((Activity) context, context.getString(R.string.fail_net));
                    }

                } else {
                    CustomToast.show((Activity) context, context.getString(R.string.fail_net));
                }
            }

            @Override
            public void onNext(Map<String, String> stringStringMap) {
                handleResult(stringStringMap);
            }

            public void handleResult(Map<String, String> result) {
                // Stores the token type, access token and refresh token; unlike the other success
                // handlers it does not call setToken, so uhome_access_token reaches the view only
                // through loginSuccess with the "login" tag.
                AppPreferences.getInstance(context).setTokenType(result.get("token_type"));
                AppPreferences.getInstance(context).setUserToken(result.get("access_token"));
                AppPreferences.getInstance(context).setRefreshToken(result.get("refresh_token"));
                ((LoginView) iBaseView).loginSuccess("login", result.get("uhome_access_token"), result.get("uhome_user_id"));
            }
        }));
    }

    /**
     * @param url
     * @param clientId
     * @param clientSecret
     * @param grantType
     * @param refreshToken
     * @param uhomeTokenType
     * @param uhomeClientId
     * @param uhomeAppId
     * @param uhomeSign
     */
    @Override
    public void refreshLogin(String url, String clientId, String clientSecret, String grantType, String refreshToken, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign) {
        // Refresh is silent on failure: there is no toast and no body parsing, only onFailure with
        // the same "login" tag a normal login uses.
        subscriptions.add(accountService.refreshLogin(url, clientId, clientSecret, grantType, refreshToken, uhomeTokenType, uhomeClientId, uhomeAppId, uhomeSign).subscribe(new Subscriber<Map<String, String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                iBaseView.onFailure("login", "");
            }

            @Override
            public void onNext(Map<String, String> stringStringMap) {
                handleResult(stringStringMap);
            }

            public void handleResult(Map<String, String> result) {

                // Four values, uhome_access_token included, are stored before the view is told; a
                // key missing from the response is passed to its setter as null.
                AppPreferences.getInstance(context).setToken(result.get("uhome_access_token"));
                AppPreferences.getInstance(context).setTokenType(result.get("token_type"));
                AppPreferences.getInstance(context).setUserToken(result.get("access_token"));
                AppPreferences.getInstance(context).setRefreshToken(result.get("refresh_token"));
                ((LoginView) iBaseView).loginSuccess("refreshLogin", result.get("uhome_access_token"), result.get("uhome_user_id"));
            }
        }));
    }

    /**
     * 注册
     *
     * @param url
     * @param phone_number
     * @param sms_code
     * @param password
     */
    @Override
    public void register(String url, String phone_number, String sms_code, String password) {
        // Registration failures never call onFailure; the view learns of them only through the
        // toasts below.
        subscriptions.add(accountService.register(context, url, phone_number, sms_code, password).subscribe(new Subscriber<Map<String, String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        Gson gson = new Gson();
                        Map map = gson.fromJson(body.string(), Map.class);
                        // verification_code_not_match, invalid_password and
                        // verification_code_expired each get their own CustomToast; any other code
                        // uses the generic ToastUtils message.
                        if (((String) map.get("error")).equals("verification_code_not_match")) {
                            CustomToast.show((Activity) context, context.getString(R.string.code_wrong));
                        } else if (((String) map.get("error")).equals("invalid_password")) {
                            CustomToast.show((Activity) context, context.getString(R.string.password_not_avaliable));
                        } else if (((String) map.get("error")).equals("verification_code_expired")) {
                            CustomToast.show((Activity) context, context.getString(R.string.code_expired));
                        } else {
                            ToastUtils.showToast(context, context.getString(R.string.fail_net));
                        }

                    } catch (IOException | RuntimeException e1) {
                        ToastUtils.showToast(context, context.getString(R.string.fail_net));
                        e1.printStackTrace();
                    }

                } else {
                    ToastUtils.showToast(context, context.getString(R.string.fail_net));
                }
            }

            @Override
            public void onNext(Map<String, String> stringStringMap) {
                handleResult(stringStringMap);
            }

            public void handleResult(Map<String, String> result) {
                // These are the same four preference writes as refreshLogin; then registerSuccess,
                // not loginSuccess, receives the uhome token and user id.
                AppPreferences.getInstance(context).setToken(result.get("uhome_access_token"));
                AppPreferences.getInstance(context).setTokenType(result.get("token_type"));
                AppPreferences.getInstance(context).setUserToken(result.get("access_token"));
                AppPreferences.getInstance(context).setRefreshToken(result.get("refresh_token"));
                ((LoginView) iBaseView).registerSuccess(result.get("uhome_access_token"), result.get("uhome_user_id"));
            }
        }));
    }

    /**
     * 退出登录
     *
     * @param url
     * @param uhomeClientId
     * @param uhomeAppId
     * @param uhomeSign
     * @param uhomeAccessToken
     */
    @Override
    public void quit(String url, String uhomeClientId, String uhomeAppId, String uhomeSign, String uhomeAccessToken) {
        // Here the subscriber is typed Object and iBaseView is cast to QuitView rather than
        // LoginView, so this method needs a view implementing QuitView.
        subscriptions.add(accountService.quit(context, url, uhomeClientId, uhomeAppId, uhomeSign, uhomeAccessToken).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // onFailure("quit") is reported before the body is read, even for the
                // invalid_token case below, which then calls quitSuccess, so the view can receive
                // both.
                iBaseView.onFailure("quit", "");
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        Gson gson = new Gson();
                        Map map = gson.fromJson(body.string(), Map.class);
                        // An "invalid_token" error ends in quitSuccess, just like a true result;
                        // other codes show fail_net.
                        if (((String) map.get("error")).equals("invalid_token")) {
                            ((QuitView) iBaseView).quitSuccess();

                        } else {
                            CustomToast.show((Activity) context, context.getString(R.string.fail_net));
                        }

                    } catch (IOException | RuntimeException e1) {
                        CustomToast.show((Activity) context, context.getString(R.string.fail_net));
                        e1.printStackTrace();
                    }

                } else {
                    // Non-HTTP failures here use ToastUtils, while the unreadable-body path above
                    // uses CustomToast; neither calls quitSuccess.
                    ToastUtils.showToast(context, context.getString(R.string.fail_net));
                }
            }

            @Override
            public void onNext(Object result) {
                // The result is cast to Boolean and unboxed: true calls quitSuccess, false does
                // nothing, null throws NullPointerException and a non-Boolean value throws
                // ClassCastException.
                if ((Boolean) result) {
                    ((QuitView) iBaseView).quitSuccess();
                }
            }
        }));
    }

    /**
     * 第三方登录
     *
     * @param url
     * @param clientId
     * @param clientSecret
     * @param grantType
     * @param connection
     * @param username
     * @param password
     * @param thirdPartyType
     * @param thirdPartyOpenId
     * @param thirdPartyToken
     * @param thirdPartyInfo
     * @param uhomeTokenType
     * @param uhomeClientId
     * @param uhomeAppId
     * @param uhomeSign
     */
    @Override
    public void thirdLogin(String url, final String clientId, String clientSecret, String grantType, String connection, String username, String password, String thirdPartyType, String thirdPartyOpenId, String thirdPartyToken, String thirdPartyInfo, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign) {
        subscriptions.add(accountService.thirdLogin(url, clientId, clientSecret, grantType, connection, username, password, thirdPartyType, thirdPartyOpenId, thirdPartyToken, thirdPartyInfo, uhomeTokenType, uhomeClientId, uhomeAppId, uhomeSign).subscribe(new Subscriber<Map<String, String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        Gson gson = new Gson();
                        Map map = gson.fromJson(body.string(), Map.class);
                        // Here bad_credentials shows the code_wrong message rather than
                        // login_user_error as in login; account_locked shows the same text as in
                        // login.
                        if (((String) map.get("error")).equals("bad_credentials")) {
                            CustomToast.show((Activity) context, context.getString(R.string.code_wrong));
                        } else if (((String) map.get("error")).equals("account_locked")) {
                            CustomToast.show((Activity) context, context.getString(R.string.login_user_locked));
                        } else {
                            CustomToast.show((Activity) context, context.getString(R.string.fail_net));
                        }


                    } catch (IOException | RuntimeException e1) {
                        CustomToast.show((Activity) context, context.getString(R.string.fail_net));
                        e1.printStackTrace();
                    }

                } else {
                    // Non-HTTP errors show fail_net through CustomToast, so this path also needs
                    // an Activity context.
                    CustomToast.show((Activity) context, context.getString(R.string.fail_net));
                }
                // Reached on every error path after the message is shown, so unlike login the view
                // is told of the failure last.
                iBaseView.onFailure("thirdLogin", "");
            }

            @Override
            public void onNext(Map<String, String> stringStringMap) {
                handleResult(stringStringMap);
            }

            public void handleResult(Map<String, String> result) {
                // Stores the same four values as refreshLogin and reports success with the
                // "refreshLogin" tag, not "thirdLogin".
                AppPreferences.getInstance(context).setToken(result.get("uhome_access_token"));
                AppPreferences.getInstance(context).setTokenType(result.get("token_type"));
                AppPreferences.getInstance(context).setUserToken(result.get("access_token"));
                AppPreferences.getInstance(context).setRefreshToken(result.get("refresh_token"));
                ((LoginView) iBaseView).loginSuccess("refreshLogin", result.get("uhome_access_token"), result.get("uhome_user_id"));
            }
        }));
    }

    /**
     * 刷新第三方登录
     *
     * @param url
     * @param clientId
     * @param clientSecret
     * @param grantType
     * @param refreshToken
     * @param externalToken
     * @param externalSecretToken
     * @param uhomeTokenType
     * @param uhomeClientId
     * @param uhomeAppId
     * @param uhomeSign
     * @param connection
     * @param scenario
     */
    @Override
    public void refreshThirdLogin(String url, String clientId, String clientSecret, String grantType, String refreshToken, String externalToken, String externalSecretToken, String uhomeTokenType, String uhomeClientId, String uhomeAppId, String uhomeSign, String connection, String scenario) {
        // Failures here show no toast; they reach the view only as "thirdRefresh" with a detail
        // string.
        subscriptions.add(accountService.refreshThirdLogin(url, clientId, clientSecret, grantType, refreshToken, externalToken, externalSecretToken, uhomeTokenType, uhomeClientId, uhomeAppId, uhomeSign, connection, scenario).subscribe(new Subscriber<Map<String, String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        Gson gson = new Gson();
                        Map map = gson.fromJson(body.string(), Map.class);
                        // "social_connection_null" is the one code singled out, with the detail
                        // "not"; every other code gets an empty detail.
                        if (((String) map.get("error")).equals("social_connection_null")) {
                            iBaseView.onFailure("thirdRefresh", "not");
                        } else {
                            iBaseView.onFailure("thirdRefresh", "");
                        }


                    } catch (IOException | RuntimeException e1) {
                        // On a read failure or an unreadable body, or for any error that is not
                        // an HttpException, the view gets the generic failure.
                        e1.printStackTrace();
                        iBaseView.onFailure("thirdRefresh", "");
                    }

                } else {
                    iBaseView.onFailure("thirdRefresh", "");
                }
            }

            @Override
            public void onNext(Map<String, String> stringStringMap) {
                handleResult(stringStringMap);
            }

            public void handleResult(Map<String, String> result) {
                // Success stores the four values and reports through loginSuccess with the
                // "refreshLogin" tag, the same tag that refreshLogin and thirdLogin use.
                AppPreferences.getInstance(context).setToken(result.get("uhome_access_token"));
                AppPreferences.getInstance(context).setTokenType(result.get("token_type"));
                AppPreferences.getInstance(context).setUserToken(result.get("access_token"));
                AppPreferences.getInstance(context).setRefreshToken(result.get("refresh_token"));
                ((LoginView) iBaseView).loginSuccess("refreshLogin", result.get("uhome_access_token"), result.get("uhome_user_id"));
            }
        }));
    }
}
