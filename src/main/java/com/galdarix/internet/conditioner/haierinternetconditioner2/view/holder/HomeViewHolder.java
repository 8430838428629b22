/*
 * Drives the home screen of HomeActivity: it looks up the activity's views, fills a device-group
 * pager through DevicesPagerAdapter, and keeps the title bar, page indicator dots, bottom device
 * menu, warning badge and a left sliding menu in step with the selected page. refreshPages builds
 * a new adapter from the application's group list and then calls onPageSelected(0), which is the
 * central refresh path for the title, scroll permission, indicator, bottom menu, settings views
 * and warnings. Touch and layout callbacks from MyViewPager and MyHomeFrameLayout show and hide
 * the bottom menu and record that state in static fields of HomeActivity. Profile and
 * device-location requests run on background threads and return through mHandler or onPostExecute
 * to redraw the left menu or continue the home-location flow. devicesGroupBeans,
 * devicesPagerAdapter and currentPageIndex are the state most methods read, and most
 * adapter-dependent actions do nothing until refreshPages has run.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HomeSelectDeviceActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SettingATTimerListActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SettingConditionListActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SettingPuriferListActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SleepTimerListActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.UserCenterActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.DevicesPagerAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Device;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceLocation;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.DeviceWarnContentBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.CheckUserInfoRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UpdateDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.CheckUserInfoResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UpdateDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.services.LocationService;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.DrawableUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.LogUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.WeatherPic;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.MyHomeFrameLayout;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.MyViewPager;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog.ShareToWeixinDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.MyHomeFrameLayoutChangeListener;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.slidingmenu.SlidingMenu;
import com.talderel.www.uHomeBBS.net.image.ImageDownloader;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.utils.DimensionPixelUtil;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class HomeViewHolder extends HomeBaseViewHolder implements
		MyHomeFrameLayoutChangeListener, ViewPager.OnPageChangeListener {
	/**
	 * Static, so every HomeViewHolder shares one downloader; it loads the left menu avatar in
	 * refreshUserInfo and setUserInfo.
	 */
	private static ImageDownloader imageDownloader = new ImageDownloader(true);
	/**
	 * Group list fetched from the application in refreshPages. The pager can hold more pages than
	 * this list (the last indicator dot always gets the add icon), so every lookup by
	 * currentPageIndex checks size first.
	 */
	private ArrayList<LocalGroupBean> devicesGroupBeans;

	/**
	 * Set by onPageSelected and reset to 0 by refreshPages when groups exist; read by the warning
	 * badge and title logic.
	 */
	public int currentPageIndex = 0;

	public View view_home_bottomShadow;
	public MyHomeFrameLayout frameLayout_activity_home;
	public TextView textView_homeTitle_rightText;
	public TextView textView_homeTitle_leftText;
	public LinearLayout rootView_linearLayout_home;
	public MyViewPager viewPager_home_devices;
	public LinearLayout linearLayout_activity_home_bottomMenu;
	public HorizontalScrollView horizontalScrollView_activity_home_bottomMenu;
	public DevicesPagerAdapter devicesPagerAdapter;
	public LinearLayout linearLayout_activity_home_pointRootView;
	public ImageButton imageButton_home_bbs;
	public ImageButton imageButton_homeTitle_menu;
	public TextView textView_homeTitle_centerText;
	public ImageButton imageButton_homeTitle_centerButton;
	public RelativeLayout layout_home_weather;
	public TextView textView_home_weather_temp;
	public ImageView imageView_home_weather_pic;
	public TextView textView_homeTitle_warnText;
	public LinearLayout linearLayout_homeTitle_warnTextRootView;

	/**
	 * Left sliding menu built in initLeftMenu; its content view and holder are stored in the next
	 * two fields and used by the profile and menu-section methods.
	 */
	public SlidingMenu leftMenu;
	public View leftMenuRootView;
	public LeftMenuViewHolder leftMenuViewHolder;
	/**
	 * Created lazily by shareInfo on first use and reused after that.
	 */
	public ShareToWeixinDialog dialog_sanheyi_share_toweixin;
	/**
	 * Starts at 20 and is replaced in the constructor by 20 dp in pixels; onShowBottomMenu uses it
	 * as the maximum height of the bottom shadow.
	 */
	private int shadowHeight = 20;

	/**
	 * Order matters: initView creates leftMenuViewHolder, which setUserInfo writes into, so it
	 * must run first. The cached profile is shown at once by setUserInfo, while GetUserInfoTask
	 * fetches a fresh one on its own thread and posts another setUserInfo when it finishes. Both
	 * steps run only when the app language equals Const.CHINSES_LANGUAGE, and the fetch also needs
	 * a real login.
	 */
	public HomeViewHolder(HomeActivity homeActivity) {
		super(homeActivity);
		shadowHeight = (int) DimensionPixelUtil.dip2px(homeActivity, 20);
		initView();
		if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst()
				.getLanguage())) {
			if (HaierApplication.getIntenst().isRealLogin()) {
				new GetUserInfoTask(homeActivity).start();
			}
			setUserInfo();
		}
	}

	/**
	 * Central refresh for a newly selected page: sets the group title, tells the adapter, enables
	 * or blocks the bottom-menu drag, picks the title style, shows a one-time hint image per
	 * device family, and then redraws the indicator, bottom menu, settings views and warning
	 * badge.
	 */
	@Override
	public void onPageSelected(int arg0) {
		LogUtil.d("homeTag", "onPageSelected:arg0=" + arg0);
		currentPageIndex = arg0;
		// An index past the end of the group list is a page with no group, so its title is cleared
		// instead of throwing IndexOutOfBoundsException.
		if(devicesGroupBeans != null && devicesGroupBeans.size() > currentPageIndex)
		{
			LocalGroupBean localGroupBean = devicesGroupBeans.get(currentPageIndex);
			// The literal group name "My Home" is swapped for a string resource so that group's
			// title follows the app language; any other name is shown as stored.
			textView_homeTitle_rightText.setText("My Home"
					.equals(localGroupBean.name) ? homeActivity
					.getString(R.string.string_general_sys_group_name)
					: localGroupBean.name);
		}
		else
		{
			textView_homeTitle_rightText.setText("");
		}
		if (devicesPagerAdapter != null) {
			devicesPagerAdapter.onPageSelected(arg0);
			// A page without a bottom menu blocks the drag gesture and forces the menu closed, so
			// a menu opened on the previous page cannot stay visible over it.
			boolean haveMenu = devicesPagerAdapter
					.haveBottomMenu(currentPageIndex);
			frameLayout_activity_home.setAllowedScroll(haveMenu);
			if (!haveMenu) {
				frameLayout_activity_home.hideBottomMenu();
			}

			if (devicesPagerAdapter.isAddDevicesPage(currentPageIndex)) {
				// 显示文本title
				showTextTitle();
			} else {
				// 显示切换按钮title
				showSwitchButtonTitle();
			}

			// Hints and the profile refresh happen only for a real login; other sessions skip this
			// whole block.
			if (HaierApplication.getIntenst().isRealLogin()) {
				if (Const.CHINSES_LANGUAGE.equals(HaierApplication
						.getIntenst().getLanguage())) {
					setUserInfo();
				}

				// Each family of type codes shares one preferences flag, and the flag is written
				// before showImage so the hint appears once even if the user never dismisses it.
				// For example, the first visit to a 112 page finds no "yes", stores it and shows
				// the air-conditioner hint; a later visit to a 116 page finds "yes" and shows
				// nothing. Codes not listed here show no hint.
				switch (devicesPagerAdapter.getCurrentDevice()) {
				case 111:
				case 112:
				case 116:
				case 117:
				case 118:
				case 119: {
					String bindFirstString = SharedPreferencesUtil
							.getinstance(homeActivity).getString(
									"have_show_airConditon_opeartion_already");
					if (!"yes".equals(bindFirstString)) {
						SharedPreferencesUtil.getinstance(homeActivity)
								.setString(
										"have_show_airConditon_opeartion_already",
										"yes");
						homeActivity
								.showImage(R.drawable.icon_home_option_aircondtion_leftmenu);
					}
				}
					break;
				case 113: {
					String jinghuaqiString = SharedPreferencesUtil
							.getinstance(homeActivity).getString(
									"have_show_jinghuaqi_opeartion_already");
					if (!"yes".equals(jinghuaqiString)) {
						SharedPreferencesUtil.getinstance(homeActivity)
								.setString(
										"have_show_jinghuaqi_opeartion_already",
										"yes");
						homeActivity
								.showImage(R.drawable.icon_home_option_jinghuaqi_leftmenu);
					}
				}
					break;
				case 114:
				case 122:
				case 123: {
					String sanheyiString = SharedPreferencesUtil
							.getinstance(homeActivity).getString(
									"have_show_sanheyi_opeartion_already");
					if (!"yes".equals(sanheyiString)) {
						SharedPreferencesUtil.getinstance(homeActivity)
								.setString(
										"have_show_sanheyi_opeartion_already",
										"yes");
						homeActivity
								.showImage(R.drawable.icon_home_option_sanheyi_o);
					}
				}
					break;
				// 卓境，无通知用户
				}
			}
		}

		// These four refreshes run even when the adapter is null, since each one checks its own
		// state.
		selectBottomPointGroupViewsItem(currentPageIndex);
		refreshBottomMenuDevicesTextView();
		refreshDeviceSettings();
		refreshDevicesWarnView();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		LogUtil.d("homeTag", "onPageScrollStateChanged:arg0=" + arg0);
	}

	/**
	 * arg2 is the pixel offset of the drag. Below 20 raw pixels (not dp, unlike shadowHeight) the
	 * pager is scrolled back by that offset and the shared distance is stored as 0; otherwise the
	 * offset itself is stored. For example, offset 12 gives scrollBy(-12, 0) and distance 0, while
	 * offset 35 stores 35.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (arg2 < 20) {
			if (viewPager_home_devices != null) {
				viewPager_home_devices.scrollBy(-arg2, 0);
			}
			HomeActivity.currentScrolledXDistance = 0;
		} else {
			HomeActivity.currentScrolledXDistance = arg2;
		}
		LogUtil.d("homeTag", "onPageScrolled:arg0=" + arg0 + "\targ1=" + arg1
				+ "\targ2=" + arg2);
	}

	/**
	 * Called with the current menu height while the menu opens. Both views are cast to
	 * FrameLayout.LayoutParams, so they must sit in a FrameLayout. The shadow takes the smaller of
	 * menuHeight and shadowHeight: with shadowHeight 60, menuHeight 35 gives a 35 px shadow and
	 * menuHeight 200 gives 60 px.
	 */
	@Override
	public void onShowBottomMenu(int menuHeight) {
		if (horizontalScrollView_activity_home_bottomMenu != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) horizontalScrollView_activity_home_bottomMenu
					.getLayoutParams();
			FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view_home_bottomShadow
					.getLayoutParams();
			params.height = menuHeight;
			params2.height = menuHeight < shadowHeight ? menuHeight : shadowHeight;
			view_home_bottomShadow.setLayoutParams(params2);
			horizontalScrollView_activity_home_bottomMenu
					.setLayoutParams(params);
			viewPager_home_devices.invalidate();
			horizontalScrollView_activity_home_bottomMenu.invalidate();
		}
	}

	/**
	 * The device list is rebuilt before the menu appears so the labels and offline marks match the
	 * current statuses.
	 */
	@Override
	public void onStartShowBottomMenu() {
		refreshBottomMenuDevicesTextView();
		HomeActivity.isShowingBottomMen = true;
	}

	@Override
	public void onStartHideBottomMenu() {
		HomeActivity.isShowingBottomMen = false;
	}

	/**
	 * initLeftMenu runs first so leftMenuViewHolder exists before any later step can use it. The
	 * view lookups must come before the listeners and the closing refreshBBSButton and
	 * refreshWeather calls, which all reference these fields.
	 */
	private void initView() {
		initLeftMenu();
		view_home_bottomShadow = homeActivity
				.findViewById(R.id.view_home_bottomShadow);
		textView_homeTitle_rightText = (TextView) homeActivity
				.findViewById(R.id.textView_homeTitle_rightText);
		rootView_linearLayout_home = (LinearLayout) homeActivity
				.findViewById(R.id.rootView_linearLayout_home);
		viewPager_home_devices = (MyViewPager) homeActivity
				.findViewById(R.id.viewPager_home_devices);
		linearLayout_activity_home_bottomMenu = (LinearLayout) homeActivity
				.findViewById(R.id.linearLayout_activity_home_bottomMenu);
		linearLayout_activity_home_pointRootView = (LinearLayout) homeActivity
				.findViewById(R.id.linearLayout_activity_home_pointRootView);
		horizontalScrollView_activity_home_bottomMenu = (HorizontalScrollView) homeActivity
				.findViewById(R.id.horizontalScrollView_activity_home_bottomMenu);
		frameLayout_activity_home = (MyHomeFrameLayout) homeActivity
				.findViewById(R.id.frameLayout_activity_home);
		imageButton_homeTitle_centerButton = (ImageButton) homeActivity
				.findViewById(R.id.imageButton_homeTitle_centerButton);
		imageButton_home_bbs = (ImageButton) homeActivity
				.findViewById(R.id.imageButton_home_bbs);
		imageButton_homeTitle_menu = (ImageButton) homeActivity
				.findViewById(R.id.imageButton_homeTitle_menu);
		textView_homeTitle_centerText = (TextView) homeActivity
				.findViewById(R.id.textView_homeTitle_centerText);
		textView_homeTitle_leftText = (TextView) homeActivity
				.findViewById(R.id.textView_homeTitle_leftText);
		textView_homeTitle_warnText = (TextView) homeActivity
				.findViewById(R.id.textView_homeTitle_warnText);
		linearLayout_homeTitle_warnTextRootView = (LinearLayout) homeActivity
				.findViewById(R.id.linearLayout_homeTitle_warnTextRootView);

		layout_home_weather = (RelativeLayout) homeActivity
				.findViewById(R.id.layout_home_weather);
		textView_home_weather_temp = (TextView) homeActivity
				.findViewById(R.id.textView_home_weather_temp);
		imageView_home_weather_pic = (ImageView) homeActivity
				.findViewById(R.id.imageView_home_weather_pic);

		textView_homeTitle_centerText.setText(R.string.string_home_title_addDevices);
		viewPager_home_devices.setOnPageChangeListener(this);
		frameLayout_activity_home.setOnLayoutChangeListener(this);

		/**
		 * 触摸事件处理，如果需要处理则返回true，否则返回false
		 * 
		 * true :已经处理好，不需要操作FrameLayout
		 * 
		 * false :是否都在FrameLayout处理，值返回false
		 */
		viewPager_home_devices.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Starts as consumed. It is released to the pager only when the bottom menu is
				// hidden and no temperature edit is active; in that case the frame layout also
				// receives the event so it can track a drag that opens the menu.
				boolean handled = true;
				// On every touch down the current page's mode and wind popups are closed first,
				// whichever branch follows.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					IHomePagerViewHolder viewHolder = devicesPagerAdapter
							.getCurrentViewHolder();
					if (viewHolder != null) {
						viewHolder.hideModeItems();
						viewHolder.hideWindItems();
					}
				}
				// While the menu is showing, a touch down closes it and the event stays consumed,
				// so the pager does not turn the page. In any other menu state the event is also
				// consumed.
				if (frameLayout_activity_home.isHideBootomMenu()) {
					// 底部菜单隐藏
					if (!homeActivity.isEdittingTemperature()) {
						frameLayout_activity_home.onTouchEvent(event);
						handled = false;
					}
				} else if (frameLayout_activity_home.isShowingBootomMenu()) {
					// 底部菜单显示中
					if (event != null
							&& event.getAction() == MotionEvent.ACTION_DOWN) {
						frameLayout_activity_home.hideBottomMenu();
					}
				}
				return handled;
			}
		});

		refreshBBSButton();
		refreshWeather();
	}

	/**
	 * 刷新天气
	 */
	public void refreshWeather() {
		if (!TextUtils.isEmpty(SharedPreferencesUtil.getinstance(homeActivity)
				.getString("_weather_weather"))
				&& !TextUtils
						.isEmpty(SharedPreferencesUtil
								.getinstance(homeActivity).getString(
										"_weather_temp"))) {
			textView_home_weather_temp.setText(SharedPreferencesUtil
					.getinstance(homeActivity).getString("_weather_temp"));
			Bitmap img = WeatherPic.getSmallPic(homeActivity,
					SharedPreferencesUtil.getinstance(homeActivity).getString(
							"_weather_weather"));
			if (img != null) {
				Drawable drawable = new BitmapDrawable(img);
				imageView_home_weather_pic.setImageDrawable(drawable);
			}
		} else {
			textView_home_weather_temp.setText("-/-");
		}
	}

	/**
	 * 刷新bbs图标
	 */
	public void refreshBBSButton() {
		if (HaierApplication.getIntenst().isRealLogin()) {
			if (SharedPreferencesUtil.getinstance(homeActivity).getBoolean(
					"haier_isHaveNewBlog")) {
				imageButton_home_bbs
						.setImageResource(R.drawable.icon_home_bbs_point);
			} else {
				imageButton_home_bbs.setImageResource(R.drawable.icon_home_bbs);
			}

			if (Const.CHINSES_LANGUAGE.equals(HaierApplication
					.getIntenst().getLanguage())) {
				imageButton_home_bbs.setVisibility(View.VISIBLE);
			} else {
				imageButton_home_bbs.setVisibility(View.GONE);
			}
		} else {
			imageButton_home_bbs.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化左侧边栏
	 * 
	 */
	private void initLeftMenu() {
		leftMenu = new SlidingMenu(homeActivity);
		leftMenu.setMode(SlidingMenu.LEFT);
		leftMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			@Override
			public void onOpen() {
				reresheLeftMenuViews();
			}
		});
		leftMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		leftMenu.setShadowWidthRes(R.dimen.shadow_width);
		leftMenu.setShadowDrawable(R.drawable.shadow);
		leftMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		leftMenu.setFadeDegree(0.35f);
		leftMenu.attachToActivity(homeActivity, SlidingMenu.SLIDING_CONTENT);
		leftMenuRootView = homeActivity.getLayoutInflater().inflate(
				R.layout.layout_leftmenu, null);
		leftMenu.setMenu(leftMenuRootView);
		leftMenuViewHolder = new LeftMenuViewHolder();
		leftMenuViewHolder.initViews(leftMenuRootView);
	}

	/**
	 * 点击左侧按钮事件处理
	 */
	public void togoleLeftMenu() {
		if (leftMenu != null) {
			if (leftMenu.isMenuShowing()) {
				leftMenu.showContent(true);
			} else {
				leftMenu.showMenu(true);
				frameLayout_activity_home.hideBottomMenu();
			}
		}
	}

	/**
	 * 刷新用户信息
	 */
	public void refreshUserInfo() {
		String newnickname = SharedPreferencesUtil.getinstance(homeActivity)
				.getString(
						"nickName_"
								+ HaierApplication.getIntenst().getUserId_2());
		String avatarurl = SharedPreferencesUtil.getinstance(homeActivity)
				.getString(
						"_header_url"
								+ HaierApplication.getIntenst().getUserId_2());
		Drawable defaultDrawable = homeActivity.getResources().getDrawable(
				R.drawable.luntan_header_default);
		imageDownloader
				.download(
						avatarurl,
						leftMenuViewHolder.imageView_home_leftMenu_userHead,
						defaultDrawable,
						leftMenuViewHolder.imageView_home_leftMenu_userHead
								.getWidth(),
						leftMenuViewHolder.imageView_home_leftMenu_userHead
								.getHeight(), 0f);
		leftMenuViewHolder.textView_home_leftMenu_userName
				.setText(newnickname);
	}

	/**
	 * 开关设备
	 */
	public void switchDevices() {
		if (devicesPagerAdapter != null) {
			IHomePagerViewHolder homePagerViewHolder = devicesPagerAdapter
					.getCurrentViewHolder();
			if (homePagerViewHolder != null) {
				int statues = devicesPagerAdapter.getCurrentDeviceStatues();
				// Each call posts its own reset. If the method runs at 0 s and again at 3 s, the
				// first reset clears the flag at 5 s, only 2 s after the second call.
				RunningDataUtil.isNeedShowOptionInfo = true;
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						RunningDataUtil.isNeedShowOptionInfo = false;
					}
				}, 5000);
				if (statues == 200) {
					homePagerViewHolder.openDevice(true);
				} else if (statues == 400) {
					homePagerViewHolder.closeDevice(true);
				} else if (statues == 201) {
					homePagerViewHolder.offline();
				}
			}
		}
	}

	/**
	 * 打开账号管理页面
	 */
	public void openUserInfo() {
		if (homeActivity != null) {
			Intent intent = new Intent(homeActivity, UserCenterActivity.class);
			intent.putExtra(
					"_header_url"
							+ HaierApplication.getIntenst().getUserId_2(),
					leftMenuViewHolder.textView_home_leftMenu_userName
							.getText().toString());
			intent.putExtra("usernickname", leftMenuViewHolder.textView_home_leftMenu_userName.getText()
					.toString());
			homeActivity.startActivityForResult(intent, 100);
		}
	}

	/**
	 * Plain Thread that fetches the user profile and caches avatar and nickname under the per-user
	 * keys. setUserInfo is posted to mHandler whether or not the fetch worked, so the left menu
	 * always redraws from the cache on the handler's thread.
	 */
	public class GetUserInfoTask extends Thread {
		Context context;

		public GetUserInfoTask(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			super.run();
			CheckUserInfoResult checkUserInfoResult = null;
			try {
				CheckUserInfoRequest request = new CheckUserInfoRequest("0",
						"0");
				checkUserInfoResult = HaierAirNetLib.getInstance(context)
						.getCheckUserInfoResult(request,
								HaierApplication.getIntenst().getUserId_2());
			} catch (HttpRequestException e) {
				// On any of the caught exceptions the result stays null and the cached profile is
				// left unchanged.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
			}
			if (checkUserInfoResult != null && checkUserInfoResult.user != null
					&& checkUserInfoResult.user.userProfile != null) {
				SharedPreferencesUtil
						.getinstance(homeActivity)
						.setString(
								"_header_url"
										+ HaierApplication.getIntenst()
												.getUserId_2(),
								checkUserInfoResult.user.userProfile.avatar);
				SharedPreferencesUtil
						.getinstance(homeActivity)
						.setString(
								"nickName_"
										+ HaierApplication.getIntenst()
												.getUserId_2(),
								checkUserInfoResult.user.userProfile.nickName);
			}

			mHandler.post(new Runnable() {

				@Override
				public void run() {
					setUserInfo();
				}
			});
		}

	}

	/**
	 * Opens the timer list that matches the current device family. It first requires a real login,
	 * at least one group and a status other than 201; each failed check shows its own toast. Codes
	 * outside the three families in the switch, such as 115, open nothing. The analytics event is
	 * counted on every call, including refused ones.
	 */
	public void settingTimer() {
		MobclickAgent.onEvent(homeActivity.getBaseContext(),
				"timing_pv_count");
		if (homeActivity != null) {
			if (HaierApplication.getIntenst().isRealLogin()) {
				if (devicesGroupBeans == null
						|| devicesGroupBeans.size() == 0) {
					ToastAlone.showToast(homeActivity,
							R.string.string_toast_leftmenu_nodevice,
							Toast.LENGTH_SHORT);
				} else if (devicesPagerAdapter != null) {
					DeviceSettings deviceSettings = devicesPagerAdapter
							.getCurrentDeviceSettings();
					int status = deviceSettings
							.getCurrentStatus(homeActivity);
					if (201 == status) {
						ToastAlone.showToast(homeActivity,
								R.string.string_toast_noSuchFun_closedOrOffline,
								Toast.LENGTH_SHORT);
					} else {
						switch (devicesPagerAdapter.getCurrentDevice()) {
						case 111:
						case 112:
						case 116:
						case 117:
						case 118:
						case 119: {
							homeActivity.startActivity(new Intent(homeActivity,
									SettingConditionListActivity.class));
						}
							break;
						case 113:
						case 121: {
							homeActivity.startActivity(new Intent(homeActivity,
									SettingPuriferListActivity.class));
						}
							break;
						case 114:
						case 122:
						case 123: {
							homeActivity.startActivity(new Intent(homeActivity,
									SettingATTimerListActivity.class));
						}
							break;
						default:
							break;
						}
					}
				}
			} else {
				ToastAlone.showToast(homeActivity,
						R.string.string_toast_vertral_notAllowed,
						Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Opens SleepTimerListActivity with the current group id and device MAC as extras. Statuses
	 * 200 and 201 are refused with a toast. Only the air-conditioner codes and 113/121 start the
	 * activity; every other type does nothing.
	 */
	public void openSleepTimerListActivity() {
		if (HaierApplication.getIntenst().isRealLogin()) {
			if (devicesGroupBeans == null
					|| devicesGroupBeans.size() == 0) {
				ToastAlone.showToast(homeActivity,
						R.string.string_toast_leftmenu_nodevice,
						Toast.LENGTH_SHORT);
			} else if (devicesPagerAdapter != null) {
				DeviceSettings deviceSettings = devicesPagerAdapter
						.getCurrentDeviceSettings();
				if (deviceSettings != null) {
					int status = deviceSettings.getCurrentStatus(homeActivity);
					if (200 == status
							|| 201 == status) {
						ToastAlone
								.showToast(
										homeActivity,
										R.string.string_toast_noSuchFun_closedOrOffline,
										Toast.LENGTH_SHORT);
					} else {
						Intent intent = new Intent(homeActivity,
								SleepTimerListActivity.class);
						if (devicesPagerAdapter.getCurrentGroupBean() != null) {
							DeviceSettings settings = devicesPagerAdapter
									.getCurrentDeviceSettings();
							if (settings != null) {
								intent.putExtra("devices_groupId",
										settings.groupId);
								if (settings.device != null) {
									intent.putExtra("device_mac",
											settings.device.mac);
								}
							}
						}

						switch (devicesPagerAdapter.getCurrentDevice()) {
						case 111:
						case 112:
						case 116:
						case 117:
						case 118:
						case 119: {
							homeActivity.startActivity(intent);
						}
							break;
						case 113:
						case 121: {
							homeActivity.startActivity(intent);
						}
						default:
							break;
						}
					}
				}
			}
		} else {
			ToastAlone.showToast(homeActivity,
					R.string.string_toast_vertral_notAllowed, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 将title设置为切换按钮样样式
	 * 
	 */
	public void showSwitchButtonTitle() {
		imageButton_homeTitle_centerButton.setVisibility(View.VISIBLE);
		imageButton_homeTitle_menu.setVisibility(View.VISIBLE);
		textView_homeTitle_centerText.setVisibility(View.GONE);
		if (leftMenu != null) {
			leftMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		}
		refreshTitleSettingButton();
	}

	/**
	 * 将title设置为显示文本样式
	 * 
	 */
	public void showTextTitle() {
		imageButton_homeTitle_centerButton.setVisibility(View.GONE);
		textView_homeTitle_centerText.setVisibility(View.VISIBLE);
		if (devicesGroupBeans == null || devicesGroupBeans.size() == 0) {
			imageButton_homeTitle_menu.setVisibility(View.VISIBLE);
		} else {
			imageButton_homeTitle_menu.setVisibility(View.GONE);
		}
		if (leftMenu != null) {
			leftMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
		refreshTitleSettingButton();
	}

	/**
	 * Runs on the activity's uiHandler, so callers on any thread can use it. The adapter is
	 * checked again when the runnable runs. It clears the flag that switchDevices sets, changes
	 * the device shown in the current group, then refreshes the page's info views and the bottom
	 * menu highlight.
	 */
	public void setShowingDevice(final int currentIndex) {
		if (devicesPagerAdapter != null) {
			homeActivity.uiHandler.post(new Runnable() {
				@Override
				public void run() {
					if (devicesPagerAdapter != null) {
						RunningDataUtil.isNeedShowOptionInfo = false;
						devicesPagerAdapter
								.changeDeviceInShowingGroup(currentIndex);
						devicesPagerAdapter
								.refreshCurrentShowingPageSettingsShowInfoViews();
						refreshBottomMenuDevicesTextView();
					}
				}
			});
		}
	}

	/**
	 * Posted to the UI handler. Any Exception from setting the resource, for example an id that
	 * does not exist, is printed and dropped, and the background is left unchanged.
	 */
	public void setBackgroundDrawableResource(final int resId) {
		homeActivity.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					rootView_linearLayout_home.setBackgroundResource(resId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Asks the current page's view holder to redraw its settings info; does nothing without an
	 * adapter or holder.
	 */
	private void refreshDeviceSettings() {
		if (devicesPagerAdapter != null) {
			IHomePagerViewHolder viewHolder = devicesPagerAdapter
					.getCurrentViewHolder();
			if (viewHolder != null) {
				viewHolder.refreshSettingsShowInfoViews();
			}
		}
	}

	/**
	 * 通过设备类型刷新左侧边栏下部
	 */
	private void reresheLeftMenuViews() {
		if (devicesPagerAdapter != null) {
			switch (devicesPagerAdapter.getCurrentDevice()) {
			case 111:
			case 112:
			case 116:
			case 117:
			case 118:
			case 119: {
				if (leftMenuViewHolder != null) {
					leftMenuViewHolder.showAirConditioinMenu();
				}
			}
				break;
			case 115: {
				if (leftMenuViewHolder != null) {
					leftMenuViewHolder.showDesktopConditioinMenu();
				}
			}
				break;
			case 113: {
				if (leftMenuViewHolder != null) {
					leftMenuViewHolder.showJinghuaqiMenu();
				}
			}
				break;
			case 121: {
				if (leftMenuViewHolder != null) {
					leftMenuViewHolder.showJinghuaqiNewMenu();
				}
			}
				break;
			case 114:
			case 122:
			case 123: {
				if (leftMenuViewHolder != null) {
					leftMenuViewHolder.showSanheyiMenu();
				}
			}
				break;
			}
		}

		if (devicesGroupBeans == null
				|| devicesGroupBeans.size() == 0) {
			leftMenuViewHolder.showAirConditioinMenu();
		}
	}

	private void refreshTitleSettingButton() {
		ArrayList<LocalGroupBean> localGroupBeans = HaierApplication
				.getIntenst().getDeviceGroupArrayList();
		if (HaierApplication.getIntenst().isRealLogin()
				&& localGroupBeans != null) {
			for (LocalGroupBean groupBean : localGroupBeans) {
				if (groupBean != null && groupBean.deviceSettings != null) {
					for (DeviceSettings settings : groupBean.deviceSettings) {
						if (settings != null && settings.device != null) {
							break;
						}
					}
				}
			}
		}

	}

	/**
	 * Counts warning items across every MAC in the current group's alarm map, skipping the five
	 * listed codes, and shows that count in the title badge; a count of 0 hides the badge. For
	 * example, two devices with 3 and 1 items, one of which is "521007", show 3.
	 */
	public void refreshDevicesWarnView() {
		if (currentPageIndex >= 0 && devicesGroupBeans != null
				&& devicesGroupBeans.size() > currentPageIndex) {
			LocalGroupBean groupBean = devicesGroupBeans.get(currentPageIndex);
			if (groupBean != null) {
				HashMap<String, DeviceWarnContentBean> result = groupBean
						.getDeviceAlarmHashMap();
				IHomePagerViewHolder viewHolder = devicesPagerAdapter
						.getCurrentViewHolder();
				// When the group or the current holder's device is missing, neither the badge nor
				// the page warnings are touched.
				if (viewHolder != null
						&& viewHolder.getDeviceSettings() != null
						&& viewHolder.getDeviceSettings().device != null) {
					int currentDevcie = viewHolder.getDeviceSettings().device
							.getCurrentDevice();
					if (result != null) {
						// For codes 114/122/123 the holder is cast to SanheyiPageViewHolder, so
						// the pages for those codes must use that holder class. Its warning views
						// are refreshed here and again in the else branch below, whether or not an
						// alarm map exists.
						switch (currentDevcie) {
						case 114:
						case 122:
						case 123: {
							SanheyiPageViewHolder sanheyiPageViewHolder = (SanheyiPageViewHolder) viewHolder;
							sanheyiPageViewHolder.refreshWarningViews();
						}
							break;
						default:
							break;
						}

						// Count and visibility are updated inside one block that is locked on the
						// badge root view.
						synchronized (linearLayout_homeTitle_warnTextRootView) {
							if (linearLayout_homeTitle_warnTextRootView != null
									&& textView_homeTitle_warnText != null) {

								HashMap<String, DeviceWarnContentBean> tempHashMap = groupBean
										.getDeviceAlarmHashMap();
								int warnCount = 0;
								if (tempHashMap != null
										&& tempHashMap.keySet() != null) {
									Set<String> macSet = tempHashMap.keySet();
									for (String macString : macSet) {
										DeviceWarnContentBean contentBean = tempHashMap
												.get(macString);
										if (contentBean != null
												&& contentBean.warnContentItemBeans != null) {
											ArrayList<DeviceWarnContentBean.DeviceWarnContentItemBean> warnContentItemBean = contentBean.warnContentItemBeans;
											for (DeviceWarnContentBean.DeviceWarnContentItemBean deviceWarnContentItemBean : warnContentItemBean) {
												// 以下预警码不计入预警个数
												if (!"521006".equals(deviceWarnContentItemBean.warnCode)
														&& !"521007".equals(deviceWarnContentItemBean.warnCode)
														&& !"521008".equals(deviceWarnContentItemBean.warnCode)
														&& !"521009".equals(deviceWarnContentItemBean.warnCode)
														&& !"52100a".equals(deviceWarnContentItemBean.warnCode)) {
													warnCount++;
												}
											}
										}
									}
								}

								if (warnCount > 0) {
									linearLayout_homeTitle_warnTextRootView
											.setVisibility(View.VISIBLE);
									textView_homeTitle_warnText.setText(String
											.valueOf(warnCount));
								} else {
									linearLayout_homeTitle_warnTextRootView
											.setVisibility(View.GONE);
								}
							}
						}
					} else {
						switch (currentDevcie) {
						case 114:
						case 122:
						case 123: {
							SanheyiPageViewHolder sanheyiPageViewHolder = (SanheyiPageViewHolder) viewHolder;
							sanheyiPageViewHolder.refreshWarningViews();
						}
							break;
						default:
							break;
						}
					}
				}
			}
		} else if (linearLayout_homeTitle_warnTextRootView != null) {
			linearLayout_homeTitle_warnTextRootView.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新所有设备所在布局界面
	 */
	public void refreshPages() {
		devicesGroupBeans = ((HaierApplication) homeActivity.getApplication())
				.getDeviceGroupArrayList();
		devicesPagerAdapter = new DevicesPagerAdapter(homeActivity);
		devicesPagerAdapter.setAdapterListener(homeActivity);
		if (devicesGroupBeans != null && devicesGroupBeans.size() > 0) {
			devicesPagerAdapter.addPageList(devicesGroupBeans);
			currentPageIndex = 0;
			showSwitchButtonTitle();
		} else {
			frameLayout_activity_home.hideBottomMenu();
			frameLayout_activity_home.setAllowedScroll(false);
			if (devicesPagerAdapter.isAddDevicesPage(currentPageIndex)) {
				// 显示文本title
				showTextTitle();
			} else {
				// 显示切换按钮title
				showSwitchButtonTitle();
			}
		}
		viewPager_home_devices.setAdapter(devicesPagerAdapter);
		refreshBottomPointGroupViews();
		selectBottomPointGroupViewsItem(0);
		onPageSelected(0);
		devicesPagerAdapter.changeDeviceInShowingGroup(0);
	}

	/**
	 * 刷新ViewPager指示图标所在View
	 */
	public void refreshBottomPointGroupViews() {
		if (devicesPagerAdapter != null) {
			int pageCount = devicesPagerAdapter.getCount();
			linearLayout_activity_home_pointRootView.removeAllViews();
			Drawable pointDrawable = homeActivity.getResources().getDrawable(
					R.drawable.icon_home_point);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int) DimensionPixelUtil.dip2px(homeActivity,
					2);
			params.rightMargin = (int) DimensionPixelUtil.dip2px(homeActivity,
					2);
			for (int i = 0; i < pageCount; i++) {
				ImageView pointImageView = new ImageView(homeActivity);
				pointImageView.setLayoutParams(params);
				if (i == (pageCount - 1)) {
					pointImageView
							.setImageResource(R.drawable.icon_home_point_add);

				} else {
					pointImageView.setImageDrawable(pointDrawable);
				}
				linearLayout_activity_home_pointRootView.addView(pointImageView);
			}
		}
	}

	/**
	 * 刷新底部菜单设备列表
	 */
	public void refreshBottomMenuDevicesTextView() {
		if (linearLayout_activity_home_bottomMenu != null
				&& devicesPagerAdapter != null) {
			linearLayout_activity_home_bottomMenu.removeAllViews();
			DevicePageViewHolder pageViewHolder = devicesPagerAdapter
					.getPageHolder();
			if (pageViewHolder != null) {
				List<DeviceSettings> deviceBeans = pageViewHolder
						.getDeviceBeans();

				if (homeActivity == null || deviceBeans == null) {
					return;
				}

				final int padding = homeActivity
						.getResources()
						.getDimensionPixelSize(
								R.dimen.dimen_home_airConditionPageview_padding_bottomMenu);
				int showingIndex = devicesPagerAdapter
						.getCurrentShowingDeviceIndex();
				int i = 0;
				final int colorGreen = homeActivity.getResources().getColor(
						R.color.color_general_textColor_green);
				final int colorWhiteTran = homeActivity.getResources()
						.getColor(R.color.color_general_white_tran);

				final String homeDeviceMacString = HaierApplication
						.getIntenst().getHomeDeviceMac();

				for (final DeviceSettings deviceBean : deviceBeans) {
					if (deviceBean == null || deviceBean.device == null) {
						continue;
					}

					LinearLayout layout = new LinearLayout(homeActivity);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					TextView deviceTextView = new TextView(homeActivity);
					TextView onlineTextView = new TextView(homeActivity);
					layout.addView(onlineTextView);
					layout.addView(deviceTextView);

					final int currentIndex = i;
					deviceTextView
							.setTextAppearance(homeActivity,
									R.style.style_home_bottomMenu_textview);
					onlineTextView
							.setTextAppearance(
									homeActivity,
									R.style.style_home_bottomMenuOnline_textview);
					onlineTextView.setPadding(
							0,
							(int) DimensionPixelUtil.dip2px(homeActivity,
									10), 0, 0);
					// The label always shows the offline text and appears only when the status is
					// 201. Otherwise it is INVISIBLE rather than GONE, so it still takes up space
					// and the names stay level across columns.
					onlineTextView.setText(R.string.string_home_offline);
					deviceTextView.setText(deviceBean.device.name);
					deviceTextView.setPadding(padding, padding, padding,
							padding);
					boolean isshow = false;
					if (i == showingIndex) {
						deviceTextView.setTextColor(colorGreen);
						isshow = true;
						onlineTextView.setTextColor(colorGreen);
					} else {
						deviceTextView.setTextColor(colorWhiteTran);
						onlineTextView.setTextColor(colorWhiteTran);
					}

					if (deviceBean.getCurrentStatus(homeActivity) == 201) {
						onlineTextView.setVisibility(View.VISIBLE);
					} else {
						onlineTextView.setVisibility(View.INVISIBLE);
					}

					// A tap shows this device through setShowingDevice, which runs on the UI
					// handler and ends by rebuilding this same menu.
					deviceTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setShowingDevice(currentIndex);
						}
					});

					boolean isHomeDevcie = false;
					// An empty stored home MAC never matches a device, so no device gets the home
					// icon.
					if (!TextUtils.isEmpty(homeDeviceMacString)
							&& homeDeviceMacString
									.equals(deviceBean.device.mac)) {
						isHomeDevcie = true;
					}

					// Air-conditioner codes start the set-as-home flow; other known families only
					// show a toast. Returning false leaves the long press unconsumed, so the
					// platform can still deliver the click when the finger lifts, which also
					// selects the device.
					deviceTextView
							.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									switch (deviceBean.device
											.getCurrentDevice()) {
									case 111:
									case 112:
									case 116:
									case 117:
									case 118:
									case 119: {
										checkHomeDevice(deviceBean.device);
									}
										break;
									case 113:
									case 121: {
										ToastAlone
												.showToast(
														homeActivity,
														R.string.string_toast_jinghuaqiCantSetHome,
														Toast.LENGTH_SHORT);
									}
										break;
									case 114:
									case 122:
									case 123: {
										ToastAlone
												.showToast(
														homeActivity,
														R.string.string_toast_sanheyiCantSetHome,
														Toast.LENGTH_SHORT);
									}
										break;
									case 115: {
										ToastAlone
												.showToast(
														homeActivity,
														R.string.string_toast_airConditionDescktop_cantSetHome,
														Toast.LENGTH_SHORT);
									}
										break;
									default:
										break;
									}
									return false;
								}
							});
					i++;
					// Air-conditioner codes get one of four icons from getAirState (home or not,
					// highlighted or not). Other families choose only between highlighted and
					// normal. Codes not listed get no icon.
					switch (deviceBean.device.getCurrentDevice()) {
					case 111: {
						deviceTextView.setCompoundDrawables(null,
								DrawableUtil.getBoundsDrawable(homeActivity,
										getAirState(111, isHomeDevcie, isshow)),
								null, null);
					}
						break;
					case 112: {
						deviceTextView.setCompoundDrawables(null,
								DrawableUtil.getBoundsDrawable(homeActivity,
										getAirState(112, isHomeDevcie, isshow)),
								null, null);
					}
						break;
					case 113:
					case 121: {
						deviceTextView
								.setCompoundDrawables(
										null,
										DrawableUtil.getBoundsDrawable(
												homeActivity,
												isshow ? R.drawable.icon_home_bottom_menu_jinghuaqi_green
														: R.drawable.icon_home_bottom_menu_jinghuaqi),
										null, null);
					}
						break;
					case 114:
					case 122:
					case 123: {
						deviceTextView
								.setCompoundDrawables(
										null,
										DrawableUtil.getBoundsDrawable(
												homeActivity,
												isshow ? R.drawable.icon_home_bottom_menu_sanheyi_green
														: R.drawable.icon_home_bottom_menu_sanheyi),
										null, null);
						// 刷新预警信息
						refreshDevicesWarnView();
					}
						break;
					case 115: {
						deviceTextView.setCompoundDrawables(
								null,
								DrawableUtil.getBoundsDrawable(
										homeActivity,
										isshow ? R.drawable.icon_home_bottom_menu_aircondition_desktop_green
												: R.drawable.icon_home_bottom_menu_aircondition_desktop), null,
								null);
					}
						break;
					case 116: {
						deviceTextView.setCompoundDrawables(null,
								DrawableUtil.getBoundsDrawable(homeActivity,
										getAirState(116, isHomeDevcie, isshow)),
								null, null);
					}
						break;
					case 117: {
						deviceTextView.setCompoundDrawables(null,
								DrawableUtil.getBoundsDrawable(homeActivity,
										getAirState(117, isHomeDevcie, isshow)),
								null, null);
					}
						break;
					case 118: {
						deviceTextView.setCompoundDrawables(null,
								DrawableUtil.getBoundsDrawable(homeActivity,
										getAirState(118, isHomeDevcie, isshow)),
								null, null);
					}
						break;
					case 119: {
						deviceTextView.setCompoundDrawables(null,
								DrawableUtil.getBoundsDrawable(homeActivity,
										getAirState(119, isHomeDevcie, isshow)),
								null, null);
					}
						break;
					default:
						break;
					}

					deviceTextView.setGravity(Gravity.CENTER_HORIZONTAL);
					onlineTextView.setGravity(Gravity.CENTER_HORIZONTAL);
					layout.setGravity(Gravity.CENTER_VERTICAL);
					linearLayout_activity_home_bottomMenu.addView(layout);
				}
			}
		}
	}

	/**
	 * Maps an air-conditioner type code and two flags to one of four drawables. For example, (112,
	 * true, false) gives the non-highlighted home version and (112, false, true) the highlighted
	 * non-home version. Any code not in the switch returns 0.
	 */
	public int getAirState(int type, boolean isHomeDevcie,
			boolean isshow) {
		int i = 0;
		switch (type) {
		case 111: {
			if (isHomeDevcie) {
				if (isshow) {
					i = R.drawable.icon_home_bottom_menu_aircondition_lishi_home_green;
				} else {
					i = R.drawable.icon_home_bottom_menu_aircondition_lishi_home;
				}
			} else {
				if (isshow) {
					i = R.drawable.icon_home_bottom_menu_aircondition_lishi_green;
				} else {
					i = R.drawable.icon_home_bottom_menu_aircondition_lishi;
				}
			}
		}
			break;
		case 112: {
			if (isHomeDevcie) {
				if (isshow) {
					i = R.drawable.icon_home_bottom_menu_aircondition_guashi_home_green;
				} else {
					i = R.drawable.icon_home_bottom_menu_aircondition_guashi_home;
				}
			} else {
				if (isshow) {
					i = R.drawable.icon_home_bottom_menu_aircondition_guashi_green;
				} else {
					i = R.drawable.icon_home_bottom_menu_aircondition_guashi;
				}
			}
		}
			break;
		case 116: {
			if (isHomeDevcie) {
				if (isshow) {
					i = R.drawable.icon_home_bottom_menu_aircondition_chuangzhishi_home_green;
				} else {
					i = R.drawable.icon_home_bottom_menu_aircondition_chuangzhishi_home;
				}
			} else {
				if (isshow) {
					i = R.drawable.icon_home_bottom_menu_aircondition_chuangzhishi_green;
				} else {
					i = R.drawable.icon_home_bottom_menu_aircondition_chuangzhishi;
				}
			}
		}
			break;
		case 117: {
			if (isHomeDevcie) {
				if (isshow) {
					i = R.drawable.icon_home_bottom_menu_aircondition_diaoluoji_home_green;
				} else {
					i = R.drawable.icon_home_bottom_menu_aircondition_diaoluoji_home;
				}
			} else {
				if (isshow) {
					i = R.drawable.icon_home_bottom_menu_aircondition_diaoluoji_green;
				} else {
					i = R.drawable.icon_home_bottom_menu_aircondition_diaoluoji;
				}
			}
		}
			break;
		case 118: {
			if (isHomeDevcie) {
				if (isshow) {
					i = R.drawable.icon_home_bottom_menu_aircondition_fengguanji_home_green;
				} else {
					i = R.drawable.icon_home_bottom_menu_aircondition_fengguanji_home;
				}
			} else {
				if (isshow) {
					i = R.drawable.icon_home_bottom_menu_aircondition_fengguanji_green;
				} else {
					i = R.drawable.icon_home_bottom_menu_aircondition_fengguanji;
				}
			}
		}
			break;
		case 119: {
			if (isHomeDevcie) {
				if (isshow) {
					i = R.drawable.icon_home_bottom_menu_aircondition_qianruji_home_green;
				} else {
					i = R.drawable.icon_home_bottom_menu_aircondition_qianruji_home;
				}
			} else {
				if (isshow) {
					i = R.drawable.icon_home_bottom_menu_aircondition_qianruji_green;
				} else {
					i = R.drawable.icon_home_bottom_menu_aircondition_qianruji;
				}
			}
		}
			break;
		}
		return i;
	}

	/**
	 * 设置家位置
	 * 
	 */
	protected void checkHomeDevice(final Device deviceBean) {
		if (deviceBean != null) {
			if (deviceBean.location != null) {
				final String homeString = HaierApplication.getIntenst()
						.getHomeDeviceMac();
				// A device that is already home only gets a toast, and no dialog is shown.
				if (homeString != null && homeString.equals(deviceBean.mac)) {
					ToastAlone.showToast(homeActivity,
							R.string.string_toast_setHomeLocationAready,
							Toast.LENGTH_SHORT);
				} else {
					new AlertDialog.Builder(homeActivity)
							.setMessage(
									R.string.string_home_setDeviceAsHome_messageInfo)
							.setTitle(deviceBean.name)
							.setPositiveButton(
									R.string.string_general_query,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// 设置Home状态位置
											HaierApplication.getIntenst()
													.setHomeDevcieMac(
															deviceBean.mac);
											// 刷新底部菜单
											refreshBottomMenuDevicesTextView();
											// 设置家的位置
											LocationService
													.actionRestDeviceLocation(homeActivity);
										}
									})
							.setNegativeButton(R.string.string_general_cancel,
									null).show();
				}
			} else {
				new AlertDialog.Builder(homeActivity)
						.setMessage(
								R.string.string_home_setCurrentLocationAsHome_messageInfo)
						.setTitle(deviceBean.name)
						.setPositiveButton(
								R.string.string_general_query,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										if (deviceBean != null) {
											DeviceLocation location = deviceBean.location;
											if (location == null) {
												location = new DeviceLocation();
											}
											// Joining with "" turns the numeric coordinates into
											// strings. The location is stored on the device object
											// before the request is sent, so the object keeps it
											// even if the update fails, and a later long press
											// takes the first path.
											location.latitude = HaierApplication.currentLatitude
													+ "";
											location.longitude = HaierApplication.currentLongitude
													+ "";
											deviceBean.location = location;

											new UpdateDeviceTask(homeActivity,
													deviceBean)
													.execute(new UpdateDeviceRequest(
															new UpdateDeviceRequest.UpdateDeviceDataBean(
																	deviceBean.id,
																	new DeviceSctx(
																			Const.APP_ID,
																			Const.APP_VERSION,
																			HaierApplication
																					.getIntenst()
																					.getClientId()),
																	deviceBean.attrs,
																	deviceBean.location)));
										}
									}
								}).setNegativeButton(R.string.string_general_cancel, null)
						.show();
			}
		}
	}

	/**
	 * Sends the location update off the UI thread. Success is only an upd_devinfo_result whose
	 * error is exactly "ERROR_OK"; a null result, a missing field or any other value shows the
	 * failure toast.
	 */
	class UpdateDeviceTask extends
			HaierAirAsyncTask<UpdateDeviceRequest, String, UpdateDeviceResult> {
		private Device device;

		public UpdateDeviceTask(Activity activity, Device device) {
			super(activity);
			this.device = device;
		}

		@Override
		protected UpdateDeviceResult doInBackground(
				UpdateDeviceRequest... paramss) {
			UpdateDeviceResult result = null;
			if (homeActivity != null && paramss != null) {
				try {
					// An empty parameter array skips the request and returns null, which
					// onPostExecute reports as a failure.
					if (paramss.length > 0) {
						result = HaierAirNetLib.getInstance(homeActivity)
								.updateDevice(paramss[0],
										HaierApplication.getIntenst()
												.getUserId_2());
					}
				} catch (HttpRequestException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
					// Network errors of this type go to the activity's error message; the other
					// caught exceptions are only printed. In all three cases the task returns
					// null.
					homeActivity.showNetErrorMessage(e);
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(UpdateDeviceResult result) {
			super.onPostExecute(result);
			if (result != null
					&& result.upd_devinfo_result != null
					&& "ERROR_OK"
							.equals((result.upd_devinfo_result.error))) {
				checkHomeDevice(device);
			} else {
				ToastAlone.showToast(homeActivity,
						R.string.string_toast_setHomeLocationFailed,
						Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * 更新选择底部ViewPager指示图标
	 * 
	 * @param index
	 */
	public void selectBottomPointGroupViewsItem(int index) {
		if (linearLayout_activity_home_pointRootView != null) {
			int count = linearLayout_activity_home_pointRootView
					.getChildCount();
			if (index >= 0 && index < count) {
				Drawable pointDrawable = homeActivity.getResources()
						.getDrawable(R.drawable.icon_home_point);
				for (int i = 0; i < count; i++) {
					ImageView pointImageView = (ImageView) linearLayout_activity_home_pointRootView
							.getChildAt(i);
					if (i == (count - 1)) {
						if (i == index) {
							pointImageView
									.setImageResource(R.drawable.icon_home_point_add_selected);
						} else {
							pointImageView
									.setImageResource(R.drawable.icon_home_point_add);
						}
					} else {
						if (i == index) {
							pointImageView
									.setImageResource(R.drawable.icon_home_point_selected);
						} else {
							pointImageView.setImageDrawable(pointDrawable);
						}
					}
				}
			}
		}
	}

	/**
	 * 打开编辑设备组界面
	 */
	public void openDevicesGroupActivity() {
		// Opens the device selection screen for the current group with its id, name, the shown
		// device index and whether the warning badge text is visible. It returns quietly when the
		// current settings or device are missing; without a real login it shows a toast.
		if (HaierApplication.getIntenst().isRealLogin()) {
			if (devicesPagerAdapter != null && homeActivity != null) {
				DeviceSettings settings = devicesPagerAdapter
						.getCurrentDeviceSettings();
				if (settings == null || settings.device == null) {
					return;
				}
				Intent intent = new Intent(homeActivity,
						HomeSelectDeviceActivity.class);
				intent.putExtra("devices_groupId", settings.groupId);
				intent.putExtra("devices_groupName", settings.groupName);
				intent.putExtra("boolean_show_warn",
						textView_homeTitle_warnText.getVisibility() == View.VISIBLE);
				intent.putExtra("devices_list_selectedIndex",
						devicesPagerAdapter.getCurrentShowingDeviceIndex());
				homeActivity.startActivity(intent);
			}
		} else {
			ToastAlone.showToast(homeActivity,
					R.string.string_toast_vertral_notAllowed,
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 设置用户头像和昵称在侧边栏中
	 */
	public void setUserInfo() {
		// With a real login, shows the cached nickname, or the default name, which it also writes
		// back to the cache so refreshUserInfo later reads the same text. The avatar is downloaded
		// when a URL is cached and set to the default picture otherwise. Without a real login the
		// name is cleared and the avatar hidden.
		if (HaierApplication.getIntenst().isRealLogin()) {
			leftMenuViewHolder.imageView_home_leftMenu_userHead
					.setVisibility(View.VISIBLE);

			String userNameString = SharedPreferencesUtil
					.getinstance(homeActivity).getString(
							"nickName_"
									+ HaierApplication.getIntenst()
											.getUserId_2());
			if (!TextUtils.isEmpty(userNameString)) {
				leftMenuViewHolder.textView_home_leftMenu_userName
						.setText(userNameString);
			} else {
				leftMenuViewHolder.textView_home_leftMenu_userName
						.setText(R.string.string_userinfo_username_defult);
				SharedPreferencesUtil
						.getinstance(homeActivity)
						.setString(
								"nickName_"
										+ HaierApplication.getIntenst()
												.getUserId_2(),
								homeActivity
										.getResources()
										.getString(
												R.string.string_userinfo_username_defult));
			}

			String avatarurl = SharedPreferencesUtil.getinstance(homeActivity)
					.getString(
							"_header_url"
									+ HaierApplication.getIntenst()
											.getUserId_2());
			if (!TextUtils.isEmpty(avatarurl)) {
				Drawable defaultDrawable = homeActivity.getResources()
						.getDrawable(R.drawable.luntan_header_default);
				imageDownloader
						.download(
								avatarurl,
								leftMenuViewHolder.imageView_home_leftMenu_userHead,
								defaultDrawable,
								leftMenuViewHolder.imageView_home_leftMenu_userHead
										.getWidth(),
								leftMenuViewHolder.imageView_home_leftMenu_userHead
										.getHeight(), 0f);
			} else {
				Drawable defaultDrawable = homeActivity.getResources()
						.getDrawable(R.drawable.luntan_header_default);
				leftMenuViewHolder.imageView_home_leftMenu_userHead
						.setImageDrawable(defaultDrawable);
			}
		} else {
			leftMenuViewHolder.textView_home_leftMenu_userName.setText("");
			leftMenuViewHolder.imageView_home_leftMenu_userHead
					.setVisibility(View.GONE);
		}
	}

	/**
	 * The dialog is created once and its stop button only dismisses it. Each call captures a new
	 * bitmap of the home root layout as it looks at that moment and passes it to share together
	 * with info.
	 */
	public void shareInfo(String info) {
		if (dialog_sanheyi_share_toweixin == null) {
			dialog_sanheyi_share_toweixin = new ShareToWeixinDialog(
					homeActivity);
			if (dialog_sanheyi_share_toweixin != null) {
				dialog_sanheyi_share_toweixin.button_dialog_share_stop
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog_sanheyi_share_toweixin.dismiss();
							}
						});
			}
		}
		dialog_sanheyi_share_toweixin.share(info, ViewUtil
				.captureBitmapImage(homeActivity, rootView_linearLayout_home));
	}
}
