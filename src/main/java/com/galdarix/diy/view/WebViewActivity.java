package com.galdarix.diy.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.base.BaseActivity;

/**
 * Shows a web page of the mall (a banner's or a plate's link), with its title in the bar.
 */
public class WebViewActivity extends BaseActivity {
    private static final String EXTRA_URL = "URL";

    private WebView webView;

    public static Intent createIntent(Context context, String url) {
        return new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url);
    }

    public static Intent newIntent(Context context, String url) {
        return createIntent(context, url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_web_view);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.ibtn_left).setOnClickListener(v -> onBackPressed());
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
