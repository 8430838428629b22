/*
 * A general single-field input screen. The caller sets the title, right button text, left label,
 * hint and default text through the KEY_ extras. On success the caller gets the trimmed entry back
 * in the "input_text" extra with RESULT_OK; the back button finishes without a result. The right
 * title text checks the entry: empty or whitespace-only input shows one toast, input whose
 * weighted length is over 10 shows another, and only valid input is returned.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;

/**
 * 输入框
 *
 */
public class InputTextActivity extends BaseActivity {

	/**
	 * 标题
	 */
	public static final String KEY_TITLE = "title";
	/**
	 * right显示的文字
	 */
	public static final String KEY_TITLE_RIGHT_TEXT = "title_right_text";

	/**
	 * 左边显示的文字
	 */
	public static final String KEY_LEFT_INFO = "left_info";
	/**
	 * 默认输入框的提示内容
	 */
	public static final String KEY_HINT_INFO = "hint_info";
	/**
	 * 默认的输入内容
	 */
	public static final String KEY_CONTENT_DEFAULT = "default_content_info";
	public static final String KEY_MAX_LENGTH = "max_length";
	/**
	 * 输入框左侧文字
	 */
	private TextView textView_inputText_leftInfo;

	/**
	 * 内容
	 */
	private EditText editText_inputText_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_text);
	}

	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this,"输入文字");
	}

	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this,"输入文字");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_backTitle_back:
			finish();
			break;
		case R.id.textView_backTitle_rightText:
			returnResult();
			break;
		}
	}

	@Override
	protected void initView() {
		textView_inputText_leftInfo = (TextView) findViewById(R.id.textView_inputText_leftInfo);
		editText_inputText_content = (EditText) findViewById(R.id.editText_inputText_content);
	}

	@Override
	protected void initData() {
		// Any extra may be missing. getStringExtra then returns null, and the views show empty
		// text.
		Intent intent = getIntent();
		((TextView) findViewById(R.id.textView_backTitle_centerText))
				.setText(intent.getStringExtra(KEY_TITLE));

		((TextView) findViewById(R.id.textView_backTitle_rightText))
				.setText(intent.getStringExtra(KEY_TITLE_RIGHT_TEXT));

		textView_inputText_leftInfo.setText(intent
				.getStringExtra(KEY_LEFT_INFO));

		editText_inputText_content.setHint(intent
				.getStringExtra(KEY_HINT_INFO));
		editText_inputText_content.setText(intent
				.getStringExtra(KEY_CONTENT_DEFAULT));
	}

	@Override
	protected void setListener() {
		ViewUtil.ignorFace(editText_inputText_content);
	}

	private void returnResult() {
		// The text is trimmed before the checks, so input made only of spaces counts as empty.
		String infoString = editText_inputText_content.getText().toString();
		if (infoString!=null) {
			infoString = infoString.trim();
		}

		if (TextUtils.isEmpty(infoString)) {
			ToastAlone.showToast(this,
					R.string.string_toast_inputNotNull, Toast.LENGTH_SHORT);
		} else {

			if (getSizeByStr(infoString)) {
				ToastAlone.showToast(this,
						R.string.string_toast_inputoutofsize, Toast.LENGTH_SHORT);
			}else{
				Intent result = new Intent();
				result.putExtra("input_text", infoString.trim());
				setResult(RESULT_OK, result);
				finish();
			}

		}
	}

	/**
	 * Returns true when the text is too long. A char up to 255 counts 1 and any other char counts
	 * 2, and a total above 10 fails. For example, "abcde" plus three CJK characters gives 5 + 6 =
	 * 11 and is rejected, while five CJK characters give exactly 10 and pass.
	 */
	private boolean getSizeByStr(String str) {
		char[] c = str.toCharArray();
		int temp = 0;
		for (int j = 0; j < c.length; j++) {
			if (c[j] <= 255) {
				temp++;
			} else if (c[j] <= 65535) {
				temp += 2;
			}
		}
		if (temp > 10) {
			return true;
		}
		return false;

	}
}
