/*
 * Runs a three-step wizard that creates a smart scene: a condition step, then device selection,
 * then a summary. Each step is a fragment in the R.id.main container. The step field decides what
 * the Next/Save button and the back button do: forward moves go through onClick and backward moves
 * through onBackPressed. The chosen class info, scene type, scene name and checked devices are
 * kept on the activity, and saveScene turns them into one SmartSceneItem sent through
 * GoodAirApiProvider. A successful reply finishes the activity with RESULT_OK, and backing out of
 * the first step finishes it with RESULT_CANCELED.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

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
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.GoodAirApiProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.utils.DateUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.UserSession;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastDialog;

import java.util.ArrayList;
import java.util.List;

public class CreateSmartSceneActivity extends BaseActivity implements View.OnClickListener, SceneWizard {

	/**
	 * Values of step; onClick and onBackPressed switch on these, and any other value makes both
	 * buttons do nothing.
	 */
	private static final int STEP_ONE = 1;
	private static final int STEP_TWO = 2;
	private static final int STEP_THREE = 3;

	private TextView rightButton;
	private TextView leftButton;

	/**
	 * Set alongside currentFragment by the step methods, so it tells which fragment the buttons
	 * act on.
	 */
	private int step;

	private ConditionFragment conditionFragment;
	private DeviceSelectFragment deviceFragment;
	private SummaryFragment summaryFragment;
	/**
	 * The visible fragment; switchFragment hides it before showing the next one.
	 */
	private Fragment currentFragment;

	private ClassInfo classInfo;
	private String sceneType;
	/**
	 * Starts empty and is refilled in place by updateSelectedDevices, while setSelectedDevices
	 * swaps in a whole new list.
	 */
	private List<DeviceItem2> selectedDevices = new ArrayList<>();
	private String sceneName;

	/**
	 * Static, so one object is shared by every instance of this activity; saveScene overwrites
	 * each field it sets before submitting.
	 */
	private static SmartSceneItem pendingScene = new SmartSceneItem();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_smart_scene_layout);
		// initActionBar must run first because showConditionStep writes to rightButton, which is
		// only assigned there.
		initActionBar();
		showConditionStep();
	}

	private void showConditionStep() {
		rightButton.setText(R.string.string_login_resetpassword_next);
		conditionFragment = new ConditionFragment();
		// The first fragment is placed with replace, while later steps use switchFragment's
		// hide/add/show, so fragments added later stay in the container and are shown again when
		// revisited.
		getFragmentManager().beginTransaction().replace(R.id.main, conditionFragment).commit();

		step = STEP_ONE;
		currentFragment = conditionFragment;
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

	private void initActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.actionbar_title_layout, null);
		TextView title = (TextView) v.findViewById(R.id.action_title);
		title.setText(R.string.string_create_smart_scene_title);
		rightButton = (TextView) v.findViewById(R.id.right_icon);
		rightButton.setText(R.string.string_login_resetpassword_next);
		rightButton.setTextColor(getResources().getColor(R.color.blue));
		rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		rightButton.setOnClickListener(this);
		leftButton = (TextView) v.findViewById(R.id.left_icon);
		leftButton.setTextColor(getResources().getColor(R.color.blue));
		leftButton.setOnClickListener(this);
		actionBar.setCustomView(v);
	}

	private boolean hasClassInfo() {
		return classInfo != null;
	}

	private boolean hasSceneType() {
		return !TextUtils.isEmpty(sceneType);
	}

	private boolean hasSelectedDevices() {
		return selectedDevices.size() > 0;
	}

	private boolean hasSceneName() {
		return !TextUtils.isEmpty(sceneName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			onBackPressed();
			break;
		// Next/Save acts by step: step one moves to devices, step two to the summary, and step
		// three submits.
		case R.id.right_icon:
			switch (step) {
			case STEP_ONE:
				showDeviceStep();
				break;
			case STEP_TWO:
				showSummaryStep();
				break;
			case STEP_THREE:
				saveScene();
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Refuses to submit without a name. Otherwise it fills pendingScene with the class id, the
	 * scene type, a description built from that type, the current time and the user id. Each
	 * selected device becomes one DevOptItem with the same user id, timestamp and class id plus
	 * the device's mac and type id; for example, two checked devices give a devOptList of two
	 * entries.
	 */
	private void saveScene(){
		if (TextUtils.isEmpty(getSceneName())){
			showToast("请输入名称");
			return;
		}

		String userId = UserSession.getInstance(this).getUserId();
		// One timestamp string is reused for the scene and every device entry, so they all share
		// the same create time.
		String str_date = DateUtil.getFormatDateTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");

		pendingScene.setCanDele("Y");
		pendingScene.setClassId(classInfo.getId());
		pendingScene.setConditions("");
		pendingScene.setCreateTime(str_date);
		pendingScene.setSceneDesc(SceneTextUtil.getSceneDesc(sceneType));
		pendingScene.setSceneName(getSceneName());
		pendingScene.setSceneType(sceneType);
		pendingScene.setState("0");
		pendingScene.setUserId(userId);


		//解析设备数据
		List<DevOptItem> devOptItemList = new ArrayList<>();
		if(selectedDevices!=null){
			for(DeviceItem2 selectableDevice : selectedDevices){
				DevOptItem devOptItem = new DevOptItem();
				devOptItem.setUserId(userId);
				devOptItem.setCreateTime(str_date);
				devOptItem.setClassId(classInfo.getId());
				devOptItem.setMac(selectableDevice.getDevice().getMac());
				devOptItem.setWifiType(selectableDevice.getDevice().getTypeId());
				devOptItemList.add(devOptItem);
			}
		}
		pendingScene.setDevOptList(devOptItemList);
		submitScene(UserSession.getInstance(getApplicationContext()).getUserId(), pendingScene);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {

		switch (step) {
		case STEP_ONE:
			setResult(RESULT_CANCELED);
			super.onBackPressed();
			break;
		case STEP_TWO:
			backToConditionStep();
			break;
		case STEP_THREE:
			// Going back from the summary re-runs showDeviceStep, so its condition check applies
			// again.
			showDeviceStep();
			break;
		default:
			break;
		}

	}

	/**
	 * Entering the device step needs both a class info and a non-empty scene type; otherwise a
	 * toast dialog appears and step is left unchanged. The device fragment is created once and
	 * reused, so it is the same instance each time the step is shown.
	 */
	public void showDeviceStep() {
		if (!hasClassInfo() || !hasSceneType()) {
			ToastDialog toastDialog = new ToastDialog(getContext(), getString(R.string.please_choose_condition));
			toastDialog.show();
			return;
		}
		step = STEP_TWO;
		setNextEnabled(true);
		rightButton.setText(R.string.string_login_resetpassword_next);

		if (deviceFragment == null) {
			deviceFragment = new DeviceSelectFragment();
		}
		switchFragment(currentFragment, deviceFragment);
	}

	public void backToConditionStep() {
		step = STEP_ONE;
		setNextEnabled(true);
		rightButton.setText(R.string.string_login_resetpassword_next);

		if (conditionFragment == null) {
			conditionFragment = new ConditionFragment();
		}
		switchFragment(currentFragment, conditionFragment);
	}

	/**
	 * Save starts disabled while no name is set, and setSceneName enables it once a non-empty name
	 * arrives. Before switching, the checked devices are copied out of the device fragment so the
	 * summary step works from the latest selection.
	 */
	private void showSummaryStep() {
		step = STEP_THREE;
		rightButton.setText(R.string.string_save);

		if (TextUtils.isEmpty(getSceneName())) {
			setNextEnabled(false);
		} else {
			setNextEnabled(true);
		}

		if (summaryFragment == null) {
			summaryFragment = new SummaryFragment();
		}
		if (deviceFragment != null) {
			updateSelectedDevices(deviceFragment.getDeviceItems());
		}
		switchFragment(currentFragment, summaryFragment);
	}

	private void submitScene(String userId, SmartSceneItem sceneInfo) {
		// Each callback branch dismisses this progress dialog before handling the reply.
		showProgressDialog("");
		GoodAirApiProvider sceneNetProvider = new GoodAirApiProvider();
		sceneNetProvider.createScene(CreateSmartSceneActivity.this,userId,sceneInfo,saveCallback);
	}

	IUiCallback<BaseBResult> saveCallback = new IUiCallback<BaseBResult>() {
		@Override
		public void onSuccess(BaseBResult result) {
			stopProgressDialog();
			// Only retCode "00000" counts as success; "34048" gets the scene-already-exists
			// message, and any other code is looked up through ManagerError.
			if ("00000".equals(result.getRetCode())) {// ok
				setResult(RESULT_OK, null);
				finish();
			} else if ("34048".equals(result.getRetCode())) {
				showToast(getString(R.string.smart_scene_already_exists));
			} else {
				showToast(ManagerError.getErrorInfo(CreateSmartSceneActivity.this, result.getRetCode()));
			}
		}

		@Override
		public void onFailure(BaseException exception) {
			stopProgressDialog();
			showToast(ManagerError.getErrorInfo(CreateSmartSceneActivity.this, exception.getCode()));
		}
	};

	/**
	 * Does nothing when the target is already current. Otherwise it hides the old fragment, adds
	 * the target the first time or just shows it after that, and calls refresh on a
	 * RefreshableFragment target on every switch.
	 */
	public void switchFragment(Fragment from, Fragment to) {
		if (currentFragment != to) {
			currentFragment = to;
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			if (!to.isAdded()) {
				transaction.hide(from).add(R.id.main, to).commit();
			} else {
				transaction.hide(from).show(to).commit();
			}
			if (currentFragment instanceof RefreshableFragment) {
				((RefreshableFragment) currentFragment).refresh();
			}

		}
	}

	public ClassInfo getClassInfo() {
		return classInfo;
	}

	public void setClassInfo(ClassInfo classInfo) {
		this.classInfo = classInfo;
	}

	public List<DeviceItem2> getSelectedDevices() {
		return selectedDevices;
	}

	public void setSelectedDevices(List<DeviceItem2> selectedDevices) {
		this.selectedDevices = selectedDevices;
	}

	public String getSceneType() {
		return sceneType;
	}

	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}

	/**
	 * A null list leaves the selection untouched. Otherwise the list is cleared and refilled with
	 * the non-null items whose checked value is the string "true"; items checked "true", "false"
	 * and null give one selected device.
	 */
	private void updateSelectedDevices(List<DeviceItem2> selectableDevices) {
		if (selectableDevices != null) {
			selectedDevices.clear();

			for (DeviceItem2 device : selectableDevices) {
				if (device != null && "true".equals(device.getChecked())) {
					selectedDevices.add(device);
				}
			}
		}
	}

	/**
	 * The enabled state and the colour change together: blue when enabled, light gray when
	 * disabled.
	 */
	public void setNextEnabled(boolean enable) {
		rightButton.setEnabled(enable);
		if (enable) {
			rightButton.setTextColor(getResources().getColor(R.color.blue));
		} else {
			rightButton.setTextColor(getResources().getColor(R.color.light_gray));
		}

	}

	public String getSceneName() {
		return sceneName;
	}

	/**
	 * A non-empty name enables the button; an empty or null name leaves the button as it was.
	 */
	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
		if (!TextUtils.isEmpty(this.sceneName)) {
			rightButton.setEnabled(true);
			rightButton.setTextColor(getResources().getColor(R.color.blue));
		}
	}

}
