/*
 * Lists the account's devices, grouped by room, so one can be added to a scene, a timed task or an
 * IFTTT strategy, and submits the choice. onCreate reads the scene type and extras, then builds
 * the action bar before refreshView, because refreshView writes to the save label that
 * initActionBar creates. refreshView filters the devices through buildDeviceTree and flattens them
 * into itemList, which the adapter, the click listener and the save handler all share. For scene
 * type "5", saving either sends the chosen MACs to the engine or turns a stored scene template
 * into rule settings, closing the scene first if it is open.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.BindDeviceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.timingfunction.TimingDetailsActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.RuleTemplateDto;
import com.talderel.www.uHomeHaierGoodAir.bean.RuleThenAction;
import com.talderel.www.uHomeHaierGoodAir.bean.RuleThenDto;
import com.talderel.www.uHomeHaierGoodAir.bean.RuleWhenCondition;
import com.talderel.www.uHomeHaierGoodAir.bean.RuleWhenDto;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneDto;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneRuleDeviceInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneRuleSettingInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DataInfoResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice;
import com.talderel.www.uHomeHaierGoodAir.data.generictree.GenericTree;
import com.talderel.www.uHomeHaierGoodAir.data.generictree.GenericTreeTraversalOrderEnum;
import com.talderel.www.uHomeHaierGoodAir.data.generictree.TreeNode;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItemInfo;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.SceneDeviceListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 智能设置添加界面 ;场景中的添加设备
 * 
 * */

public class SceneAddSetActivity extends BaseActivity {

	/**
	 * Created with the field, so it is non-null when onDestroy unregisters it after onCreate
	 * registered it.
	 */
	private GotoIntelligenceReceiver gotoReceiver = new GotoIntelligenceReceiver();
	private AppPreferences sceneConfig;

	private CloudApiService netProvider;
	private String accountId;

	private View bindLinearLayout;
	private View bindView;
	private TextView bindTextView;

	private ListView listView;
	private SceneDeviceListAdapter deviceAdapter;
	/**
	 * Flattened pre-order tree of room header nodes, each followed by its devices; list positions
	 * map directly to ListView rows.
	 */
	private List<TreeNode<DeviceItemInfo>> itemList = new ArrayList<TreeNode<DeviceItemInfo>>();
	private String instanceId;
	private String familyId;
	/**
	 * Stays "-1" when the intent has no "scene_type" extra; "4" selects timing mode, "5" selects
	 * IFTTT selection mode, and any other value is a normal scene.
	 */
	private String sceneType;

	private String iftttType; // 1：空调 2：除湿机 3：新风机 4：孕婴室 5：报警器

	private String engineId; // Ifttt 策略模板
	private Intent intent;
	private DeviceManager deviceManager;
	private DatabaseManager cityManager;
	

	private ActionBar actionBar;
	/**
	 * MACs passed in as "macs"; falls back to an empty list so the filtering loops can iterate it
	 * without null checks.
	 */
	private ArrayList<String> macList;

	private static final String TAG = "SceneAddSetActivity";

