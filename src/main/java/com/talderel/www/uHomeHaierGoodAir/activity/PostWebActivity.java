package com.talderel.www.uHomeHaierGoodAir.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

import java.nio.charset.Charset;

/**
 * A web page opened with a POST: extras "url", "title" and "post_data" (a form-encoded body).
 * A page opened from outside the app ("app_jump") goes back to Home when closed.
 */
public class PostWebActivity extends BaseActivity {

    private WebView webView;
    private boolean appJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_post_web);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if (actionTitle != null && title != null) {
            actionTitle.setText(title);
        }
        if (rightIcon != null) {
            rightIcon.setVisibility(View.INVISIBLE);
        }
        appJump = intent.getBooleanExtra("app_jump", false);

        webView = (WebView) findViewById(R.id.post_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = intent.getStringExtra("url");
        String postData = intent.getStringExtra("post_data");
        if (!TextUtils.isEmpty(url)) {
            webView.postUrl(url, (postData == null ? "" : postData).getBytes(Charset.forName("UTF-8")));
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (appJump) {
            startActivity(new Intent(this, HomeMainActivity.class));
        }
        super.onBackPressed();
    }
}
