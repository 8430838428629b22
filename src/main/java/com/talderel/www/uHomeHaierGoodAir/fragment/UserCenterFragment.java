package com.talderel.www.uHomeHaierGoodAir.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.DeviceManagmentActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.HelpCenterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.MessageCenterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ProfileActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.quit.SystemSettingsActivity;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.utils.BroadcastActions;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Profile screen of the user center: shows nickname, avatar and unread message count, and opens
 * the account screens when tapped.
 */
public class UserCenterFragment extends Fragment implements View.OnClickListener {
	private TextView mUnReadMessageNum;
	private  TextView mNickname;
	private  ImageView mAvatar;
	private HaierPreference mPreference;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is used so the preference object does not hold on to this
		// activity.
		mPreference = HaierPreference.getInstance(getActivity().getApplicationContext());
		// Registered in onCreate and removed in onDestroy, so the header is refreshed even while
		// the view is hidden.
		mPreference.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
		registerLogoutReceiver();
	}
	/**
	 * Only the three user profile keys trigger a redraw; changes to other keys are ignored.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(
				SharedPreferences sharedPreferences, String key) {
			// Constant first, so a null key cannot throw here.
			if ("user_info_json".equals(key)
					|| "avatar_url".equals(key)
					|| "nickname".equals(key)) {
				updateUserLayout();
			}

		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return initViews(inflater, container, savedInstanceState);
	}

	/**
	 * Wires the five menu rows to onClick and fills the header once, because the preference
	 * listener only fires on later changes.
	 */
	private View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_user_center_layout,
				container, false);
		rootView.findViewById(R.id.user_header_layout).setOnClickListener(this);
		rootView.findViewById(R.id.rl_message_center).setOnClickListener(this);
		rootView.findViewById(R.id.rl_device_manage).setOnClickListener(this);
		rootView.findViewById(R.id.rl_help_center).setOnClickListener(this);
		rootView.findViewById(R.id.rl_system_settings).setOnClickListener(this);
		mUnReadMessageNum = (TextView) rootView.findViewById(R.id.message_num);
		mNickname =  (TextView) rootView.findViewById(R.id.name);
		mAvatar=  (ImageView) rootView.findViewById(R.id.avatar);
		// Must run after the view fields are assigned, since updateUserLayout writes to mNickname
		// and mAvatar.
		updateUserLayout();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// The cast ties this fragment to HomeMainActivity, which provides ensureLoggedIn.
		HomeMainActivity activity = (HomeMainActivity) getActivity();
		Intent intent = new Intent();
		// A detached fragment has no activity; clicks are then dropped.
		if (activity != null) {
			switch (v.getId()) {
			case R.id.user_header_layout:// 头像处理
				// Every entry except the help center requires a logged in user; ensureLoggedIn
				// decides what happens otherwise.
				if (activity.ensureLoggedIn()) {
					intent.setClass(activity, ProfileActivity.class);
					// Request code 110 is matched in onActivityResult to redraw the header after
					// profile edits.
					startActivityForResult(intent, 110);
				}
				break;
			case R.id.rl_message_center:// 消息中心
				if(activity.ensureLoggedIn()){
					intent.setClass(activity, MessageCenterActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.rl_device_manage:// 设备管理
				if (activity.ensureLoggedIn()) {
					intent.setClass(activity,
							DeviceManagmentActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.rl_help_center:// 帮助中心
				intent.setClass(activity, HelpCenterActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_system_settings:// 系统设置
				if(activity.ensureLoggedIn()){
					intent.setClass(activity, SystemSettingsActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The header is redrawn for request 110 whatever the result code, so a cancelled edit
		// still refreshes it.
		switch (requestCode) {
		case 110:
			updateUserLayout();
			break;

		default:
			break;
		}
	}

	/**
	 * A count of 0 hides the badge but keeps its space (INVISIBLE, not GONE) so the layout does
	 * not shift.
	 */
	private void initUnReadMessageNum() {
		String userId = HaierPreference.getInstance(getActivity())
				.getUserId();
		int num = DatabaseManager.getInstance(getActivity()).countUnreadInformation(userId);
		if (num != 0) {
			mUnReadMessageNum.setText(num + "");
			mUnReadMessageNum.setVisibility(View.VISIBLE);
		} else {
			mUnReadMessageNum.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Reads nickname and avatar URL from preferences. Logged in with an empty nickname shows a
	 * gray prompt, logged in with a nickname shows it in white, logged out shows the gray login
	 * text. Does nothing while detached.
	 */
	private void updateUserLayout() {
		Activity activity = getActivity();
		if (activity != null) {
			HaierPreference preference = HaierPreference
					.getInstance(activity);
			String nickname = preference.getUserNickname();
			String url = preference.getUserAvatarUrl();
			AirDeviceApplication app = (AirDeviceApplication)activity.getApplication();
			if(app.isLogin()){//已登陆
				if(TextUtils.isEmpty(nickname)){
					mNickname.setText(R.string.string_click_change_nickname);
					mNickname.setTextColor(activity.getResources().getColor(R.color.light_gray));
				}else{
					mNickname.setText(nickname);
					mNickname.setTextColor(activity.getResources().getColor(R.color.white));
				}
			}else{//未登陆
				mNickname.setText(R.string.string_login);
				mNickname.setTextColor(activity.getResources().getColor(R.color.light_gray));
			}
			// The same default image covers loading, an empty URL and a failed load, so the avatar
			// is never blank.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.showStubImage(R.drawable.usercenter_default_img)
			.showImageForEmptyUri(R.drawable.usercenter_default_img)
			.showImageOnFail(R.drawable.usercenter_default_img).build();
			ImageLoader.getInstance().displayImage(url, mAvatar, options);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Fields are nulled after unregistering so a second pass cannot unregister twice.
		if (mOnSharedPreferenceChangeListener != null) {
			mPreference
					.unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
			mOnSharedPreferenceChangeListener = null;
		}
		if(logoutSuccessBroadcastReceiver !=null){
			getActivity().unregisterReceiver(logoutSuccessBroadcastReceiver);
			logoutSuccessBroadcastReceiver =null;
		}
	}
	
	private void registerLogoutReceiver(){
		// The receiver field is set at construction, before onCreate, so this check passes on the
		// first call.
		if(logoutSuccessBroadcastReceiver!=null){
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.talderel.ACTION.logout");
			intentFilter.addAction("com.galdarix.goodair2.new.message");
			getActivity().registerReceiver(logoutSuccessBroadcastReceiver, intentFilter, BroadcastActions.PERMISSION, null); 
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		initUnReadMessageNum();
	}
	
	
	
	private LogoutSuccessBroadcastReceiver logoutSuccessBroadcastReceiver = new LogoutSuccessBroadcastReceiver();
	 class LogoutSuccessBroadcastReceiver extends  BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			//用户登出，恢复默认头像
			if (mAvatar != null) {
    			mAvatar.setImageResource(R.drawable.usercenter_default_img);
    		}
			// Only the new message action refreshes the unread badge.
			if((intent!= null)  && (intent.getAction().equals("com.galdarix.goodair2.new.message"))){
				initUnReadMessageNum();
			}
		}
		
	}
}
