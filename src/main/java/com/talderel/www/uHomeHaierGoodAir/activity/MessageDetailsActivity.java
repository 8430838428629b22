/*
 * Shows one message passed in by intent extras: title (also used as the action bar title), time
 * and content. The "type" extra chooses the layout: 1 marks an alarm message and shows a dial
 * button and a warning text, while any other value, including a missing extra, hides both. The
 * dial button asks for confirmation before starting a call intent to a fixed number.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

/**
 * 消息详情
 */
public class MessageDetailsActivity extends BaseActivity {

	private TextView mTime;
	private TextView mTitle;
	private TextView mContent;
	private Button mPhone;
	private ActionBar mActionBar;
	private int mType;
	/**
	 * Values of the "type" extra; ALARM_MSG matches the 1 that MessageCenterActivity sends for
	 * alarm rows.
	 */
	private static final int SYS_MSG = 0;
	private static final int ALARM_MSG = 1;
    private TextView mWarn;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_details_layout);
		initActionBar();
		initViews();
	}

	private void initViews() {
		mTime = (TextView) findViewById(R.id.time);
		mTitle = (TextView) findViewById(R.id.title);
		mContent = (TextView) findViewById(R.id.content);
		mPhone = (Button) findViewById(R.id.phone);
		mWarn = (TextView) findViewById(R.id.warn);
		mPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MessageDetailsActivity.this);
				builder.setTitle(R.string.string_whether_dial);
				builder.setPositiveButton(R.string.string_confirm,new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_CALL places the call directly instead of opening the dialer,
						// which requires the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:4000000000"));
						startActivity(intent);
					}
				});
				builder.setNegativeButton(R.string.string_cancel, null);
				builder.create().show();
			}
		});
		
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		mTitle.setText(title);
		
		String time = intent.getStringExtra("time");
		mTime.setText(time);
		
		String content = intent.getStringExtra("content");
		mContent.setText(content);
		
		// Defaults to SYS_MSG when no type is sent, which is the case for system rows.
		mType = intent.getIntExtra("type", SYS_MSG);
		
		if(mType == ALARM_MSG){
			mPhone.setVisibility(View.VISIBLE);
			mWarn.setVisibility(View.VISIBLE);
		}else{
			// GONE rather than INVISIBLE, so system messages leave no blank space where the button
			// and warning would sit.
			mPhone.setVisibility(View.GONE);
			mWarn.setVisibility(View.GONE);
		}
		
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
        // The title extra is shown twice: here in the action bar and in the body by initViews.
        title.setText(getIntent().getStringExtra("title"));
        ImageButton back = (ImageButton) v.findViewById(R.id.left_icon);
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
        ImageButton right = (ImageButton) v.findViewById(R.id.right_icon);
        // Clears the image of the right icon so that slot of the shared action bar layout shows
        // nothing.
        right.setImageDrawable(null);
        mActionBar.setCustomView(v);
	}
}
