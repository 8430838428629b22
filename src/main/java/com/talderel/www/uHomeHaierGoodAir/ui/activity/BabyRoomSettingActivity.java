/*
 * Lets the user turn a room's baby-room mode on or off and, when it is on, choose between type 2
 * and type 3; type 1 means off. onCreate reads the ClassInfo from the intent, and initViews copies
 * its stored type into the switch, the two radios and the options panel before attaching
 * listeners. Those listeners only write the pending choice into the shared classType field.
 * Nothing goes to the server until the title's save button calls updateClassType. On success the
 * callback stores classType in the ClassInfo, broadcasts it, returns it as the activity result and
 * finishes; on failure it shows an error and the screen stays open.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.widget.SwitchView;

public class BabyRoomSettingActivity extends BaseActivity {

    View typeOptionsView;
    RadioButton radioTypeTwo, radioTypeThree;
    SwitchView switchView;
    private int layoutType = 0;
    /**
     * Set once in onCreate from the "class_info" extra. initViews and the save button call methods
     * on it, so this screen must be started with that extra.
     */
    ClassInfo ClassInfo;

    /**
     * Pending selection: 1 is off, and 2 or 3 is the checked option. initViews and the listeners
     * write it; the save button and the success callback read it.
     */
    int classType = 1;

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup parent) {
        View titleView = inflater.inflate(R.layout.title_bar, null);

        {
            TextView tv = (TextView) titleView.findViewById(R.id.title_text_view);
            tv.setText("孕婴空间");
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
                    // 保存
                    updateClassType(ClassInfo.getId(), classType);
                }
            });
        }
        TextView tv = (TextView) titleView.findViewById(R.id.back_btn);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
            	BabyRoomSettingActivity.this.finish();
            }
        });

        return titleView;
    }

	/**
	 * Must run after setContentView and after ClassInfo is assigned, because it looks up views and
	 * reads the stored type.
	 */
	private void initViews() {
        switchView = (SwitchView) findViewById(R.id.swv_switch_view);
        typeOptionsView = findViewById(R.id.babyRoomTypeOptions);
        radioTypeTwo = (RadioButton) findViewById(R.id.baby_room_option_two);
        radioTypeThree = (RadioButton) findViewById(R.id.baby_room_option_three);

        // Each row only checks its radio; the check listeners attached below then set classType.
        // The listeners read the radio fields at construction, so the radios must be looked up
        // first.
        findViewById(R.id.baby_room_option_none).setOnClickListener(
                new BabyRoomNoneOptionClickListener(this));
        findViewById(R.id.baby_room_option_three_item).setOnClickListener(
                new BabyRoomTwoOptionClickListener(this));

        // Any stored value other than 2 or 3, including 0, shows as off with classType 1. For
        // example, a stored 3 turns the switch on, checks radio three and shows the options.
        if (ClassInfo.getClassType() == 2) {
            classType = 2;
            switchView.setState(true);
            radioTypeTwo.setChecked(true);
            radioTypeThree.setChecked(false);
            typeOptionsView.setVisibility(View.VISIBLE);
        } else if (ClassInfo.getClassType() == 3) {
            classType = 3;
            switchView.setState(true);
            radioTypeTwo.setChecked(false);
            radioTypeThree.setChecked(true);
            typeOptionsView.setVisibility(View.VISIBLE);
        } else {
            classType = 1;
            switchView.setState(false);
            typeOptionsView.setVisibility(View.GONE);
        }

        // Attached only after the initial state is applied, so the setState and setChecked calls
        // above do not trigger them.
        switchView.setOnStateChangedListener(new BabyRoomSwitchChangeListener(this));
        radioTypeTwo
                .setOnCheckedChangeListener(new BabyRoomTypeTwoCheckListener(this));
        radioTypeThree
                .setOnCheckedChangeListener(new BabyRoomTypeThreeCheckListener(this));
    }

    // 修改功能
    private void updateClassType(String classId, int newClassType) {
        // The dialog stays up until the callback stops it on success or failure.
        showProgressDialog();
        // The type is sent as a decimal string, so 3 becomes "3".
        UserManager.getInstance(BabyRoomSettingActivity.this).getUser().airBusinessManager
                .updateClassType(this, classId, "" + newClassType,
                        new BabyRoomUpdateCallback(this));
    }

    /**
     * Sends two broadcasts, a system-wide "device_changed" and an app-local "change_class_type".
     * Both carry the updated ClassInfo under "new_class_info".
     */
    final void broadcastClassInfo(ClassInfo ClassInfo) {
        Intent intent = new Intent("com.haieruhom.ACTION.device_changed");
        intent.putExtra("new_class_info", ClassInfo);
        sendBroadcast(intent);

        LocalBroadcastManager.getInstance(BabyRoomSettingActivity.this).sendBroadcast(
                new Intent("com.talderel.ACTION.change_class_type").putExtra(
                        "new_class_info", ClassInfo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_room_setting);

        Intent intent = getIntent();
        ClassInfo = (ClassInfo) intent.getSerializableExtra("class_info");
        layoutType = intent.getIntExtra("layout_type", 1);

        initViews();
    }

    /** The first option's row checks type 2; the second's extends it for type 3. */
    static class BabyRoomNoneOptionClickListener implements View.OnClickListener {
        private final RadioButton radio;

        BabyRoomNoneOptionClickListener(BabyRoomSettingActivity activity) {
            this(activity.radioTypeTwo);
        }

        BabyRoomNoneOptionClickListener(RadioButton radio) {
            this.radio = radio;
        }

        @Override
        public void onClick(View v) {
            // The tap changes only the check state; the radio's own check listener turns that into
            // a classType value.
            radio.setChecked(true);
        }
    }

    /** The second option's row checks type 3. */
    static class BabyRoomTwoOptionClickListener extends BabyRoomNoneOptionClickListener {
        BabyRoomTwoOptionClickListener(BabyRoomSettingActivity activity) {
            super(activity.radioTypeThree);
        }
    }

    /** Switching on shows the two options and takes the checked one (type 2 if none); off is type 1. */
    static class BabyRoomSwitchChangeListener implements SwitchView.OnStateChangedListener {
        private final BabyRoomSettingActivity activity;

        BabyRoomSwitchChangeListener(BabyRoomSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void toggleToOn(View view) {
            activity.switchView.toggleSwitch(true);
            activity.typeOptionsView.setVisibility(View.VISIBLE);
            // Restores type 3 if it was still checked from before, otherwise falls back to 2. For
            // example: with 3 chosen, switching off gives classType 1, and switching back on gives
            // 3 again.
            if (activity.radioTypeThree.isChecked()) {
                activity.classType = 3;
            } else {
                activity.classType = 2;
                activity.radioTypeTwo.setChecked(true);
            }
        }

        @Override
        public void toggleToOff(View view) {
            activity.switchView.toggleSwitch(false);
            activity.typeOptionsView.setVisibility(View.GONE);
            // The radios keep their checked state while the switch is off, which is what lets
            // toggleToOn restore the earlier choice.
            activity.classType = 1;
        }
    }

    /** Type 2 checked: type 3 is unchecked (type 3's listener extends it with the roles swapped). */
    static class BabyRoomTypeTwoCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final BabyRoomSettingActivity activity;
        private final int type;
        private final RadioButton other;

        BabyRoomTypeTwoCheckListener(BabyRoomSettingActivity activity) {
            this(activity, 2, activity.radioTypeThree);
        }

        BabyRoomTypeTwoCheckListener(BabyRoomSettingActivity activity, int type, RadioButton other) {
            this.activity = activity;
            this.type = type;
            this.other = other;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events are ignored. Unchecking the other radio fires its listener with
            // false, so the two listeners do not call each other in a loop.
            if (isChecked) {
                activity.classType = type;
                other.setChecked(false);
            }
        }
    }

    /** Type 3 checked: type 2 is unchecked. */
    static class BabyRoomTypeThreeCheckListener extends BabyRoomTypeTwoCheckListener {
        BabyRoomTypeThreeCheckListener(BabyRoomSettingActivity activity) {
            super(activity, 3, activity.radioTypeTwo);
        }
    }

    /**
     * The save's answer: on success the class takes the chosen type, which is broadcast and
     * handed back to the settings screen; on failure the error is shown and the screen stays.
     */
    static class BabyRoomUpdateCallback implements IUiCallback<BaseBResult> {
        private final BabyRoomSettingActivity activity;

        BabyRoomUpdateCallback(BabyRoomSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(BaseBResult result) {
            activity.stopProgressDialog();
            // The local copy changes only after the server accepts the update.
            activity.ClassInfo.setClassType(activity.classType);
            activity.broadcastClassInfo(activity.ClassInfo);
            // ClassInfoSettingActivity reads this extra when request code 110 returns RESULT_OK.
            activity.setResult(RESULT_OK, new Intent().putExtra("new_class_info", activity.ClassInfo));
            activity.finish();
        }

        @Override
        public void onFailure(BaseException e) {
            activity.stopProgressDialog();
            // ManagerError turns the error code into the message shown.
            activity.showToast(ManagerError.getErrorInfo(activity, e.getCode()));
        }
    }
}
