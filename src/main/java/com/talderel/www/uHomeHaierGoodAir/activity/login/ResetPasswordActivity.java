/*
 * Shows the password-reset web page from ApiPaths.FORGET_PASSWORD_URL in a WebView, under a custom
 * action bar whose left button leaves the screen. The inner WebViewClient drives the shared
 * loadingDialog field. onPageStarted opens it when none is showing. onPageFinished and the
 * dialog's own cancel both close it through dismissLoading. The activity passes itself to the HUD
 * as the cancel listener, which is how a cancelled dialog reaches onCancel.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.login;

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
import com.talderel.www.uHomeHaierGoodAir.net.ApiPaths;
import com.talderel.www.uHomeHaierGoodAir.widget.ProgressHUD;

public class ResetPasswordActivity extends BaseActivity implements
		DialogInterface.OnCancelListener, View.OnClickListener {

	private static final String TAG = "ResetPasswordActivity";
	private WebView webView;
	private String url = "";
	private ActionBar actionBar;
	/**
	 * Null until the first page starts loading, and replaced only when no dialog is currently
	 * showing.
	 */
	private ProgressHUD loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password_activity);

		initActionBar();
		initWebView();
	}

	/**
	 * Replaces the default bar content with actionbar_layout. Home icon and title are hidden so
	 * only the custom view shows, the title reads the forgot-password string, and the right icon
	 * is blanked so only the left back button is active.
	 */
	private void initActionBar() {
		actionBar = getActionBar();

		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mCustomView = mInflater.inflate(R.layout.actionbar_layout, null);
		TextView title = (TextView) mCustomView.findViewById(R.id.action_title);
		title.setText(R.string.forget_password);

		ImageButton leftButton = (ImageButton) mCustomView
				.findViewById(R.id.left_icon);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		ImageButton rightButton = (ImageButton) mCustomView
				.findViewById(R.id.right_icon);
		rightButton.setImageDrawable(null);

		actionBar.setCustomView(mCustomView);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		url = ApiPaths.FORGET_PASSWORD_URL;

		webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ResetPasswordWebViewClient());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dismissLoading();
	}

	@Override
	public void onClick(View view) {

	}

	private class ResetPasswordWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads each followed link in this same WebView instead of letting the system open it
			// elsewhere.
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			dismissLoading();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// Reuses a dialog that is still showing, so several page starts in a row do not stack
			// HUDs.
			if (loadingDialog == null || !loadingDialog.isShowing()) {
				loadingDialog = ProgressHUD.create(ResetPasswordActivity.this,
						getString(R.string.string_loading), true, false,
						ResetPasswordActivity.this);
			}
			super.onPageStarted(view, url, favicon);
		}
	}

	/**
	 * Does nothing while loadingDialog is still null or already closed. Any exception from dismiss
	 * is printed and swallowed, so the page-finished or cancel callback does not propagate it.
	 */
	private void dismissLoading() {
		if (loadingDialog == null) {
			return;
		}
		if (loadingDialog.isShowing()) {
			try {
				loadingDialog.dismiss();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