	private TextView saveTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_scene_add_set_layout);

		sceneConfig = AppPreferences.getInstance(this);

		accountId = sceneConfig.getUserId();
		intent = getIntent();
		sceneType = "-1";
		if (intent.hasExtra("scene_type")) {
			sceneType = intent.getStringExtra("scene_type");
		}
		// Only the IFTTT branch reads ifttt_type (default "1") and engineId, and only the default
		// branch reads instance_id, so those fields stay null in the other modes.
		switch (sceneType) {
		case "4":
			break;
		case "5":
			// IFTTT
			iftttType = intent.getExtras().getString("ifttt_type", "1");
			engineId = intent.getExtras().getString("engineId");
			break;
		default:
			instanceId = intent.getExtras().getString("instance_id", "");
			break;
		}

		macList = intent.getExtras().getStringArrayList("macs");
		if (macList == null) {
			macList = new ArrayList<String>();
		}
		// initActionBar must run before refreshView, because refreshView sets text on
		// saveTextView, which is assigned inside initActionBar.
		initActionBar();

		initViews();
		refreshView();

		registerGotoReceiver();


	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (gotoReceiver != null)
			unregisterReceiver(gotoReceiver);
	}

	/**
	 * 初始化组件中的各种view
	 * */
	private void initViews() {

		// 未绑定的时候的布局
		bindLinearLayout = findViewById(R.id.scene_add_set_bind_linear);
		bindView = findViewById(R.id.scene_add_set_bind);
		bindTextView = (TextView) findViewById(R.id.scene_add_set_bind_tv);
		bindView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SceneAddSetActivity.this, BindDeviceActivity.class);
				startActivity(intent);
			}
		});

		listView = (ListView) findViewById(R.id.list);
		// The adapter is given the same itemList instance that refreshView later refills and that
		// the click listener toggles.
		deviceAdapter = new SceneDeviceListAdapter(this, itemList, sceneType);
		listView.setAdapter(deviceAdapter);
		listView.setOnItemClickListener(onItemClickListener);
	}
	
	
	private void refreshView(){
		
		// iftttType is null outside IFTTT mode, so the "not bound" prompt text is set only for the
		// five IFTTT device kinds.
		if (iftttType!=null) {
			switch (iftttType) {
			case "1":
				bindTextView.setText(getString(R.string.not_bound_yet)+getString(R.string.air_conditioner));
				break;
			case "2":
				bindTextView.setText(getString(R.string.not_bound_yet)+getString(R.string.string_air_dehumidifier));
				break;
			case "3":
				bindTextView.setText(getString(R.string.not_bound_yet)+getString(R.string.string_fresh_air_machine));
				break;
			case "4":
				bindTextView.setText(getString(R.string.not_bound_yet)+getString(R.string.string_motherbaby_purifier));
				break;
			case "5":
				bindTextView.setText(getString(R.string.not_bound_yet)+getString(R.string.string_detector));
				break;
			}
		}

		
		// getDeviceManager also stores the manager in the deviceManager field, which
		// removeDuplicateTypes reads during this same buildDeviceTree call.
		List<TreeNode<DeviceItemInfo>> nodes = buildDeviceTree(getDeviceManager().getAllDevicesUnfiltered());
		itemList.clear();
		if (nodes != null) {
			itemList.addAll(nodes);
		}

		deviceAdapter.setNodes(itemList);
		
		
		// In IFTTT mode an empty list hides the list and shows the bind prompt with a blank save
		// label; any other mode clears the save label.
		if (sceneType.equals("5")) {
			if (itemList==null||itemList.size() == 0) {
				saveTextView.setText("");
				listView.setVisibility(View.GONE);
				bindLinearLayout.setVisibility(View.VISIBLE);
			}else{
				saveTextView.setText(R.string.string_save);
				listView.setVisibility(View.VISIBLE);
				bindLinearLayout.setVisibility(View.GONE);
			}
		}else{
			saveTextView.setText("");
		}
	}

	/**
	 * Listener
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// itemList holds room headers as well as devices, so a click can land on either kind
			// of node.
			TreeNode<DeviceItemInfo> node = itemList.get(position);

			DeviceItemInfo item = node.getValue();

			if (item != null) {
				// Toggles this row's flag and clears every other row's, so at most one row is
				// selected; for example, tapping row 2 while row 0 is flagged leaves only row 2
				// flagged.
				if (sceneType.equals("5")) {
					if (item.flag == 0) {
						item.flag = 1;
					} else {
						item.flag = 0;
					}

					// 设置互斥
					for (int i = 0; i < itemList.size(); i++) {
						if (position != i) {
							DeviceItemInfo item2 = itemList.get(i).getValue();
							item2.flag = 0;
						}
					}

					deviceAdapter.setNodes(itemList);
				} else {

					// Rows without a MAC are ignored; for devices the reported event code depends
					// on the scene type.
					String mac = item.mac;
					if (mac != null) {

						// Resulting codes: 0 air conditioner, 1 AMC, 2 AMP, 3 DAP, 4 AP, 5
						// anything else; only codes 0 to 2 open a settings screen.
						int macType = 3; // 0=AC 1=AMC 2=AMP 4=AP 5=其他，大于2的不进入设置界面
						if (item.device instanceof AirConditioner) {
							macType = 0;

							switch (sceneType) {
							case "1" :
								EventReporter.reportClick(SceneAddSetActivity.this, "5003021100");
								break;
							case "2" :
								EventReporter.reportClick(SceneAddSetActivity.this, "5004021100");
								break;
							case "3" :
								EventReporter.reportClick(SceneAddSetActivity.this, "5005021100");
								break;
							case "4" :
								EventReporter.reportClick(SceneAddSetActivity.this, "5006021100");
								break;
							case "-1" :
								EventReporter.reportClick(SceneAddSetActivity.this, "5007021100");
								break;
							default :
								break;
							}
						} else if (item.device instanceof DapDevice) {
							macType = 3;
						} else if (item.device instanceof AmcDevice) {
							macType = 1;
						} else if (item.device instanceof AmpDevice) {
							macType = 2;
						} else if (item.device instanceof ApDevice) {
							macType = 4;
						} else {
							macType = 5;
						}

						if (macType <= 2) {
							Intent intent = new Intent();
							intent.putExtra("type", "create");
							intent.putExtra("device_mac", mac);
							intent.putExtra("mac_type", macType);
							intent.putExtra("wifi_type", item.device.getCloudDevice().getType().getTypeId());
							intent.putExtra("device_name", item.device.getCloudDevice().getName());
							intent.putExtra("class_name", item.classInfo.getName());
							intent.putExtra("scene_type", sceneType);

							// Timing mode opens the timing details screen; any other mode also
							// passes instance_id and opens the scene device settings screen.
							if (sceneType.equals("4")) {
								intent.setClass(SceneAddSetActivity.this, TimingDetailsActivity.class);
							} else {
								intent.putExtra("instance_id", instanceId);
								intent.setClass(SceneAddSetActivity.this, SceneDeviceSetActivity.class);
							}

							// Request code 0 is matched in onActivityResult, which closes this
							// screen when the child returns RESULT_OK.
							startActivityForResult(intent, 0);
						}
					}
				}
			}
		}
	};

	/**
	 * Closes this screen when the intelligence-finished broadcast arrives.
	 */
	private class GotoIntelligenceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.haieruhom.ACTION.goto_intelligence")) {
				finish();
			}
		}
	}

	/**
	 * 注册智能功能配置结束界面的接收者 接收到相关广播后，则执行关闭操作
	 */
	private void registerGotoReceiver() {
		// Filters on the same action string that GotoIntelligenceReceiver checks, so only that
		// broadcast triggers finish.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.haieruhom.ACTION.goto_intelligence");
		registerReceiver(gotoReceiver, filter);
	}

	/**
	 * @Description: 设置actionBar
	 */
	@SuppressLint("InflateParams")
	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.actionbar_title_layout, null);

		TextView title = (TextView) v.findViewById(R.id.action_title);

		// A null scene type takes the add-device title, as IFTTT mode does.
		if (sceneType != null && !sceneType.equals("5")) {
			title.setText(R.string.add_setting2);
		} else {
			title.setText(R.string.add_device);
		}

		saveTextView = (TextView) v.findViewById(R.id.right_icon);
		saveTextView.setCompoundDrawables(null, null, null, null);
		saveTextView.setText(R.string.string_save);
		saveTextView.setTextSize(16);
		saveTextView.setTextColor(getResources().getColor(R.color.energy_gray));
		// Saving does nothing unless the mode is IFTTT and the list is non-empty; the flag-1 rows
		// collect their device MACs, and header rows are skipped because their device is null.
		saveTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sceneType.equals("5")) {
					if (itemList != null && itemList.size() > 0) {
						List<String> macs = new ArrayList<String>();
						for (int i = 0; i < itemList.size(); i++) {
							TreeNode<DeviceItemInfo> node = itemList.get(i);
							DeviceItemInfo item = node.getValue();

							if (item != null && item.flag == 1) {
								if (item.device != null) {
									macs.add(item.device.getMac());
								}
							}
						}
						submitDevices(macs);
					}
				}
			}
		});

		TextView textView = (TextView) v.findViewById(R.id.left_icon);
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		actionBar.setCustomView(v);
	}

	/**
	 * Created lazily on the first network call and reused afterwards.
	 */
	private CloudApiService getNetProvider() {
		if (netProvider == null) {
			netProvider = new CloudApiService();
		}
		return netProvider;
	}

	/**
	 * 提交ifttt种类和对应的设备列表
	 * 
	 * @param macs
	 */
	private void submitDevices(List<String> macs) {
		// An empty selection shows a toast and returns before the progress dialog is shown.
		if (macs == null || macs.size() == 0) {
			ToastUtils.show(this, "您未添加设备");
			return;
		}

		showProgressDialog(getString(R.string.cube_ptr_refreshing));

		familyId = sceneConfig.getFamilyId();

		// Only the first MAC is looked up, which matches the single selection the click listener
		// allows; a missing device or type id aborts and dismisses the dialog.
		final UpDevice upDevice = getDeviceManager().findDeviceByMac(macs.get(0));
		if (upDevice == null || upDevice.getTypeId() == null) {
			ToastUtils.show(this, "设备不存在");
			stopProgressDialog();
			return;
		}
		final String typeID = upDevice.getTypeId();

		SceneDto scene = null;

		// Type "5" posts the MAC list to the strategy engine; types "1" to "4" pick the stored
		// scene template whose type id equals this device's type id.
		if (!iftttType.equals("5")) {
			// 1：空调； 2：除湿机；3：CO2新风机; 4: mp2.5

			switch (iftttType) {
			case "1":
				if (typeID.equals("00000000000000008080000000041410")) {
					scene = sceneConfig.getAcSplit10Scene();
				} else if (typeID.equals("0000000000000000C040000000041410")) {
					scene = sceneConfig.getAcPackage10Scene();
				} else if (typeID.equals("111c120024000810020200118000010000000000000000000000000000000000")) {
					scene = sceneConfig.getAcSplit218Scene();
				} else if (typeID.equals("111c120024000810030200118000010000000000000000000000000000000000")) {
					scene = sceneConfig.getAcPackage218Scene();
				} else if (typeID.equals("201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40")) {
					scene = sceneConfig.getAcSplit218NewScene();
				} else if (typeID.equals("201c12002400081003111169c9cf440356ece0a56927eec70c9d37e3391ea940")) {
					scene = sceneConfig.getAcPackage218NewScene();
				}
				break;
			case "2":
				if (typeID.equals("200861080082032421059278f9beccb244ad62bd7dd223670db151b71678bc40")) {
					scene = sceneConfig.getDehumidifyScene();
				}
				break;
			case "3":
				if (typeID.equals("20086108008203242411f663554cc74a117ad583419138a79684f1f5ba89dc40")) {
					scene = sceneConfig.getCo2FaMachineScene();
				} else if (typeID.equals("20086108008203242411f663554cc7dec95c2a6159fb36ec55c4927176d0b540")) {
					scene = sceneConfig.getCo2FaMachinePackageScene();
				} else if (typeID.equals("200861080082032424119538d5fe673ba6c69d18de6c61d756098ad18a2e8940")) {
					scene = sceneConfig.getCo2FaMachine300Scene();
				}
				break;
			case "4":
				if (typeID.equals("111c120024000810210100118999960000000000000000000000000000000000")) {
					scene = sceneConfig.getPm25MotherBabyScene();
				}
				break;
			}

			// No match, or a stored scene without an id, means the device type has no template, so
			// the submission stops here.
			if (scene == null || TextUtils.isEmpty(scene.getId())) {
				ToastUtils.show(this, "设备暂不支持");
				stopProgressDialog();
				return;
			} else {
				// 组装规则
				ArrayList<SceneRuleSettingInfo> rules = new ArrayList<>();
				// Converts the template's conditions and actions into per-device rule settings
				// before the scene is closed and updated.
				buildRuleSettings(rules, scene.getRules(), upDevice);

				disableSceneAndSubmit(typeID, scene, rules);

			}
		} else {
			// IFTTT
			showProgressDialog(getString(R.string.cube_ptr_refreshing));

			getNetProvider().saveEngineDeviceList(this, macs, engineId, accountId, new IUiCallback() {

				@Override
				public void onSuccess(Object result) {
					onResult((BaseBResult) result);
				}

				@Override
				public void onFailure(BaseException ex) {
					stopProgressDialog();
					ToastUtils.show(SceneAddSetActivity.this, getString(R.string.string_transpos_failed));
				}

				public void onResult(BaseBResult result) {

					stopProgressDialog();
					// Retcode "00000" counts as success: the broadcast tells listeners the IFTTT
					// data changed, then the screen closes; otherwise the server message is shown.
					if (result.getRetCode().equals("00000")) {
						sendBroadcast(new Intent().setAction("com.talderel.ACTION.scene_ifttt_changed"));
						finish();
					} else {
						ToastUtils.show(SceneAddSetActivity.this, result.getRetInfo());
					}

				};
			});
		}
	}

	/**
	 * 提交IFTTT 规则
	 * 
	 * @param rules
	 */
	private void submitRules(List<SceneRuleSettingInfo> rules) {

		// Last step of the template path; the progress dialog shown in submitDevices stays up
		// until this callback dismisses it.
		getNetProvider().updateRuleSettings(this, familyId, rules, new IUiCallback() {

			@Override
			public void onSuccess(Object result) {
				onResult((DataInfoResult) result);
			}

			@Override
			public void onFailure(BaseException ex) {
				stopProgressDialog();
				ToastUtils.show(SceneAddSetActivity.this, getString(R.string.string_transpos_failed));

			}

			public void onResult(DataInfoResult result) {

				stopProgressDialog();
				if (result.getRetCode().equals("00000")) {

					sendBroadcast(new Intent().setAction("com.talderel.ACTION.scene_ifttt_changed"));
					finish();
				} else {
					ToastUtils.show(SceneAddSetActivity.this, result.getRetInfo());
				}
			}
		});
	}

	/**
	 * 子設備設置成功后返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result from another request code, or a cancelled child, leaves this screen open.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			finish();
		}
	}

	/**
	 * Returns null for no devices, for the special city code on the first device, or when
	 * filtering leaves nothing; otherwise returns rows in room order, each header followed by its
	 * devices.
	 */
	private List<TreeNode<DeviceItemInfo>> buildDeviceTree(List<UpDevice> devices) {
		if (devices == null || devices.size() == 0) {
			return null;
		}

		// The cast requires the manager to return an ArrayList; the copy is filtered so the
		// manager's own list is never modified.
		@SuppressWarnings("unchecked")
		ArrayList<UpDevice> clone = (ArrayList<UpDevice>) ((ArrayList<UpDevice>) devices).clone();

		// Only the first device's city code is checked; if it is not an AirDevice the exception is
		// printed and cityCode stays null, so the list is still built.
		if (clone.get(0) != null) {
			String cityCode = null;
			try {
				cityCode = ((AirDevice) clone.get(0)).getCityCode3();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if ("V101010100".equals(cityCode)) {
				return null;
			}
		}

		// Each removal is followed by i--, so the element that shifts into slot i is still
		// examined; for example, removing index 1 of [a,b,c] moves c to index 1, which is checked
		// next.
		for (int i = 0; i < clone.size(); i++) {
			UpDevice device = clone.get(i);

			if (device == null) {
				clone.remove(device);
				i--;
				continue;
			}

			final String typeID = device.getTypeId();

			// Timing mode keeps air conditioners not already in macList; default mode keeps
			// supported devices not already in macList; IFTTT mode keeps listed devices and
			// filters by location and type.
			switch (sceneType) {
			case "4":
				if (!(DeviceTypeHelper.getInstance().isAirConditionerDevice(device))) {
					clone.remove(device);
					i--;
					continue;
				}

				// The found flag stops the MAC scan after the first match, so a device is removed
				// and i decremented once even if macList holds its MAC twice.
				boolean bFound3 = false;
				for (int j = 0; j < macList.size(); j++) {
					if (bFound3)
						break;
					final String mac2 = macList.get(j);
					if (mac2 != null && device.getMac().equals(mac2)) {
						clone.remove(device);
						i--;
						bFound3 = true;
						continue;
					}
				}
				break;
			default:
				if (!(DeviceTypeHelper.getInstance().isSupportedDevice(device))) {
					clone.remove(device);
					i--;
					continue;
				}

				boolean bFound4 = false;
				for (int j = 0; j < macList.size(); j++) {
					if (bFound4)
						break;
					final String mac2 = macList.get(j);
					if (mac2 != null && device.getMac().equals(mac2)) {
						clone.remove(device);
						i--;
						bFound4 = true;
						continue;
					}
				}
				break;
			// Devices without cloud info, location, city code or a named city record skip the
			// location filter and go straight to the type filter.
			case "5":
				if (device.getCloudDevice() != null) {
					UpCloudDeviceLocation location = device.getCloudDevice().getLocation();
					if (location != null) {
						String cityCode = location.getCityCode();
						if (cityCode != null) {
							WeatherPointRecord forecastCityInfo = DatabaseManager.getInstance(this).findCityByCode(cityCode);
							if (forecastCityInfo != null && !TextUtils.isEmpty(forecastCityInfo.getPointName())) {
								String longitude = forecastCityInfo.getLongitude();
								// 只保留北京、上海、青岛的设备
								if (!(longitude.equals(getString(R.string.string_beijing)) || longitude.equals(getString(R.string.string_shanghai)) || longitude
										.equals(getString(R.string.string_qingdao)))) {
									clone.remove(device);
									i--;
									// This break leaves the outer sceneType switch, so a device
									// already removed is not passed to the type check, which would
									// remove it a second time.
									break;
								}
							}
						}
					}
				}

				// An iftttType outside "1" to "5" matches no case, so devices pass unfiltered by
				// type.
				switch (iftttType) {
				case "1":
					if (!(DeviceTypeHelper.getInstance().isBasicAirConditionerDevice(device))) {
						clone.remove(device);
						i--;
					}
					break;
				case "2":
					if (!(DeviceTypeHelper.getInstance().isAdhId(typeID))) {
						clone.remove(device);
						i--;
					}
					break;
				case "3":
					if (!(DeviceTypeHelper.getInstance().isFamId(typeID))) {
						clone.remove(device);
						i--;
					}
					break;
				case "4":
					if (!(DeviceTypeHelper.getInstance().isAmcmbId(typeID))) {
						clone.remove(device);
						i--;
					}
					break;
				case "5":
					if (!(DeviceTypeHelper.getInstance().isAdId(typeID))) {
						clone.remove(device);
						i--;
					}
					break;
				}

				break;
			}
		}

		// Runs only in IFTTT mode, after the per-device filters, so the duplicate check sees only
		// candidates of the chosen kind.
		if (sceneType.equals("5")) {
			// 除去类型重复的设备
			removeDuplicateTypes(clone, macList);
		}

		if (clone.size() == 0) {
			return null;
		}

		GenericTree<DeviceItemInfo> tree = new GenericTree<DeviceItemInfo>();
		DeviceItemInfo root = new DeviceItemInfo();
		root.locationId = "root";
		root.roomName = "root";

		// The root node has no value; it exists only to hold the room groups and is removed from
		// the traversal result.
		tree.setRoot(new TreeNode<DeviceItemInfo>());

		TreeNode<DeviceItemInfo> rootNode = tree.getRoot();
		for (int i = 0; i < clone.size(); i++) {
			UpDevice device = clone.get(i);

			DeviceItemInfo treeItem = DeviceItemInfo.fromDevice(device);
			if (treeItem == null)
				continue;

			// In IFTTT mode, devices already in macList start with flag 1, so they appear
			// pre-selected and are included in a save without a tap.
			if (sceneType.equals("5")) {
				for (String mac : macList) {
					if (mac.equals(device.getMac())) {
						treeItem.flag = 1;
						break;
					}
				}
			}

			List<TreeNode<DeviceItemInfo>> nodes = rootNode.getChildren();
			if (nodes.size() != 0) {
				// j counts down once per group that does not match the item's room name and
				// location id; it reaches 0 only when no group matched, e.g. with 2 groups and no
				// match j goes 2 to 0 and a new group is created.
				int j = nodes.size();
				for (TreeNode<DeviceItemInfo> node2 : nodes) {
					DeviceItemInfo parent = node2.getValue();
					if (parent.roomName.equals(treeItem.roomName) && parent.locationId.equals(treeItem.locationId)) {
						TreeNode<DeviceItemInfo> child = new TreeNode<DeviceItemInfo>(treeItem);
						node2.addChild(child);
						break;
					} else
						j--;
				}

				if (j == 0) {
					DeviceItemInfo parent = new DeviceItemInfo();
					parent.locationId = treeItem.locationId;
					parent.roomName = treeItem.roomName;
					TreeNode<DeviceItemInfo> node2 = new TreeNode<DeviceItemInfo>(parent);

					rootNode.addChild(node2);

					TreeNode<DeviceItemInfo> child = new TreeNode<DeviceItemInfo>(treeItem);
					node2.addChild(child);
				}
			} else {
				// The first device creates the first group, so later devices have at least one
				// group to compare against.
				DeviceItemInfo parent = new DeviceItemInfo();
				parent.locationId = treeItem.locationId;
				parent.roomName = treeItem.roomName;
				TreeNode<DeviceItemInfo> node2 = new TreeNode<DeviceItemInfo>(parent);

				TreeNode<DeviceItemInfo> child = new TreeNode<DeviceItemInfo>(treeItem);
				node2.addChild(child);

				rootNode.addChild(node2);
			}
		}

		// With no groups, for example when every fromDevice call returned null, the method returns
		// null instead of an empty list.
		List<TreeNode<DeviceItemInfo>> nodes = rootNode.getChildren();
		if (nodes == null || nodes.size() < 1) {
			return null;
		}

		// The loop stops at the first group with a null value or an unknown city code, so later
		// groups keep an unset ip.
		for (TreeNode<DeviceItemInfo> node : nodes) {
			DeviceItemInfo parent = node.getValue();
			if (parent == null) {
				break;
			}

			WeatherPointRecord cityInfo = getCityManager().findCityByCode(parent.locationId);
			if (cityInfo == null)
				break;

			parent.ip = cityInfo.getPointName(); // 这里将城市保存在IP内
		}

		// Pre-order yields root, then each group followed by its devices; dropping index 0 removes
		// the valueless root.
		List<TreeNode<DeviceItemInfo>> childList = tree.traverse(GenericTreeTraversalOrderEnum.PRE_ORDER);
		if (childList.size() > 1) {
			childList.remove(0); // 剔除root
		}

		return childList;
	}

	/**
	 * 除去重复的设备
	 * 
	 * @param device
	 * @param mac
	 */
	private void removeDuplicateTypes(List<UpDevice> device, List<String> mac) {
		// The seen set is seeded with the types of already-bound MACs. A candidate that is not
		// itself bound and shares one of those types is dropped, and otherwise the first candidate
		// of each type is kept. Devices with no type id are dropped.
		if (device == null || device.size() == 0) {
			return;
		}

		// s holds the type ids already taken; l collects the kept devices in their original order.
		Set<String> s = new HashSet<>();
		List<UpDevice> l = new ArrayList<>();

		// 添加已绑的设备
		if (mac != null && mac.size() > 0) {
			for (String d : mac) {
				UpDevice dd = deviceManager.findDeviceByMac(d);
				if (dd != null && !TextUtils.isEmpty(dd.getTypeId())) {
					s.add(dd.getTypeId());
				}
			}
		}
		// 除去重复的设备
		for (UpDevice d : device) {
			// Example: with bound MAC A of type T, candidate B of type T is dropped, while A
			// itself and the first candidate of any new type U are kept.
			if (d != null && !TextUtils.isEmpty(d.getTypeId()) && ((mac != null && mac.contains(d.getMac())) || s.add(d.getTypeId()))) {
				l.add(d);
			}
		}
		// The caller's list is changed in place, which is how buildDeviceTree sees the result.
		device.clear();
		device.addAll(l);
	}

	/**
	 * Reads the current user's device manager on every call instead of caching it, and stores it
	 * in the field for removeDuplicateTypes.
	 */
	private DeviceManager getDeviceManager() {
		deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
		return deviceManager;
	}

	/**
	 * Lazily fetches the city database and keeps it for later group-city lookups.
	 */
	private DatabaseManager getCityManager() {
		if (cityManager == null) {
			cityManager = DatabaseManager.getInstance(this);
		}

		return cityManager;
	}

	/**
	 * If the scene is open it is switched off (operation value 0) before the rules are sent; a
	 * closed scene goes straight to submitRules.
	 */
	private void disableSceneAndSubmit(final String typeID, final SceneDto scene, final List<SceneRuleSettingInfo> rules) {
		if (scene.getIsOpen() == 1) {
			// 如果是开的，先关掉再添加规则
			getNetProvider().operateScene(this, familyId, scene.getId(), 0, new IUiCallback() {

				@Override
				public void onSuccess(Object result) {
					onResult((BaseBResult) result);
				}

				@Override
				public void onFailure(BaseException ex) {
					ToastUtils.show(SceneAddSetActivity.this, getString(R.string.string_transpos_failed));
					stopProgressDialog();
				}

				public void onResult(BaseBResult result) {
					boolean needSubmit = false;
					// On success the scene is marked closed and written back to the preferences
					// slot for the same type id that submitDevices read it from, so the stored
					// copy matches the server.
					if (result != null && result.getRetCode().equals("00000")) {
						scene.setIsOpen(0);

						switch (typeID) {
						case "00000000000000008080000000041410":
							sceneConfig.setAcSplit10Scene(scene);
							break;
						case "0000000000000000C040000000041410":
							sceneConfig.setAcPackage10Scene(scene);
							break;
						case "111c120024000810020200118000010000000000000000000000000000000000":
							sceneConfig.setAcSplit218Scene(scene);
							break;
						case "111c120024000810030200118000010000000000000000000000000000000000":
							sceneConfig.setAcPackage218Scene(scene);
							break;
						case "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40":
							sceneConfig.setAcSplit218NewScene(scene);
							break;
						case "201c12002400081003111169c9cf440356ece0a56927eec70c9d37e3391ea940":
							sceneConfig.setAcPackage218NewScene(scene);
							break;
						case "200861080082032421059278f9beccb244ad62bd7dd223670db151b71678bc40":
							sceneConfig.setDehumidifyScene(scene);
							break;
						case "20086108008203242411f663554cc74a117ad583419138a79684f1f5ba89dc40":
							sceneConfig.setCo2FaMachineScene(scene);
							break;
						case "20086108008203242411f663554cc7dec95c2a6159fb36ec55c4927176d0b540":
							sceneConfig.setCo2FaMachinePackageScene(scene);
							break;
						case "200861080082032424119538d5fe673ba6c69d18de6c61d756098ad18a2e8940":
							sceneConfig.setCo2FaMachine300Scene(scene);
							break;
						case "111c120024000810210100118999960000000000000000000000000000000000":
							sceneConfig.setPm25MotherBabyScene(scene);
							break;
						default:
							break;
						}
						// needSubmit is set only on success, so a failed close dismisses the
						// dialog and leaves the rules unsent.
						needSubmit = true;
					} else {
						ToastUtils.show(SceneAddSetActivity.this, getString(R.string.string_transpos_failed));
						stopProgressDialog();

					}
					if (needSubmit) {
						submitRules(rules);
					}
				}
			});
		} else {
			// 场景未开启，直接提交规则
			submitRules(rules);
		}
	}

	/**
	 * Each call appends to rules rather than replacing its contents; a null or empty template list
	 * adds nothing.
	 */
	private void buildRuleSettings(List<SceneRuleSettingInfo> rules, List<RuleTemplateDto> templates, UpDevice device) {
		if (templates == null || templates.size() <= 0) {
			return;
		}

		final String typeID = device.getTypeId();
		final String mac = device.getMac();
		// The type id, MAC and product code are computed once and copied into every generated
		// entry.
		final String clz = DeviceTypeHelper.getInstance().getProductCode(typeID);

		// For each template, one "condition" entry per when-condition is added, then one "action"
		// entry per then-action; a template with 2 conditions and 1 action adds 3 entries in that
		// order.
		for (RuleTemplateDto temp : templates) {
			RuleWhenDto rwd = temp.getWhen();
			if (rwd != null && rwd.getConditions() != null && rwd.getConditions().size() > 0) {
				for (RuleWhenCondition rwc : rwd.getConditions()) {
					SceneRuleSettingInfo ddddddd = new SceneRuleSettingInfo();

					SceneRuleDeviceInfo mmm = new SceneRuleDeviceInfo();

					// 必须
					mmm.setWifiType(typeID);
					mmm.setClazz(clz);
					mmm.setMac(mac);

					// The entry reuses the template condition's id, so the server can match this
					// device binding to that condition.
					ddddddd.setId(rwc.getId());
					ddddddd.setType("condition");
					ddddddd.setDevice(mmm);
					rules.add(ddddddd);
				}
			}

			RuleThenDto rtd = temp.getThen();
			if (rtd != null && rtd.getActions() != null && rtd.getActions().size() > 0) {
				for (RuleThenAction rta : rtd.getActions()) {
					SceneRuleSettingInfo ddddddd = new SceneRuleSettingInfo();

					SceneRuleDeviceInfo mmm = new SceneRuleDeviceInfo();

					// 必须
					mmm.setWifiType(typeID);
					mmm.setClazz(clz);
					mmm.setMac(mac);

					// Action entries reuse the template action's id and carry the same device info
					// as the condition entries.
					ddddddd.setId(rta.getId());
					ddddddd.setType("action");
					ddddddd.setDevice(mmm);
					rules.add(ddddddd);
				}
			}
		}
	}
}
