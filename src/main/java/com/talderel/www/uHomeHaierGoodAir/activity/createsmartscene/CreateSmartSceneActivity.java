/*
 * Runs a three-step wizard for creating a smart scene, and the field step decides what the
 * title-bar buttons do. In step one a ConditionFragment sets the class info and scene type through
 * setClassInfo and setSceneType; step two shows a DeviceSelectFragment; step three shows a
 * SummaryFragment, where the name is set through setSceneName. Each fragment is added once and
 * then hidden or shown, so moving back and forth keeps its input. On save, the collected values
 * are written into a shared SmartSceneItem and sent with GoodAirApiProvider.createScene, and
 * SaveSceneCallback receives the answer.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptItem;
import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.GoodAirApiProvider;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.ConditionFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.DeviceItem2;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.DeviceSelectFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.RefreshableFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.SceneTextUtil;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.SceneWizard;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.SummaryFragment;
import com.talderel.www.uHomeHaierGoodAir.utils.DateUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.UserSession;
import com.talderel.www.uHomeHaierGoodAir.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CreateSmartSceneActivity
 * @Description:    智能联动 中 创建联动  主界面
 *
 */
public class CreateSmartSceneActivity extends BaseActivity implements View.OnClickListener, SceneWizard {

	/**
	 * The fragment on screen now; switchFragment hides it and compares the target against it.
	 */
	private Fragment currentFragment;
	private ConditionFragment firstFragment;
	private DeviceSelectFragment secondFragment;
	private SummaryFragment thirdFragment;
	private TextView cancelButton;
	private TextView confirmButton;
	/**
	 * Always 1, 2 or 3 once onCreate has run; onClick and onBackPressed switch on it.
	 */
	private int step;
	private String sceneName;
	private String sceneType;
	private ClassInfo classInfo;
	/**
	 * Filled only when step three opens, and holds just the checked device items.
	 */
	private List<DeviceItem2> selectedDevices = new ArrayList<DeviceItem2>();
	/**
	 * Static, so it is shared by every instance of this activity; each save overwrites its fields,
	 * including the device list.
	 */
	private static SmartSceneItem sceneItem = new SmartSceneItem();

	IUiCallback<BaseBResult> callback = new SaveSceneCallback(this);

	/**
	 * Shows a progress dialog with an empty message before sending, and the callback receives the
	 * result.
	 */
	private void sendScene(String userId, SmartSceneItem item) {
		showProgressDialog("");
		new GoodAirApiProvider().createScene(this, userId, item, callback);
	}

	/**
	 * A null list keeps the previous selection. Otherwise the selection is rebuilt from items
	 * whose getChecked() is the string "true", skipping null items; for example, [a:"true", null,
	 * b:"false", c:"true"] gives [a, c].
	 */
	private void setSelectedDevices(List<DeviceItem2> selectedDevices) {
		if (selectedDevices != null) {
			this.selectedDevices.clear();
			for (DeviceItem2 item : selectedDevices) {
				if (item != null) {
					if ("true".equals(item.getChecked())) {
						this.selectedDevices.add(item);
					}
				}
			}
		}
	}

	/**
	 * Uses replace instead of switchFragment because no fragment is shown yet; it is only called
	 * from onCreate.
	 */
	private void showStepOne() {
		confirmButton.setText(R.string.lb_action_next);
		firstFragment = new ConditionFragment();
		getFragmentManager().beginTransaction().replace(R.id.container, firstFragment).commit();
		step = 1;
		currentFragment = firstFragment;
	}

	

	/**
	 * Must run before showStepOne, because it assigns confirmButton, which the step methods use.
	 */
	private void initActionBar() {
		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(false);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = inflater.inflate(R.layout.custom_action_bar, null);
		TextView titleView = (TextView) customView.findViewById(R.id.title);
		titleView.setText(R.string.lb_create_smart_scene);
		confirmButton = (TextView) customView.findViewById(R.id.confirm_button);
		confirmButton.setText(R.string.lb_action_next);
		confirmButton.setTextColor(getResources().getColor(R.color.title_text_color));
		confirmButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		confirmButton.setOnClickListener(this);
		cancelButton = (TextView) customView.findViewById(R.id.cancel_button);
		cancelButton.setTextColor(getResources().getColor(R.color.title_text_color));
		cancelButton.setOnClickListener(this);
		bar.setCustomView(customView);
	}

	private boolean hasClassInfo() {
		return classInfo != null;
	}

	private boolean hasSceneType() {
		return !TextUtils.isEmpty(sceneType);
	}

