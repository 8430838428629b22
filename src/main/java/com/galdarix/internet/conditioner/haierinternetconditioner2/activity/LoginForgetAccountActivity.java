/*
 * Displays a web page for password recovery or user help. initData reads the "forgetPassword" and
 * "helpURL" extras. Each of the two password-recovery values names its own URL, which is loaded at
 * once. Any other value makes a worker thread probe helpURL with an HTTP HEAD request and send the
 * result to handler. handler runs on the main thread and either loads the page or shows the
 * no-data view; it also hides the progress bar one second after a page finishes. The isload flag
 * lets onLoadResource show the progress bar only until the first page has finished.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class LoginForgetAccountActivity extends BaseActivity {
	/** 是否忘记密码 */
	private boolean isForgetPwd = false;
	private WebView webview_load_use_help;
	private ProgressBar progressbar_use_help;
	private TextView textView_load_use_help_noData;
    /**
     * Message codes for handler, not HTTP statuses; initData maps the status from getRespStatus
     * onto them.
     */
    private final int  CODE_ERROR=400;
    /**
     * Sent by onPageFinished with a delay, to hide the progress bar.
     */
    private final int WEBVIEW_FINISH=999;//网页加载完成
    private final int  CODE_OK=200;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_use_help);
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_backTitle_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "忘记密码");
	}
	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "忘记密码");
	}
	@Override
	protected void initView() {
		webview_load_use_help = (WebView) findViewById(R.id.webview_load_use_help);
		progressbar_use_help = (ProgressBar) findViewById(R.id.progressbar_use_help);
		textView_load_use_help_noData = (TextView) findViewById(R.id.textView_load_use_help_noData);
		((TextView)findViewById(R.id.textView_backTitle_centerText))
		.setText(R.string.string_login_use_help);
		findViewById(R.id.imageButton_backTitle_back).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Intent intent_getInfo = getIntent();
		// Used only in the fallback branch; the two password branches load constants instead.
		final String HelpUrl=intent_getInfo.getStringExtra("helpURL");
		String forgetPassword=intent_getInfo.getStringExtra("forgetPassword");
		textView_load_use_help_noData.setVisibility(View.GONE);
		webview_load_use_help.setVisibility(View.VISIBLE);
		webview_load_use_help.getSettings().setJavaScriptEnabled(true);

		// The extra's value is compared with the constant, and the constant itself is then loaded
		// as the URL, so the caller must pass that exact value.
		if (Const.FINDPASSWORD.equals(forgetPassword)) {
			// 忘了密码
			isForgetPwd = true;
			webview_load_use_help.setBackgroundColor(getResources().getColor(R.color.color_general_background));
			webview_load_use_help.loadUrl(Const.FINDPASSWORD);	
			webview_load_use_help.getSettings().setDefaultTextEncodingName("UTF-8");
			webview_load_use_help.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(
					R.string.string_login_forget_password);

			

		}else if(Const.FINDPASSWORDOFOTHERS.equals(forgetPassword)){
			isForgetPwd = true;
			webview_load_use_help.loadUrl(Const.FINDPASSWORDOFOTHERS);
			((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(
					R.string.string_login_forget_password);
			webview_load_use_help.getSettings().setDefaultTextEncodingName("UTF-8");
			webview_load_use_help.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		}else {
			isForgetPwd = false;
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message msg=new Message();
					int status=getRespStatus(HelpUrl);
					// Only 404, 405, 504 and -1, which covers any exception in getRespStatus,
					// count as failure. Any other status, such as 500, still loads the page.
					if (status==404||status==405||status==504||status==-1) {
						msg.what=CODE_ERROR;
					}else {
						msg.what=CODE_OK;
						msg.obj=HelpUrl;
					}
					// The result goes through handler so that the view changes run on the main
					// thread, not on this worker.
					handler.sendMessage(msg);
				}
			}).start();
		}
		webview_load_use_help.setWebChromeClient(new WebChromeClient());
		webview_load_use_help.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// After the first finished page isload stays false, so later resource loads no
				// longer show the progress bar; followed links still show it through
				// shouldOverrideUrlLoading.
				isload=false;
				// Hiding waits 1000 ms before handler receives the message.
				handler.sendEmptyMessageDelayed(WEBVIEW_FINISH, 1000);
				Log.e("webview", "onPageFinished");
			}
			
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				if (isload) {
					progressbar_use_help.setVisibility(View.VISIBLE);
				}
				Log.e("webview", "onLoadResource");
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url here and returning true keeps every followed link inside this
				// WebView.
				view.loadUrl(url);
				progressbar_use_help.setVisibility(View.VISIBLE);
				Log.e("webview", "shouldOverrideUrlLoading");
				return true;
			}
		});
	}
    private boolean isload=true;
    /**
     * Created with no Looper argument while the activity is being constructed, so it handles
     * messages on the main thread.
     */
    private Handler handler=new Handler(){
    	public void handleMessage(Message msg) {
    		if (msg!=null) {
    			switch (msg.what) {
				case CODE_OK:
					progressbar_use_help.setVisibility(View.GONE);
					textView_load_use_help_noData.setVisibility(View.GONE);
					webview_load_use_help.setVisibility(View.VISIBLE);
					
					webview_load_use_help.loadUrl((String)msg.obj);
					break;
				case CODE_ERROR:
					textView_load_use_help_noData.setVisibility(View.VISIBLE);
					webview_load_use_help.setVisibility(View.GONE);
					progressbar_use_help.setVisibility(View.GONE);
					break;
				case WEBVIEW_FINISH:
					progressbar_use_help.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
    	};
    };
	/**
	 * Sends a HEAD request to url on the calling thread and returns its status code. It returns -1
	 * when anything throws, including an unusable url. initData calls it from a worker thread
	 * because Android rejects network calls on the main thread.
	 */
	private int getRespStatus(final String url) {
		int status = -1;
		try {
			final HttpHead head = new HttpHead(url);
			final HttpClient client = new DefaultHttpClient();
			final HttpResponse resp = client.execute(head);
			status = resp.getStatusLine().getStatusCode();
		} catch (Exception e) {
			Log.e("webview", "出异常了");
		}
		return status;
	}

}
