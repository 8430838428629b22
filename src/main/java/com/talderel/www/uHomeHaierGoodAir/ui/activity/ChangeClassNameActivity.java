/*
 * Renames a room. onCreate takes the ClassInfo from the intent and prefills the input with its
 * name. The title's save button runs saveClassName, which trims and checks the text and then asks
 * the user's airBusinessManager to rename the room, passing a callback that holds the new name. On
 * success the callback writes the name into the ClassInfo, broadcasts it, returns it as the result
 * and finishes; on failure it shows an error toast.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseAResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

public class ChangeClassNameActivity extends BaseActivity {
	/**
	 * Set once in onCreate from the "class_info" extra; saveClassName and the callback both use
	 * it.
	 */
	ClassInfo ClassInfo;
	private EditText nameInput;

	@Override
	protected View createTitleView(LayoutInflater inflater, ViewGroup parent) {
		View titleView = inflater.inflate(R.layout.title_bar, null);

		{
			TextView tv = (TextView) titleView.findViewById(R.id.title_text_view);
			tv.setText("位置");
		}
		{
			TextView tv = (TextView) titleView.findViewById(R.id.title_right_btn);
			tv.setTextSize(16);
			tv.setText("保存");
			tv.setTextColor(Color.argb(255, 0x22, 0x83, 0xe2));
			tv.setCompoundDrawables(null, null, null, null);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveClassName();
				}
			});
		}
		TextView tv = (TextView) titleView.findViewById(R.id.back_btn);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//返回
                ChangeClassNameActivity.this.finish();
			}
		});

		return titleView;
	}

    final void saveClassName() {
        // Checks run in order: an unchanged name returns silently and the screen stays open; an
        // empty name shows tip_name_empty; more than 6 characters shows tip_name_length. Length
        // counts UTF-16 units, so six Chinese characters pass and seven do not.
        String newName = nameInput.getText().toString().trim();

        // If the stored name is null, equals is false and the checks continue.
        if (newName.equals(ClassInfo.getName())) {
            return;
        }

        if (newName.length() < 1) {
            showToast(getString(R.string.tip_name_empty));
            return;
        }
        if (newName.length() > 6) {
            showToast(getString(R.string.tip_name_length));
            return;
        }

        showProgressDialog();

        // Sends the stored user id, the room id and the trimmed name.
        UserManager.getInstance(this).getUser()
                .airBusinessManager
                .changeClassName(this, AppPreferences.getInstance(this).getUserId(), ClassInfo.getId(),
                        newName, new ChangeNameResultCallback(this, newName));
    }

    final void broadcastNameChange(ClassInfo ClassInfo) {
        // The system-wide broadcast carries no extra; only the local "change_name_type" one
        // carries the updated room.
        sendBroadcast(new Intent("com.haieruhom.ACTION.device_changed"));
        LocalBroadcastManager.getInstance(ChangeClassNameActivity.this).sendBroadcast(
                new Intent("com.talderel.ACTION.change_name_type").putExtra(
                        "new_class_info", ClassInfo));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_class_name);
        Intent intent = getIntent();
        ClassInfo = (ClassInfo) intent.getSerializableExtra("class_info");

        nameInput = (EditText) findViewById(R.id.et_name_input);
        
		// A null or empty stored name leaves the input blank.
		if(!TextUtils.isEmpty(ClassInfo.getName())){
			nameInput.setText(ClassInfo.getName());
		}
		
	}

    /**
     * The rename's answer: on success the class takes the new name, which is broadcast and handed
     * back to the settings screen; on failure the error is shown and the screen stays.
     */
    static class ChangeNameResultCallback implements IUiCallback<BaseAResult> {
        private final ChangeClassNameActivity activity;
        private final String newName;

        ChangeNameResultCallback(ChangeClassNameActivity activity, String newName) {
            this.activity = activity;
            this.newName = newName;
        }

        @Override
        public void onSuccess(BaseAResult result) {
            activity.stopProgressDialog();
            activity.ClassInfo.setName(newName);
            activity.broadcastNameChange(activity.ClassInfo);
            // ClassInfoSettingActivity reads this extra when request code 111 returns RESULT_OK.
            activity.setResult(RESULT_OK, new Intent().putExtra("new_class_info", activity.ClassInfo));
            activity.finish();
        }

        @Override
        public void onFailure(BaseException e) {
            activity.stopProgressDialog();
            activity.showToast(ManagerError.getErrorInfo(activity, e.getCode()));
        }
    }
}
