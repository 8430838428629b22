/*
 * Runs the JD OAuth authorization-code flow in a WebView and hands the token response back to the
 * caller through setResult. onCreate reads the app key, secret and redirect URI from
 * OauthPlatform.sCustomConfigs, then initWebView loads the authorize page. JdWebViewClient checks
 * each finished page, and when the redirect URI arrives with no error it starts
 * GetAccessTokenTask, which exchanges the code off the main thread. That task finishes the
 * activity with RESULT_OK and the response string, or with result code 10003 and the exception.
 * Redirect errors and the cancel button return RESULT_CANCELED, and one progress dialog covers
 * both page loads and the token request.
 */
package com.galdarix.uhome.social.jd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdarix.uhome.social.OauthPlatform;
import com.galdarix.uhome.social.R;

public class JDAuthActivity extends Activity {

    private WebView mWebView;//授权页面
    private ProgressDialog mProgressDialog;
    private String mAppKey;//应用的key值
    private String mAppSecret;//应用的secret值
    private String mRedirectUri;//回调地址值
    private GetAccessTokenTask mTask;//获取access token的任务

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jd_auth);
        // The left title-bar view acts as a cancel button.
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("加载中...");
        //获取应用的回调地址值等配置参数
        OauthPlatform.JingDong jingDong = (OauthPlatform.JingDong) OauthPlatform.sCustomConfigs.get(OauthPlatform.JD);
        mAppKey = jingDong.appKey;
        mAppSecret = jingDong.appSecret;
        mRedirectUri = jingDong.redirectUri;
        initWebView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A back press counts as the user cancelling authorization.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.wv_auth);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new JdWebViewClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(true);
        String authUrl = buildAuthorizeUrl();
        mWebView.loadUrl(authUrl);
    }

    /**
     * Requests an authorization code; UrlUtil.encodeUrl turns the five pairs into the query string
     * after "?", and the fixed state GET_AUTH_KEY travels with the request.
     */
    private String buildAuthorizeUrl() {
        Bundle params = new Bundle();
        params.putString("response_type", "code");
        params.putString("client_id", mAppKey);
        params.putString("redirect_uri", mRedirectUri);
        params.putString("state", "GET_AUTH_KEY");
        params.putString("view", "wap");
        return "https://oauth.jd.com/oauth/authorize?" + UrlUtil.encodeUrl(params);
    }

    private void showProgressDialog() {
        // The isShowing check keeps consecutive page starts from showing the dialog twice.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        stopProgressDialog();
        // Nulling the dialog makes later callbacks, such as onPostExecute after destroy, skip it
        // through the null checks in show and stop.
        mProgressDialog = null;
        super.onDestroy();
    }

    private class JdWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgressDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mWebView.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A prefix match is used because the server appends code or error parameters to the
            // redirect URI.
            if (url.startsWith(mRedirectUri)) {
                //从url上取出参数结果信息
                Bundle bundle = UrlUtil.parseUrl(url);
                String error = bundle.getString("error");
                if (error == null) {
                    // Failure can be reported under either key, so both are checked.
                    error = bundle.getString("error_type");
                }
                if (error == null) {
                    // The redirect page may finish loading more than once, but the code is
                    // exchanged only once.
                    if (mTask == null) {
                        String code = bundle.getString("code");
                        mTask = new GetAccessTokenTask();
                        // Argument order must match the indices read in doInBackground: code, key,
                        // redirect URI, secret.
                        mTask.execute(code, mAppKey, mRedirectUri, mAppSecret);
                    }
                } else {
                    stopProgressDialog();
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            } else if (url.startsWith("https://passport.m.jd.com/user/home.action")) {
                mWebView.loadUrl(buildAuthorizeUrl());
            } else {
                // Other pages just end the loading state; on the success path the dialog stays up
                // until onPostExecute.
                stopProgressDialog();
            }
        }
    }

    private class GetAccessTokenTask extends AsyncTask<String, Integer, Object> {

        @Override
        protected Object doInBackground(String... params) {
            String code = params[0];
            String clientId = params[1];
            String redirectUri = params[2];
            String clientSecret = params[3];
            Bundle bundle = new Bundle();
            bundle.putString("grant_type", "authorization_code");
            bundle.putString("client_id", clientId);
            bundle.putString("redirect_uri", redirectUri);
            bundle.putString("client_secret", clientSecret);
            bundle.putString("state", "GET_TOKEN");
            bundle.putString("code", code);
            // The same parameters go both in the query string and, through openUrl, in the POST
            // body.
            String url = "https://oauth.jd.com/oauth/token?" + UrlUtil.encodeUrl(bundle);
            Object data;
            try {
                data = UrlUtil.openUrl(url, "POST", bundle);
            } catch (Exception e) {
                // The exception is returned as the result so onPostExecute, on the main thread,
                // can tell failure from success by type.
                data = e;
            }
            return data;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            stopProgressDialog();
            if (o instanceof Exception) {
                Exception e = (Exception) o;
                Intent extra = new Intent();
                extra.putExtra("error", e);
                // 10003 is a custom code, distinct from OK and CANCELED; the caller reads the
                // exception from the "error" extra.
                setResult(10003, extra);
                finish();
            } else {
                Intent intent = new Intent();
                // The cast requires openUrl to return a String whenever it does not throw.
                intent.putExtra("result", (String) o);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
