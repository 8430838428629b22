/*
 * Shows the user agreement. onCreate sets up a custom action bar, reads the asset protoco.txt as
 * UTF-8 text and places it in a TextView. onResume reports a page view and starts a timed event
 * keyed by TAG, and onPause ends that event.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;

import cz.msebera.android.httpclient.util.EncodingUtils;

import java.io.InputStream;

public class ProtocolActivity extends BaseActivity {

	/**
	 * Charset used to decode the asset bytes in readAssetText.
	 */
	public static final String CHARSET_NAME = "UTF-8";
	private static final String TAG = "ProtocolActivity";
	private TextView protocolView;
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol_layout);

		initActionBar();
		protocolView = (TextView) findViewById(R.id.protocol);
		// Loaded in onCreate, so the text is read once per activity instance, not on each resume.
		String protoco = readAssetText("protoco.txt");

		protocolView.setText(protoco);
	}

	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = inflater.inflate(R.layout.actionbar_layout, null);
		TextView mainTitle = (TextView) customView
				.findViewById(R.id.action_title);
		mainTitle.setText(R.string.string_user_protocol);
		ImageButton imageButton = (ImageButton) customView
				.findViewById(R.id.right_icon);
		imageButton.setImageDrawable(null);
		ImageButton imageButtonLeft = (ImageButton) customView
				.findViewById(R.id.left_icon);
		imageButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		actionBar.setCustomView(customView);
	}

	/**
	 * Sizes the buffer from available() and fills it with a single read, then decodes the bytes as
	 * UTF-8 through EncodingUtils. Any exception, such as a missing asset, is printed and null is
	 * returned, so the TextView then receives null.
	 */
	public String readAssetText(String textName) {
		String content = null;
		try {
			AssetManager am = getResources().getAssets();
			InputStream is = am.open(textName);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			content = EncodingUtils.getString(buffer, CHARSET_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventReporter.reportClick(this,
				"1000009009");
		// The timed event started here is ended with the same id and TAG in onPause.
		EventReporter.startEvent(this,
				"1000009011",
				TAG);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Matches the startEvent call in onResume, so each visible period of the agreement is
		// timed once.
		EventReporter.endEvent(this,
				"1000009011", TAG);
	}
}