	/**
	 * A missing name shows a toast and stops. Otherwise classInfo is used directly; goToStepTwo
	 * only lets the wizard go on after class info has been set.
	 */
	private void saveScene() {
		if (TextUtils.isEmpty(getSceneName())) {
			showToast("请输入名称");
		} else {
			UserSession instance = UserSession.getInstance(this);
			String userId = instance.getUserId();
			// The scene and each device entry get the real user id; createTime is the formatted
			// current time.
			String createTime = DateUtil.getFormatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
			// Fixed values for a new scene: deletable "Y", empty conditions, and state "0".
			sceneItem.setCanDele("Y");
			sceneItem.setClassId(classInfo.getId());
			sceneItem.setConditions("");
			sceneItem.setCreateTime(createTime);
			sceneItem.setSceneDesc(SceneTextUtil.getSceneDesc(sceneType));
			sceneItem.setSceneName(getSceneName());
			sceneItem.setSceneType(sceneType);
			sceneItem.setState("0");
			sceneItem.setUserId(userId);
			List<DevOptItem> devOptItems = new ArrayList<DevOptItem>();

			// 设备列表
			if (selectedDevices != null) {
				// Each selected device becomes one DevOptItem with its MAC, its type id as
				// wifiType, and the same user, class and time as the scene.
				for (DeviceItem2 item : selectedDevices) {
					DevOptItem devOptItem = new DevOptItem();
					devOptItem.setUserId(userId);
					devOptItem.setCreateTime(createTime);
					devOptItem.setClassId(classInfo.getId());
					devOptItem.setMac(item.getDevice().getMac());
					devOptItem.setWifiType(item.getDevice().getTypeId());
					devOptItems.add(devOptItem);
				}
			}
			sceneItem.setDevOptList(devOptItems);
			// Reads the user id again through the application context when sending.
			sendScene(UserSession.getInstance(getApplicationContext()).getUserId(), sceneItem);
		}
	}

	/**
	 * Save is enabled only if a name is already set; setSceneName enables it later. The selection
	 * is read from the step-two fragment on every visit, so changes made there are picked up.
	 */
	private void showThirdStep() {
		step = 3;
		confirmButton.setText(R.string.lb_action_save);

		if (TextUtils.isEmpty(getSceneName())) {
			setNextEnabled(false);
		} else {
			setNextEnabled(true);
		}
		if (thirdFragment == null) {
			thirdFragment = new SummaryFragment();
		}
		if (secondFragment != null) {
			setSelectedDevices(secondFragment.getDeviceItems());
		}
		switchFragment(currentFragment, thirdFragment);
	}

	/**
	 * Reached from Next in step one and from back in step three; without class info or a scene
	 * type it shows a dialog and the step does not change.
	 */
	public void goToStepTwo() {
		if (hasClassInfo() && hasSceneType()) {
			step = 2;
			setNextEnabled(true);
			confirmButton.setText(R.string.lb_action_next);
			if (secondFragment == null) {
				secondFragment = new DeviceSelectFragment();
			}
			switchFragment(currentFragment, secondFragment);
		} else {
			new CommonDialog(this.getContext(), getString(R.string.lb_error_no_scene_type)).show();
		}
	}

	/**
	 * Does nothing when the target is already current. A fragment is added on its first use and
	 * only shown after that, so its state survives moving back and forth. A RefreshableFragment target is
	 * refreshed on every switch.
	 */
	public void switchFragment(Fragment from, Fragment to) {
		if (currentFragment != to) {
			currentFragment = to;
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			if (!to.isAdded()) {
				transaction.hide(from).add(R.id.container, to).commit();
			} else {
				transaction.hide(from).show(to).commit();
			}
			if (currentFragment instanceof RefreshableFragment) {
				((RefreshableFragment) currentFragment).refresh();
			}
		}
	}

	public void setClassInfo(ClassInfo classInfo) {
		this.classInfo = classInfo;
	}

	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}

	/**
	 * 
	 * @param isEnable
	 *            是否允许点击标题栏的确认按钮
	 */
	public void setNextEnabled(boolean isEnable) {
		confirmButton.setEnabled(isEnable);
		if (isEnable) {
			confirmButton.setTextColor(getResources().getColor(R.color.title_text_color));
		} else {
			confirmButton.setTextColor(getResources().getColor(R.color.title_back_text_color));
		}
	}

	public void backToStepOne() {
		step = 1;
		setNextEnabled(true);
		confirmButton.setText(R.string.lb_action_next);
		if (firstFragment == null) {
			firstFragment = new ConditionFragment();
		}
		switchFragment(currentFragment, firstFragment);
	}

	/**
	 * An empty name leaves the confirm button as it is; only a non-empty name enables it.
	 */
	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
		if (!TextUtils.isEmpty(this.sceneName)) {
			confirmButton.setEnabled(true);
			confirmButton.setTextColor(getResources().getColor(R.color.title_text_color));
		}
	}

	public ClassInfo getClassInfo() {
		return classInfo;
	}

	public List<DeviceItem2> getSelectedDevices() {
		return selectedDevices;
	}

	public String getSceneType() {
		return sceneType;
	}

	public String getSceneName() {
		return sceneName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onBackPressed() {
		// Step one closes the wizard with RESULT_CANCELED, step two goes back to step one, and
		// step three goes back to step two through goToStepTwo, which checks class info and type
		// again.
		switch (step) {
		case 1:
			setResult(RESULT_CANCELED, null);
			super.onBackPressed();
			break;
		case 2:
			backToStepOne();
			break;
		case 3:
			goToStepTwo();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel behaves exactly like the system back key.
		case R.id.cancel_button:
			onBackPressed();
			break;
		case R.id.confirm_button:
			switch (step) {
			case 1:
				goToStepTwo();
				break;
			case 2:
				showThirdStep();
				break;
			case 3:
				saveScene();
				break;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_smart_scene);
		initActionBar();
		// Step one is shown after the action bar exists, because showStepOne sets the confirm
		// button's text.
		showStepOne();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
