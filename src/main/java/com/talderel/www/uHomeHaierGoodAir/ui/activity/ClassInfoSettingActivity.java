/*
 * Settings screen for one room. It shows the room's name and whether baby-room mode is on ("是" or
 * "否"), and routes taps to sub-screens. The type button opens BabyRoomSettingActivity with request
 * 110, the position button opens ChangeClassNameActivity with 111, and the game button opens
 * PHHomeActivity without a result. onActivityResult folds the returned "new_class_info" into this
 * screen's own ClassInfo copy and its labels. The game row is visible only when UserSession
 * reports hue as enabled.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.ui.hue.PHHomeActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.UserSession;

public class ClassInfoSettingActivity extends BaseActivity implements View.OnClickListener {
	
	private ClassInfo classInfo;
	private TextView nameText,classTypeText;
	
	@Override
	protected View createTitleView(LayoutInflater inflater, ViewGroup parent) {
		View titleView = inflater.inflate(R.layout.title_bar, null);
		((TextView) titleView.findViewById(R.id.title_text_view)).setText("设置");
	    View tv;
	
	    tv = titleView.findViewById(R.id.back_btn);
	    tv.setOnClickListener(new ClassInfoSettingBackClickListener(this));
	
	    tv = titleView.findViewById(R.id.title_right_btn);
	    // INVISIBLE hides the right button but keeps its space in the bar.
	    tv.setVisibility(View.INVISIBLE);
	
		return titleView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_info_setting);
        Intent intent = getIntent();
        classInfo = (ClassInfo) intent.getSerializableExtra("class_info");
        findViewById(R.id.game_btn).setOnClickListener(ClassInfoSettingActivity.this);
        findViewById(R.id.class_type_btn).setOnClickListener(ClassInfoSettingActivity.this);
        findViewById(R.id.position_btn).setOnClickListener(ClassInfoSettingActivity.this);
        findViewById(R.id.game_layout).setOnClickListener(ClassInfoSettingActivity.this);
        nameText = (TextView)findViewById(R.id.class_name_text);
        nameText.setText(classInfo.getName());
        classTypeText = (TextView)findViewById(R.id.class_type_text);
        // Types 2 and 3 both mean on. Any other value is normalized to 1 in the local copy, so
        // later sub-screens receive 1; for example, 0 becomes 1 and shows "否".
        if(classInfo.getClassType()==3 || classInfo.getClassType()==2){
        	classTypeText.setText("是");
        }else{
        	classInfo.setClassType(1);
        	classTypeText.setText("否");
        }
        if(UserSession.getInstance(this).isHueEnabled()) {
        	findViewById(R.id.game_layout).setVisibility(View.VISIBLE);
        } else {
        	findViewById(R.id.game_layout).setVisibility(View.GONE);
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and other request codes are ignored, and the labels keep their values.
		if (requestCode == 110  && resultCode == Activity.RESULT_OK) {
			ClassInfo tmp = (ClassInfo) (data.getSerializableExtra("new_class_info"));
			// A missing extra is treated as off.
			if (tmp != null) {
	        	if(3 == tmp.getClassType() || 2 == tmp.getClassType()) {
	        		classInfo.setClassType(tmp.getClassType());
	        		classTypeText.setText("是");
	        	}else{
	        		classInfo.setClassType(1);
	        		classTypeText.setText("否");
	        	}
	        } else {
	        	classInfo.setClassType(1);
	        	classTypeText.setText("否");
	        }
		} else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {

			ClassInfo tmp = (ClassInfo) (data
					.getSerializableExtra("new_class_info"));

			// Without an extra the name stays as it was, but the label is still refreshed.
			if (tmp != null) {
				classInfo.setName(tmp.getName());
				nameText.setText(classInfo.getName());
			} else {
				nameText.setText(classInfo.getName());
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.class_type_btn :
			intent.setClass(this, BabyRoomSettingActivity.class);
			// Passes the local copy, so updates from earlier results are visible to the
			// sub-screen.
			intent.putExtra("class_info", classInfo);
			startActivityForResult(
					intent,
					110);
			break;
		case R.id.position_btn :
			intent.setClass(this, ChangeClassNameActivity.class);
			intent.putExtra("class_info", classInfo);
			startActivityForResult(
					intent,
					111);
			break;
		case R.id.game_btn :
			// The game row is hidden when hue is disabled, so this case is only reached when it is
			// enabled.
			intent.setClass(this, PHHomeActivity.class);
			intent.putExtra("class_info", classInfo);
			startActivity(intent);
			break;
		}
	}

    /** The title bar's back button closes the settings. */
    static class ClassInfoSettingBackClickListener implements View.OnClickListener {
        private final ClassInfoSettingActivity activity;

        ClassInfoSettingBackClickListener(ClassInfoSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
