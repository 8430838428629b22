/*
 * Shows the screen that appears after binding a device has failed and sends the user's choice back
 * to the screen that started it. The bind type from the launching intent picks which of two sets
 * of analytics events each lifecycle step and click records; any other or missing type records
 * none. The retry dialog and the add-device button both end the activity with result code 103 and
 * a go_where extra naming where to continue. A link in the help text opens the same retry dialog
 * as the retry button.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AnalyticsTracker;

public class AddDevicesBindingFailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private Button startButton;
	private Button beginBindButton;
	String bindType;
	String deviceType = "";

	/**
	 * Both exits go through here: the go_where extra carries either retry_bind or
	 * begin_bind_device, and finish closes this screen after the result is set.
	 */
	private void returnWithTarget(String whereToGo)
	{
		Intent intent = new Intent();
		intent.putExtra("go_where", whereToGo);
		setResult(103, intent);
		this.finish();
	}

	@Override
	protected View createTitleBar(LayoutInflater inflater, ViewGroup container)
	{
		View rootView = super.createTitleBar(inflater, container);
		TextView mTitle;
		ImageButton mLeftBtn, mRightBtn;
		mTitle = (TextView) rootView.findViewById(R.id.titlebar_text_main);
		mLeftBtn = (ImageButton) rootView.findViewById(R.id.titlebar_left_btn);
		mRightBtn = (ImageButton) rootView.findViewById(R.id.titlebar_right_btn);
		// Both title-bar buttons are hidden, so the title bar offers no way to leave this screen.
		mLeftBtn.setVisibility(View.INVISIBLE);
		mRightBtn.setVisibility(View.INVISIBLE);
		mTitle.setText(R.string.retry_bind_title);
		return rootView;
	}

	/**
	 * Only this handler flushes events right away, before the dialog opens; the other handlers
	 * just track.
	 */
	void showBindFailDialog(){
		if(bindType!=null&&bindType.equals("smartlinkBind")){
			AnalyticsTracker.trackEvent(this, "3001011601");
			AnalyticsTracker.flush(this);
		}else if(bindType!=null&&bindType.equals("softapBind")){
			AnalyticsTracker.trackEvent(this, "4001011701");
			AnalyticsTracker.flush(this);
		}
		
		// RetryClickListener ends the activity with retry_bind when invoked, while
		// CancelClickListener2 does nothing itself.
		showConfirmDialog(R.string.common_string_retry_steup_mode_smartlink, R.string.common_string_retry_steup_wuxu, R.string.cancel,
				new  RetryClickListener(AddDevicesBindingFailActivity.this), R.string.retry, new CancelClickListener2(AddDevicesBindingFailActivity.this));
	
	}

	@Override
	public void onBackPressed()
	{
		// The default back handling runs first, and the event is tracked afterwards for the same
		// two bind types.
		super.onBackPressed();
		if(bindType!=null&&bindType.equals("smartlinkBind")){
			AnalyticsTracker.trackEvent(this,"3001011403");
		}else if(bindType!=null&&bindType.equals("softapBind")){
			AnalyticsTracker.trackEvent(this,"4001011503");
		}
		
	}

	@Override
	public void onClick(View v)
	{
		if (v == startButton)
		{
			showBindFailDialog();
			if(bindType!=null&&bindType.equals("smartlinkBind")){
				AnalyticsTracker.trackEvent(this, "3001011404");
			}else if(bindType!=null&&bindType.equals("softapBind")){
				AnalyticsTracker.trackEvent(this, "4001011504");
			}
		}
		// This is not an else-if, but a view can only equal one of the two buttons. finish only
		// schedules closing, so the event after it is still recorded.
		if (v == beginBindButton)
		{
			returnWithTarget("begin_bind_device");
			if(bindType!=null&&bindType.equals("smartlinkBind")){
				AnalyticsTracker.trackEvent(this, "3001011405");
			}else if(bindType!=null&&bindType.equals("softapBind")){
				AnalyticsTracker.trackEvent(this, "4001011505");
			}
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Read before the layout is set; a missing extra leaves bindType null, which every
		// tracking check tolerates.
		bindType = getIntent().getStringExtra("bind_type");
		
		setContentView(R.layout.add_device_binding_fail);
		deviceType = getIntent().getStringExtra("deviceType");
		startButton  = (Button)findViewById(R.id.btnRetry);
		beginBindButton = (Button)findViewById(R.id.btnAddDevice);
		
		startButton.setOnClickListener(this);
		beginBindButton.setOnClickListener(this);
		
		TextView mTextView = (TextView) findViewById(R.id.will_entry_information_page_help);

		SpannableString spanString = new SpannableString(getString(R.string.will_entry_information_page_help));
		
		// The clickable range comes from integer resources and must fit inside the help string,
		// since setSpan throws IndexOutOfBoundsException for bounds past its length.
		int start = getResources().getInteger(R.integer.start_setting_mode);
	    int end = getResources().getInteger(R.integer.end_setting_mode);
	   
	    spanString.setSpan(new LinkSpanClickListener(AddDevicesBindingFailActivity.this), start, end,
	              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    
	    mTextView.setText(spanString);
	    // LinkMovementMethod lets the ClickableSpan receive taps; without it the link text would
	    // not respond.
	    mTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is answered with false without calling super, so Activity's default
		// key-down handling for back is skipped here.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Pause records one event, and onResume records that same event after its own, for the
		// same bind type.
		if(bindType!=null&&bindType.equals("smartlinkBind")){
			AnalyticsTracker.trackEvent(this,"3001011402");
		}else if(bindType!=null&&bindType.equals("softapBind")){
			AnalyticsTracker.trackEvent(this,"4001011502");
		}
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	    if(bindType!=null&&bindType.equals("smartlinkBind")){
	    	AnalyticsTracker.trackEvent(this,"3001011401");
	    	AnalyticsTracker.trackEvent(this,"3001011402");
		}else if(bindType!=null&&bindType.equals("softapBind")){
			AnalyticsTracker.trackEvent(this,"4001011501");
			AnalyticsTracker.trackEvent(this,"4001011502");
		}
			
	}

	/** Retry: back along the binding chain to start configuring again. */
	static class RetryClickListener implements View.OnClickListener
	{
		/**
		 * The nested listeners are static and keep an explicit reference to the activity instead
		 * of an implicit outer one.
		 */
		private final AddDevicesBindingFailActivity activity;

		RetryClickListener(AddDevicesBindingFailActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			activity.returnWithTarget("retry_bind");
		}
	}

	/** Cancel: the dialog closes, the screen stays. */
	static class CancelClickListener2 implements View.OnClickListener
	{
		private final AddDevicesBindingFailActivity activity;

		CancelClickListener2(AddDevicesBindingFailActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
		}
	}

	/** The "setting mode" link of the help text: how to put the device into setting mode. */
	static class LinkSpanClickListener extends ClickableSpan
	{
		private final AddDevicesBindingFailActivity activity;

		LinkSpanClickListener(AddDevicesBindingFailActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View widget)
		{
			activity.showBindFailDialog();
		}
	}
}
