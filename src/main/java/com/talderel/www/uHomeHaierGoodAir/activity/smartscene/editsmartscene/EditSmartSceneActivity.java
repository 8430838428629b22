/*
 * Runs the screen for editing an existing smart scene, switching one fragment container between a
 * basic-info page, a trigger-condition page and a device-operation page, and saving through the
 * network provider. The scene arrives as a serialized intent extra, and the fragments work on it
 * through this activity's getters and its SceneEditor methods. The action-bar right button changes
 * its job with the current page: on the info page it saves, and on the other pages it confirms and
 * returns to the info page. When the operation page is confirmed, the chosen devices replace the
 * stored list and the scene's device-operation list is rebuilt before any save. A successful save
 * finishes the activity with RESULT_OK, while backing out from the info page finishes it with
 * RESULT_CANCELED.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.editsmartscene;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.RefreshableFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.RoomItem;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.SceneTextUtil;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptItem;
import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.GoodAirApiProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.utils.UserSession;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑智能场景
 * 
 */
public class EditSmartSceneActivity extends BaseActivity implements OnClickListener, SceneEditor {
	private static final String TAG = EditSmartSceneActivity.class.getSimpleName();
	
	private SceneInfoFragment sceneInfoFragment; // 场景基本信息界面
	/**
	 * Tracks which page is visible; onSaveClicked and onBackClicked branch on its runtime type, so
	 * it must be updated on every page switch.
	 */
	private Fragment currentFragment; // 当前界面

	private TextView titleView; // 标题
	private TextView backButton; // 后退
	private TextView saveButton; // 保存

    private ConditionEditFragment conditionFragment; // 编辑触发条件
	private OperationFragment operationFragment; // 操作智能设备
	
	/**
	 * Read from the "smart_scene" intent extra in onCreate and changed in place by resolveClassId,
	 * buildDevOptList and saveScene.
	 */
	private SmartSceneItem sceneItem; // 场景数据
	/**
	 * Replaced by the operation page's selection only when that page is confirmed through the save
	 * button, and read by buildDevOptList.
	 */
	private List<UpDevice> devices = new ArrayList<UpDevice>(); // 选择了的设备
	
