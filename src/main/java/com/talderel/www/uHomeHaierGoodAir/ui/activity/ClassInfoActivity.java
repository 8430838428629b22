/*
 * Shows one room. It reads the city id and ClassInfo from the intent, hosts ClassInfoFragment in
 * content_frame, and also exposes both values through ClassInfoProvider. The title bar shows the
 * room name; its back button finishes the activity, and its settings icon opens
 * ClassInfoSettingActivity. Page events are sent to AnalyticsTracker on resume and pause.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.fragment.ClassInfoFragment;
import com.talderel.www.uHomeHaierGoodAir.fragment.ClassInfoProvider;
import com.talderel.www.uHomeHaierGoodAir.utils.AnalyticsTracker;

public class ClassInfoActivity extends BaseActivity implements ClassInfoProvider {
    private String titleText = "";
    private String cityId;
	ClassInfo classInfo;
	
	private Fragment contentFragment;
	
	/**
	 * Assigned in createTitleView; setTitleText works only after the title bar is built.
	 */
	private TextView titleView;

	@Override
	protected View createTitleView(LayoutInflater inflater, ViewGroup parent) {
		View titleView = inflater.inflate(R.layout.title_bar, null);
        titleView.findViewById(R.id.back_btn).setOnClickListener(new ClassInfoBackClickListener(this));
		this.titleView = (TextView) titleView.findViewById(R.id.title_text_view);
		// Dereferences classInfo, so the field must be set before the title bar is built.
		this.titleView.setText(classInfo.getName());
		TextView rightView = (TextView) titleView.findViewById(R.id.title_right_btn);
        final Drawable drawable = getResources().getDrawable(R.drawable.button_config_bg);
        // setCompoundDrawables draws a drawable at its bounds, so the bounds are set to its
        // intrinsic size first, otherwise it would not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		rightView.setCompoundDrawables(null, null, drawable, null);
        rightView.setOnClickListener(new ClassInfoIconClickListener(this));
		return titleView;
	}

    @Override
    public String getCityId() {
        return cityId;
    }
    
    @Override
    public ClassInfo getClassInfo() {
        return classInfo;
    }
    
	public void setTitleText(String titleText) {
		this.titleView.setText(titleText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the fields are already set for any work
        // the base class does during creation.
        Intent intent = getIntent();
        cityId = intent.getStringExtra("city_id");
		classInfo = (ClassInfo) intent.getSerializableExtra("class_info");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_info);
		FragmentManager manager = getSupportFragmentManager();
		// After recreation the restored fragment is found by its tag and reused, so a second copy
		// is not added.
		contentFragment = manager.findFragmentByTag("ClassInfoFragment");
		if (contentFragment == null) {
		FragmentTransaction transaction = manager.beginTransaction();
		contentFragment = new ClassInfoFragment();
        // The fragment gets the same city id and room as arguments, besides being able to reach
        // them through the provider methods.
        Bundle args = new Bundle();
        args.putString("city_id", cityId);
        args.putSerializable("class_info", classInfo);
        contentFragment.setArguments(args);
        transaction.add(R.id.content_frame, contentFragment, "ClassInfoFragment");
        transaction.commit();
		}
	}
    
    @Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
	}
	
	@Override
	protected void onResume() {
        super.onResume();
	    // This event id is recorded on every resume, before the tracker's resume call.
	    AnalyticsTracker.onEvent(this, "1001008001");
	    AnalyticsTracker.onResume(this);
	}

    /** The title bar's back button closes the room. */
    static class ClassInfoBackClickListener implements View.OnClickListener {
        private final ClassInfoActivity activity;

        ClassInfoBackClickListener(ClassInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** The title bar's settings icon opens the room's settings; the virtual room has none. */
    static class ClassInfoIconClickListener implements View.OnClickListener {
        private final ClassInfoActivity activity;

        ClassInfoIconClickListener(ClassInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Does nothing when there is no room or its id is "virtual_class_info".
            if (activity.classInfo == null || "virtual_class_info".equals(activity.classInfo.getId())) {
                return;
            }
            Intent intent = new Intent(activity, ClassInfoSettingActivity.class);
            intent.putExtra("class_info", activity.classInfo);
            // Started without a result, so changes made in settings are not handed back to this
            // screen.
            activity.startActivity(intent);
        }
    }
}
