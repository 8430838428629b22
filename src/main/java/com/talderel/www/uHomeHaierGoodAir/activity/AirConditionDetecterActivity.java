/*
 * Runs an air-conditioner diagnosis screen for the device whose MAC arrives in the "mMAC" extra.
 * Each resume rebuilds the action bar and animations and reloads the device, its alarm list and
 * its network status. Pressing the detect button checks the phone network and device status, then
 * either shows the offline layout or starts the diagnosis. The diagnosis runs an orbiting dot, a
 * pop-in hint and a worker thread that cycles the status text through the alarm descriptions. The
 * worker posts to a main-thread handler, which updates that text and after about six seconds swaps
 * the animation layout for the results view. The result (good, needs cleaning, or a clickable
 * fault list) is filled in during the same click, so it is ready when the view appears.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.widget.MyScrollView;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.FaultListAdapter;

import java.util.Date;
import java.util.List;

/**
 * 环境诊断
 */
public class AirConditionDetecterActivity extends BaseActivity implements OnClickListener {
	/**
	 * Filled by loadAlarmDescs with 45 descriptions. Index 0 is the "alarm cleared" entry that
	 * loadDeviceData filters out, and DetectThread steps through all 45 as check steps.
	 */
	private String[] alarmDescs;
	private AnimationSet hintAnimation;
	private ImageView hintImage;
	/**
	 * Prefix put before currentStep in the status line, e.g. 正在检测 followed by 室外模块故障.
	 */
	private String detectingLabel = "正在检测";
	/**
	 * Set by the worker thread before each message and read by the handler when it handles that
	 * message.
	 */
	private String currentStep;	//当前检测步骤
	private Button detectButton;
	private RelativeLayout detectLayout;
	private TextView detectStatusText;
	private MyScrollView detectScrollView;
	private TextView faultText;
	private ListView faultListView;
	private List<AirDeviceAlarmInfo> alarmList;
	private ImageView animImage;
	private LinearLayout filterLayout;
	private LinearLayout cleanLayout;
	private TextView innerText;
	private LinearLayout okLayout;
	private TextView onlineText;
	private TextView detectText1;
	private TextView detectText2;
	private LinearLayout faultHintLayout;
	private LinearLayout offlineLayout;
	/**
	 * Created inside the first layout callback of initAnimations, so it stays null until the
	 * detect image has been laid out.
	 */
	private ValueAnimator pathAnimator;
	private DeviceManager deviceManager;
	private String mac;
	private AirConditioner device;
	private String TAG = AirConditionDetecterActivity.class.getSimpleName();
	/**
	 * Raw "state" extra. "1", "0" or null lead to no clean layout; any other value shows it.
	 */
	private String deviceState;
	/**
	 * Becomes OFFLINE when no device matches the MAC.
	 */
	private UpSdkDeviceStatusConst netStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_condition_detecter);
		initViews();
		//获取所要展示的报警的字符串数组
		loadAlarmDescs();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initActionBar();
		initAnimations();
		loadDeviceData();
		EventReporter.reportClick(AirConditionDetecterActivity.this, "1001005701");
	}

	private void loadAlarmDescs() {
		// The array's length of 45 matches the loop bound in DetectThread.
		alarmDescs = new String[]{"报警解除", "室内制热过载/高负荷报警", "室外模块故障", "室外除霜传感器故障", "室外排气传感器故障", "室外AC电流保护",
				"室外EEPROM异常", "室内盘管传感器故障", "室外压机运转异常", "室外DC电流保护", "室内外通讯故障", "电源超、欠压保护", "面板与内机通信故障",
				"室外无负载故障", "室外压机过热保护", "CT电流异常", "室外环境传感器异常", "室外盘管传感器异常", "满水保护", "室内制冷结冰保护",
				"高低压力保护", "室外蒸发传感器故障", "室外制冷过载", "室内EEPROM故障", "室外回气传感器故障", "压机传感器故障", "压机回气温度过高",
				"水泵排水故障", "三相电电源故障", "CBD与模块通讯故障", "室内风机故障", "室外风机故障", "四通阀故障", "门开关故障", "除尘网需清洗提示",
				"缺水保护", "湿度传感器故障", "室内温度传感器故障", "外部报警/耙流开关故障", "温度截止保护报警", "异模式运转故障", "电子膨胀阀故障",
				"室内蒸发传感器故障", "机械手限位故障", "PM2.5传感器故障"};
	}

	//加载初始的设备数据到列表
	private void loadDeviceData(){

		Intent intent = getIntent();

		mac = intent.getStringExtra("mMAC");
		deviceState = intent.getStringExtra("state");

		deviceManager = getDeviceManager();
		device = (AirConditioner) deviceManager.findDeviceByMac(mac);
		// Drops every "alarm cleared" entry from the device's list, walking backwards so a removal
		// never shifts an index not yet visited. For example, [A, cleared, B] keeps B, removes
		// index 1, keeps A, leaving [A, B].
		if (device != null && device.getAlarmList() !=null && device.getAlarmInfos().size() > 0) {
			alarmList = device.getAlarmInfos();
			for (int i = alarmList.size() - 1; i >= 0; i--) {
				if (alarmList.get(i).getAlarmDesc().equals(alarmDescs[0])) {
					alarmList.remove(i);
				}
			}
		}

		// A missing device counts as offline, so onClick shows the offline layout instead of the
		// diagnosis.
		netStatus = device != null ? device.getNetStatus() : UpSdkDeviceStatusConst.OFFLINE;
		LogUtil.logVerbose(TAG, "mNett:" + netStatus);
		LogUtil.logVerbose(TAG, "mNett" + deviceState);
	}

	private DeviceManager getDeviceManager() {
		// Takes the manager from the current user held by the UserManager singleton, caching it in
		// the field as well as returning it.
		deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
		return deviceManager;
	}


	private void initViews() {
		//初始的视图1
		onlineText = (TextView) findViewById(R.id.air_condition_online_text);
		detectText1 = (TextView) findViewById(R.id.air_condition_detect_text1);
		detectText2 = (TextView) findViewById(R.id.air_condition_detect_text2);
		detectStatusText = (TextView) findViewById(R.id.air_condition_detect_text3);
		detectButton = (Button) findViewById(R.id.air_condition_detect_button);
		detectButton.setOnClickListener(this);
		detectLayout = (RelativeLayout) findViewById(R.id.air_condition_detect);
		detectScrollView = (MyScrollView) findViewById(R.id.air_condition_detect_inner);

		//检测1
		filterLayout = (LinearLayout) findViewById(R.id.inner_air_condition_linearlayout2);
		//过滤网状态更新
		filterLayout.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
				AirCircleUrlProvider urlProvider = new AirCircleUrlProvider();
				// The URL is built for this MAC with the current time in milliseconds as an extra
				// argument.
				String url = urlProvider.getFilterStateUrl(AirConditionDetecterActivity.this, mac, "" + new Date().getTime());
				openWebPage(url, getString(R.string.string_filter));
            }
		});

		//检测2
		cleanLayout = (LinearLayout) findViewById(R.id.inner_air_condition_clean_linearlayout);
		innerText = (TextView) findViewById(R.id.inner_air_condition_textView);
		okLayout = (LinearLayout) findViewById(R.id.inner_air_condition_ok_linearlayout);
		faultListView = (ListView) findViewById(R.id.air_condition_fault_listview);
		faultHintLayout = (LinearLayout) findViewById(R.id.air_condition_fault_hint_layout);
		faultText = (TextView) findViewById(R.id.text_fault);
		offlineLayout = (LinearLayout) findViewById(R.id.not_online_layout);
		Button ret = (Button) findViewById(R.id.not_online_refresh);
		ret.setOnClickListener(this);
		// The refresh button in the offline layout stays hidden.
		ret.setVisibility(View.GONE);

	}

	private void initAnimations() {
		animImage = (ImageView) findViewById(R.id.air_condition_detect_anim_image);
		final ImageView detectImage = (ImageView) findViewById(R.id.air_condition_detect_image);
		//设置动画1,检测
		detectImage.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				//只监听一次，收到后即移除监听
				detectImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				Path animPath = new Path();
				//可以包含描述路线的图形，图形是区域
				RectF rect = new RectF();
				// setX/setY place the dot by its top-left corner, so the box is offset by the
				// dot's size. A detect image at left 100, top 200, 300x300, with a 40x40 dot,
				// gives left 100, top 180, right 360, bottom 460.
				rect.left = detectImage.getLeft();
				rect.top = detectImage.getTop() - animImage.getHeight() / 2;
				rect.right = rect.left + detectImage.getWidth() - animImage.getWidth();
				rect.bottom = rect.top + detectImage.getHeight() - animImage.getHeight() / 2;
				animPath.addOval(rect, Path.Direction.CW);
				//路线动画的图形类
				final PathMeasure measure = new PathMeasure();
				measure.setPath(animPath, true);	//设置为自行闭合
				// Animates a distance along the oval from 0 to its full length. With the linear
				// interpolator the dot moves at constant speed, one lap every 2.5 s, repeating
				// until cancelled.
				pathAnimator = ValueAnimator.ofFloat(0, measure.getLength());
				pathAnimator.setDuration(2500);
				pathAnimator.setInterpolator(new LinearInterpolator());
				pathAnimator.setRepeatCount(Animation.INFINITE);	//repeat count
				pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						//获取当前位置坐标类
						float[] pos = new float[2];
						//获取动画进度值
						float value = (Float) animation.getAnimatedValue();
						//获取当前位置信息
						measure.getPosTan(value, pos, null);
						animImage.setX(pos[0]);
						animImage.setY(pos[1]);
					}
				});
			}
		});

		//设置提示动画,检测2设备工作正常
		hintImage = (ImageView) findViewById(R.id.air_condition_detect_inner_hint_image);
		//动画1:放大
		ScaleAnimation scaleFrom1To2 = new ScaleAnimation(0f, 1.1f, 0f, 1.1f, Animation.RELATIVE_TO_SELF, .5f,
				Animation.RELATIVE_TO_SELF, .5f);
		scaleFrom1To2.setDuration(300);
		scaleFrom1To2.setStartTime(6000);
		scaleFrom1To2.setRepeatMode(0);
		scaleFrom1To2.setInterpolator(new AccelerateInterpolator());
		//动画2：缩小
		ScaleAnimation scaleToNormal = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, .5f,
				Animation.RELATIVE_TO_SELF, .5f);
		scaleToNormal.setDuration(100);
		scaleToNormal.setStartOffset(scaleFrom1To2.getStartOffset());
		scaleToNormal.setRepeatMode(0);
		scaleToNormal.setInterpolator(new DecelerateInterpolator());
		//把两个动画连在一起
		hintAnimation = new AnimationSet(false);
		hintAnimation.addAnimation(scaleFrom1To2);
		hintAnimation.addAnimation(scaleToNormal);
		//添加动画的监听器
		hintAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			//每次动画重复都调用
			@Override
			public void onAnimationRepeat(Animation animation) {
				if (hintImage != null) {
					hintImage.setScaleX(1);
					hintImage.setScaleY(1);
				}
			}
		});
		// Attached here, but only started from onClick once the device is online.
		hintImage.setAnimation(hintAnimation);
	}

	//自定义的actionbar，包括左箭头、title和右图标
	private void initActionBar() {
		//当前activity的actionbar
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);		//不显示返回箭头
		actionBar.setHomeButtonEnabled(true);		//启用应用程序图标按钮
		actionBar.setDisplayShowHomeEnabled(false);		//不显示图标
		actionBar.setDisplayShowTitleEnabled(false);	//是否显示标题
		actionBar.setDisplayShowCustomEnabled(true);	//是否显示自定义View
		actionBar.setSubtitle(R.string.string_back);		//副标题
		//获取actionbar_layout.xml的内容
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View customActionBarView = inflater.inflate(R.layout.actionbar_layout, null);
		//设置标题
		((TextView) customActionBarView.findViewById(R.id.action_title)).setText(R.string.string_air_condition_detect);
		//右侧图标
		((ImageButton) customActionBarView.findViewById(R.id.right_icon)).setImageDrawable(null);
		//左侧箭头
		((ImageButton) customActionBarView.findViewById(R.id.left_icon)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through this activity's onBackPressed so the back event is reported.
				onBackPressed();
			}
		});
		actionBar.setCustomView(customActionBarView);
	}

	private boolean isNetworkAvailable() {
		// NetworkUtils reports "NO" when there is no connection; any other network type counts as
		// available.
		return !"NO".equals(NetworkUtils.getNetworkType(AirConditionDetecterActivity.this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//环境诊断
		case R.id.air_condition_detect_button: {
			//显示动画界面
			detectLayout.setVisibility(View.VISIBLE);
			isNetworkAvailable();
			// Reloads the device so the status and alarms reflect the moment of the click, not the
			// last resume.
			loadDeviceData();
			if (isNetworkAvailable()) {
				// Only READY and CONNECTED start the diagnosis; any other status leaves the detect
				// layout showing with nothing started.
				switch (netStatus){
					case OFFLINE:
						detectLayout.setVisibility(View.GONE);
						offlineLayout.setVisibility(View.VISIBLE);
						break;
					case READY: // a connected device that has reported its attributes
					case CONNECTED:
						offlineLayout.setVisibility(View.GONE);
						animImage.setVisibility(View.VISIBLE);
						pathAnimator.start();
						onlineText.setVisibility(View.INVISIBLE);
						detectButton.setVisibility(View.GONE);
						detectText1.setVisibility(View.VISIBLE);
						detectStatusText.setVisibility(View.VISIBLE);
						detectText2.setVisibility(View.VISIBLE);
						hintAnimation.start();
						//新建一个线程来模拟检测过程
						new Thread(new DetectThread()).start();

						// With no alarms, state "1", "0" or null gives the good text and OK image.
						// Any other state, e.g. "2", shows the clean layout with the optimize
						// text.
						if (alarmList == null || alarmList.size() == 0) {
							if (deviceState!=null) {
								if ("1".equals(deviceState) || "0".equals(deviceState)) {
									innerText.setText(R.string.string_air_condition_good);
									hintImage.setImageResource(R.drawable.air_condition_detecter_hint_check_ok);
									okLayout.setVisibility(View.VISIBLE);
								} else {
									cleanLayout.setVisibility(View.VISIBLE);
									innerText.setText(R.string.string_air_condition_optimize);
									hintImage.setImageResource(R.drawable.air_condition_detecter_hint_need_clean);
								}
							} else {
								innerText.setText(R.string.string_air_condition_good);
								hintImage.setImageResource(R.drawable.air_condition_detecter_hint_check_ok);
								okLayout.setVisibility(View.VISIBLE);
							}
						} else {
							// With alarms, a state outside "1" and "0" also shows the clean
							// layout; the fault list appears either way.
							if (deviceState!=null) {
								if ("1".equals(deviceState) || "0".equals(deviceState)) {
								} else {
									cleanLayout.setVisibility(View.VISIBLE);
								}
							}

							faultHintLayout.setVisibility(View.VISIBLE);
							// Three alarms, for example, give "3" followed by the fault-count
							// string.
							faultText.setText(alarmList.size() + getString(R.string.string_air_condition_fault_text));
							faultListView.setAdapter(new FaultListAdapter(getContext(), alarmList));

							faultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// Opens FaultRepairActivity for the tapped alarm, passing its
									// description as "desc" and its code as "code".
									Intent i = new Intent(getContext(), FaultRepairActivity.class);
									i.putExtra("desc", alarmList.get(position).getAlarmDesc());
									i.putExtra("code",alarmList.get(position).getAlarmCode());
									startActivity(i);
								}
							});
						}
						break;
					default:
						break;
				}
			} else {
				detectLayout.setVisibility(View.GONE);
				offlineLayout.setVisibility(View.VISIBLE);
			}

			// Reported on every press, whether or not detection started.
			EventReporter.reportClick(AirConditionDetecterActivity.this, "1001005702");
			break;
		}
		}
	}

	//检测过程
	private class DetectThread implements Runnable {
		@Override
		public void run() {
			// 45 steps at 130 ms each give about 5.85 s of status text, so the last step shows
			// shortly before the first results message arrives.
			for (int i = 0; i < 45; i++) {
				try {
					currentStep = alarmDescs[i];
					Thread.sleep(130);
					Message message = new Message();
					message.what = 0;	//更新UI
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Queued once per step, so the handler gets this message 45 times. The first,
				// about 6.13 s after the start, makes the swap; the later ones set the same
				// visibility again.
				handler.sendEmptyMessageDelayed(1, 6000);
			}
		}
	}

	//更新UI的handler
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				//update UI
				detectStatusText.setText(detectingLabel + currentStep);
				break;
			case 1:
				detectLayout.setVisibility(View.GONE);
				detectScrollView.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	
	private void openWebPage(String url, String title) {
		// The URL and title go to WebActivity as the "url" and "title" extras.
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}
	@Override
	protected void onDestroy() {
		// pathAnimator is null if the detect image was never laid out. Cancelling it ends the
		// infinite repeat.
		if (pathAnimator != null) {
			pathAnimator.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The back event is reported before the default handling finishes the activity.
		EventReporter.reportClick(AirConditionDetecterActivity.this, "1001005703");
		super.onBackPressed();
	}
}