	private GoodAirApiProvider sceneProvider = new GoodAirApiProvider(); // 智能场景网络
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   super.onActivityResult(requestCode, resultCode, data); 
	}
	
	/**
	 * Sets up the action bar before the info page, because the page-switch methods write to
	 * titleView and saveButton.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_smart_scene_layout);
		
		initActionBar();
		 
		// 获取智能场景项
		sceneItem = (SmartSceneItem) this.getIntent().getSerializableExtra("smart_scene");
		showInitialFragment(); // 显示初始界面
        
		resolveClassId(); // 处理场景id
	}

	/**
	 * 处理场景id
	 * 
	 * 保证场景id是所定义的id
	 */
	private void resolveClassId() {
		// Leaves a known class id unchanged and otherwise falls back to the first class in the
		// list; for example, with classes [a, b] and a stored id of x, or an empty id, the id
		// becomes a's. Nothing changes when sceneItem is null or the class list is null or empty.
		List<RoomItem> classList = SceneTextUtil.getSceneClassList(this);
		if (sceneItem != null) {
			String classId = sceneItem.getClassId();
			if (!TextUtils.isEmpty(classId)) {
				if (classList != null && classList.size() > 0) {
					boolean contains = false;
					for (RoomItem item : classList) {
						if (classId.equals(item.getClassInfo().getId())) {
							contains = true;
							break;
						}
					}

					//当前 id找不到，默认取第一个
					if (!contains) {
						// Reached only when no class in the list matched the stored id.
						RoomItem item = classList.get(0);
						if (item != null) {
							sceneItem.setClassId(item.getClassInfo().getId());
						}
					}
				}
			} else {
				if (classList != null && classList.size() > 0) {
					RoomItem item = classList.get(0);
					if (item != null) {
						sceneItem.setClassId(item.getClassInfo().getId());
					}
				}
			}
		}
	}
	
	/**
	 * 显示初始界面
	 */
	private void showInitialFragment() {
		if (this.sceneInfoFragment == null) {
			this.sceneInfoFragment = new SceneInfoFragment(); 
		}
        FragmentManager fragmentManager = this.getFragmentManager();
        // Uses replace rather than add because this is the first page put into the container;
        // later switches hide and show pages instead, so each page keeps its state.
        fragmentManager.beginTransaction().replace(R.id.main, this.sceneInfoFragment).commit(); 
        this.currentFragment = this.sceneInfoFragment;
	}
	
	/**
	 * 显示编辑触发条件界面
	 */
	public void showConditionFragment() {
		if (conditionFragment == null) {
			conditionFragment = new ConditionEditFragment();
		}
		switchFragment(currentFragment, conditionFragment);
		// On this page the right button reads as a confirm action, and onSaveClicked only returns
		// to the info page from here.
		saveButton.setText(R.string.string_general_query);
		titleView.setText(R.string.string_edit_condition_title);
	}

	/**
	 * 显示操作智能设备界面
	 */
	public void showOperationFragment() {
	    if (this.operationFragment == null) {
            this.operationFragment = new OperationFragment();
        }
		switchFragment(this.currentFragment, this.operationFragment);
		// Leaves the right button's text as it was, so coming from the info page it still shows
		// the save label, and onSaveClicked treats that press as confirming the device selection.
		titleView.setText(R.string.string_execute_operation);
	}
	

	/**
	 * 切换fragment
	 * @param fragmentFrom 旧fragment
	 * @param fragmentTo 新fragment
	 */
	private void switchFragment(Fragment fragmentFrom, Fragment fragmentTo) {
		// Does nothing when the target is already showing. This stops a repeated call from hiding
		// the current page and from calling refresh a second time.
		if (this.currentFragment != fragmentTo) {
			this.currentFragment = fragmentTo;
			FragmentManager fragmentManager = this.getFragmentManager();
			FragmentTransaction fmTransaction = fragmentManager.beginTransaction();
			// A page that has never been added is added to the container the first time; after
			// that it is only shown again, so one fragment instance is never added twice.
			if (!fragmentTo.isAdded()) { // 先判断是否被add过
				fmTransaction.hide(fragmentFrom).add(R.id.main, fragmentTo).commit();
			} else {
				fmTransaction.hide(fragmentFrom).show(fragmentTo).commit();
			}

			// 刷新回调
			if (this.currentFragment instanceof RefreshableFragment) {
				((RefreshableFragment) this.currentFragment).refresh();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 初始化actionBar
	 */
	private void initActionBar() {
		final ActionBar actionBar = this.getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View v = inflator.inflate(R.layout.actionbar_title_layout, null);
	    this.titleView = (TextView) v.findViewById(R.id.action_title);
		this.titleView.setText(R.string.string_edit_smart_scene_title);
		
		this.saveButton = (TextView) v.findViewById(R.id.right_icon);
		this.saveButton.setText(R.string.string_save);
		this.saveButton.setTextColor(this.getResources().getColor(R.color.blue));
		this.saveButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		this.saveButton.setOnClickListener(this);
		
		this.backButton = (TextView) v.findViewById(R.id.left_icon);
		this.backButton.setTextColor(this.getResources().getColor(R.color.blue));
		this.backButton.setOnClickListener(this);
		
	    actionBar.setCustomView(v);
	}
	
    @Override
    public void onBackPressed() {
       this.onBackClicked();
    }
    
    /**
     *  显示基本信息界面
     */
    public void showSceneInfoFragment() {
    	if (this.sceneInfoFragment == null) {
    		this.sceneInfoFragment = new SceneInfoFragment();
    	}
    	this.switchFragment(this.currentFragment, this.sceneInfoFragment);
    	this.saveButton.setText(R.string.string_save);
		titleView.setText(R.string.string_edit_smart_scene_title);
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onClick(View v) {
		// The two ids are the custom action-bar buttons from initActionBar; the back button and
		// the hardware back key both lead to onBackClicked.
		switch (v.getId()) {
		case R.id.left_icon:
			this.onBackClicked();
			break;
		case R.id.right_icon:
			this.onSaveClicked();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 保存数据 或者确认当前编辑
	 */
	private void onSaveClicked() {
		/*
		 * 当位于编辑基本信息界面时点击保存, 保存成功, 创建完成
		 * 当位于编辑触发条件界面时点击查询, 页面切换到编辑基本信息界面, actionBar显示保存按钮
		 * 当位于编辑执行操作界面时，点击保存, 页面切换到编辑基本信息界面
		 */
			if (this.currentFragment instanceof SceneInfoFragment) {
				// The scene is sent to the server only from the info page. The other pages only
				// gather changes into sceneItem or devices.
				this.saveScene();
			} else if (this.currentFragment instanceof ConditionEditFragment) {
				this.showSceneInfoFragment();
			} else if (this.currentFragment instanceof OperationFragment) { // 编辑执行操作
				this.showSceneInfoFragment();
				// The selection is read from the operation page only here, so leaving that page
				// with back keeps the earlier device list and operation list.
				List<UpDevice> deviceList = operationFragment.getSelectedDevices();
				if (deviceList != null) {
					this.setDevices(deviceList);
				}
				// Rebuilt even when the selection is null, so it uses the list already stored in
				// devices.
				this.buildDevOptList();
			} else {
				this.showSceneInfoFragment();
			}
	}
	
	/**
	 * 点击后退
	 */
	private void onBackClicked() {
		// Leaving the activity only happens from the info page; from any other page back returns
		// to the info page and keeps the edits made there.
		if (this.currentFragment instanceof SceneInfoFragment) {
			this.setResult(Activity.RESULT_CANCELED, null);
			this.finish();
		} else if (this.currentFragment instanceof ConditionEditFragment) {
			this.showSceneInfoFragment();
		} else if (this.currentFragment instanceof OperationFragment) {
            this.showSceneInfoFragment();
		} else {
		    this.showSceneInfoFragment();
		}
	}
	
	/**
	 * 构造设备操作对象
	 */
	private void buildDevOptList() {
		List<DevOptItem> devOptList = new ArrayList<DevOptItem>();
		// A null or empty device list yields an empty operation list, which clears any operations
		// the scene had before. Two devices yield two items that share the scene's user id,
		// creation time and class id, and differ in mac and type id.
		if (devices != null && devices.size() > 0) {
			for (UpDevice device : devices) {
				DevOptItem item = new DevOptItem();
				item.setUserId(sceneItem.getUserId());
				item.setCreateTime(sceneItem.getCreateTime());
				item.setClassId(sceneItem.getClassId());
				item.setMac(device.getMac());
				item.setWifiType(device.getTypeId());
				devOptList.add(item);
			}
		}
		
		this.sceneItem.setDevOptList(devOptList); // 设置设备操作项
	}

	/**
	 * 保存数据
	 */
	private void saveScene() {
		showProgressDialog("");
		// The description is rebuilt from the scene type just before sending, so it matches the
		// type chosen on the info page.
		sceneItem.setSceneDesc(SceneTextUtil.getSceneDesc(sceneItem.getSceneType()));
		this.sceneProvider.editScene(this, UserSession.getInstance(this).getAccessToken(), sceneItem, this.saveCallback);
	}
	
	/**
	 * 保存回调
	 */
	private IUiCallback<BaseBResult> saveCallback = new IUiCallback<BaseBResult>() {
		// The progress dialog is closed on both success and failure before any result is handled.
		@Override
		public void onSuccess(BaseBResult result) {
			stopProgressDialog();
			if ("00000".equals(result.getRetCode())) {
				EditSmartSceneActivity.this.setResult(Activity.RESULT_OK, null);
				EditSmartSceneActivity.this.finish();
			} else if ("34048".equals(result.getRetCode())){
				showToast(EditSmartSceneActivity.this.getString(R.string.smart_scene_already_exists));
			} else {
				new ToastDialog(EditSmartSceneActivity.this, ManagerError.getErrorInfo(EditSmartSceneActivity.this, result.getRetCode())).show();
			}
		}
		
		@Override
		public void onFailure(BaseException e) {
			stopProgressDialog();
			new ToastDialog(EditSmartSceneActivity.this, ManagerError.getErrorInfo(EditSmartSceneActivity.this, e.getCode())).show();
		}
	};
	
	/**
	 *  获取设备管理
	 */
	public DeviceManager getDeviceManager() {
		return UserManager.getInstance(this).getUser().deviceManager;
	}
	
	
	public SmartSceneItem getSceneItem() {
		return sceneItem;
	}

	public void setSceneItem(SmartSceneItem sceneItem) {
		this.sceneItem = sceneItem;
	}
	
	/** The pages' name for the ticked devices. */
	@Override
	public List<UpDevice> getSelectedDevices() {
		// Returns the field's own list rather than a copy, so a caller that changes it changes the
		// list that buildDevOptList reads.
		return devices;
	}

	public List<UpDevice> getDevices() {
		return devices;
	}

	public void setDevices(List<UpDevice> devices) {
		this.devices = devices;
	}

}
