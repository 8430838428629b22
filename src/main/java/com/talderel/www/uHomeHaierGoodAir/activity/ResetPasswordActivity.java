/*
 * Shows the password-recovery web page in a WebView under a custom action bar titled from a string
 * resource. The inner WebViewClient keeps link navigation inside the WebView and creates a
 * progress HUD when a page starts loading. The HUD is dismissed when the page finishes, or when it
 * is cancelled, since the activity is registered as the HUD's cancel listener. The client
 * callbacks and dismissProgressDialog share the HUD through a single field.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.widget.ProgressHUD;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener {

	/**
	 * Fixed start page loaded into the WebView by initViews.
	 */
	private String mURL = "https://m.vendor.example/ids/mobile/find-pwd-loginName.jsp";
	private WebView mWebView;
	private ActionBar mActionBar;
	/**
	 * Created in onPageStarted only when none is showing, so pages that start one after another
	 * while a HUD is visible share a single HUD.
	 */
	private ProgressHUD mProgressHUD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password_activity);
		initActionBar();
		initViews();
	}

	private void initActionBar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.actionbar_layout, null);
		TextView title = (TextView) v.findViewById(R.id.action_title);
		title.setText(R.string.forget_password);
		ImageButton back = (ImageButton) v.findViewById(R.id.left_icon);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		ImageButton right = (ImageButton) v.findViewById(R.id.right_icon);
		right.setImageDrawable(null);
		mActionBar.setCustomView(v);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.loadUrl(mURL);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new BaseWebViewClient());
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dismissProgressDialog();
	}

	private void dismissProgressDialog() {
		// Dismisses only a HUD that exists and is showing. Any exception from dismissing is
		// printed and swallowed, so a page callback does not crash on it.
		if (mProgressHUD != null && mProgressHUD.isShowing()) {
			try {
				mProgressHUD.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class BaseWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The URL is loaded into this same WebView instead of being handed to another app.
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Ends the loading state for every finished page, including intermediate redirect
			// pages.
			dismissProgressDialog();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The activity is passed as the cancel listener, so cancelling the HUD calls onCancel,
			// which dismisses it.
			if (mProgressHUD == null || !mProgressHUD.isShowing()) {
				mProgressHUD = ProgressHUD.create(ResetPasswordActivity.this,
						getString(R.string.string_loading), true, false, ResetPasswordActivity.this);
			}
			super.onPageStarted(view, url, favicon);
		}
	}

}
