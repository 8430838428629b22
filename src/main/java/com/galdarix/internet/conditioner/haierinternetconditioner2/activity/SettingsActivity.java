/*
 * Shows the settings screen and keeps its switches in step with values held by the application
 * object from getIntenst(): the control mode, whether push messages are received, and whether
 * sound plays. initView finds the views. initData copies the stored values into the check marks,
 * the toggles and the ischeck and isplay fields. The click handlers write changes back, and they
 * save the control mode only on a real login. Switching accounts goes through a confirm dialog
 * that, depending on the login kind, opens the login screen at once, first sends an exit request
 * through ExitTask, or just closes the home screen.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.NoDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ChangeAccountRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 类说明：设置首页
 */
public class SettingsActivity extends BaseActivity {
	private ImageView imageview_settings_group_control;// 群组控制的对号
	private ImageView imageview_settings_single_control;// 单个控制的对号
	private String contralMode;// 存放控制模式,是群控还是单控
	private ToggleButton toggleButton_receive_message,toggleButton_play_music;
	/**
	 * ischeck and isplay mirror the stored settings loaded in initData. The click handlers read
	 * them to choose which value to store and then flip them, so they must stay in step with the
	 * toggles.
	 */
	private boolean ischeck=false;//是否接收消息的开关
	private boolean isplay=false;//是否播放声音的开关
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
	}
	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this,"设置中心");
		// 计算设置页面的访问次数
		MobclickAgent.onEvent(this, "setting_pv_count");
	}
	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this,"设置中心");
	}
	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_settings);
		findViewById(R.id.imageButton_backTitle_back).setOnClickListener(this);
		this.imageview_settings_group_control=(ImageView) findViewById(R.id.imageview_settings_group_control);
		this.imageview_settings_single_control=(ImageView) findViewById(R.id.imageview_settings_single_control);
		this.toggleButton_receive_message=(ToggleButton) findViewById(R.id.toggleButton_receive_message);
		this.toggleButton_play_music=(ToggleButton) findViewById(R.id.toggleButton_play_music);
		// Both toggles start checked here, and initData then overwrites them from the stored
		// settings.
		this.toggleButton_receive_message.setChecked(true);
		this.toggleButton_play_music.setChecked(true);
	}

	@Override
	protected void initData() {
		// 缓存获取 是群组控制还是单独控制
		contralMode = HaierApplication.getIntenst().getCommandType();
		// Any value other than "group_contral", including null, shows the single-control check
		// mark, so single control is the default display.
		if("group_contral".equals(contralMode))
		{
			imageview_settings_single_control.setVisibility(View.GONE);//设置对号为隐藏
			imageview_settings_group_control.setVisibility(View.VISIBLE);//设置对号为可现实
		}
		else
		{
			imageview_settings_single_control.setVisibility(View.VISIBLE);
			imageview_settings_group_control.setVisibility(View.GONE);
		}
		// These read the stored switch values into the toggles and flags, so they need the toggle
		// views found in initView.
		initReceive();
		initPlayMusic();
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Removes this activity from the opened-activity record that the use-help case adds it to
		// before starting the help list.
		RunningDataUtil.removeOpenedActivit(this);
	}

	@Override
	public void onClick(View v) {//设置页面的点击监听事件
		switch (v.getId()) {
		// 返回按钮的监听事件
		case R.id.imageButton_backTitle_back:
		finish();
			break;
		// 设备管理的监听事件
		case R.id.linerlayout_settings_device_manager:
		case R.id.textview_settings_device_manager:
		case R.id.imageview_settings_device_manager:
			// Device management opens only for a real login; otherwise a toast refuses it. The
			// click is counted in either case.
			if (HaierApplication.getIntenst().isRealLogin()) {
				Intent intent_managedevicedetail = new Intent(this,
						SettingsManageDeviceListActivity.class);
				startActivity(intent_managedevicedetail);
			} else {
				ToastAlone.showToast(this,
						R.string.string_toast_vertral_notAllowed,
						Toast.LENGTH_SHORT);
			}
			MobclickAgent.onEvent(this, "machineManageEdit_pv_count");
			break;
		// 单独控制的监听事件
		case R.id.linearlayout_settings_single_control:
		case R.id.textview_settings_single_control:
		case R.id.imageview_settings_single_control:
			// On a real login the chosen mode is shown and saved. Otherwise only the check marks
			// change and the stored mode stays as it was, so initData shows the saved mode the
			// next time it runs.
			if (HaierApplication.getIntenst().isRealLogin()) {
				selectControl("single_contral");
			} else {
				selectControlVertial("single_contral");
			}
			break;
		// 群组控制的监听事件
		case R.id.linearlayout_settings_group_control:
		case R.id.textview_settings_group_control:
		case R.id.imageview_settings_group_control:
			if (HaierApplication.getIntenst().isRealLogin()) {
				selectControl("group_contral");
			} else {
				selectControlVertial("group_contral");
			}
			break;
		//接收通知信息的监听事件
		case R.id.toggleButton_receive_message:
			// Without a real login this case neither stores anything nor counts the click.
			if (HaierApplication.getIntenst().isRealLogin()) {
				receiveCheck();
				MobclickAgent.onEvent(this, "setting_receiseMessage_count");
			}
			break;
			//播放音乐的点击事件
		case R.id.toggleButton_play_music:
			playmusic();	
			break;
		// 关于我们的监听事件
		case R.id.linearlayout_settings_about_us:
		case R.id.textview_settings_about_us:
		case R.id.imageview_settings_about_us:
			Intent intent_life = new Intent(this, AboutUsActivity.class);
			startActivity(intent_life);
			break;
		// 使用帮助的监听事件
		case R.id.linearlayout_settings_use_help:
		case R.id.textview_settings_use_help:
		case R.id.imageview_login_use_help:
			RunningDataUtil.addOpendActivity(this);
			Intent intent_help = new Intent(this, UseHelpList.class);
			startActivity(intent_help);
			break;
			//切换账户的dialog的监听事件
		case R.id.button_settings_change_account:
			changeDialog();
			MobclickAgent.onEvent(this, "setting_switchAccout_count");
			break;
		default:
			break;
		}
	}
	/**
	 * 初始化播放声音的开关
	 */
    private void initPlayMusic() {
    	if(HaierApplication.getIntenst().isPlaymusci())
    	{
    		toggleButton_play_music.setChecked(true);
    		isplay=true;
    	}
    	else
    	{
    		toggleButton_play_music.setChecked(false);
    		isplay=false;
    	}
	}
	/**
	 * 初始化接收通知的开关
	 */
	private void initReceive() {
		if(HaierApplication.getIntenst().isReceivePushMessage())
    	{
    		toggleButton_receive_message.setChecked(true);
    		ischeck=true;
    	}
    	else
    	{
    		toggleButton_receive_message.setChecked(false);
    		ischeck=false;
    	}
	}
	/**
	 * 播放音乐的点击事件
	 */
	private void playmusic() {
		// Stores the opposite of isplay. When isplay is false, the toggle is checked,
		// "get_playmusic" is stored and isplay becomes true; a second click stores
		// "not_get_playmusic" and sets it back to false.
		if (!isplay) 
    	{
    		toggleButton_play_music.setChecked(true);
    		HaierApplication.getIntenst().setInformationplaymusic("get_playmusic");
    	} 
		else 
		{
    		toggleButton_play_music.setChecked(false);
    		HaierApplication.getIntenst().setInformationplaymusic("not_get_playmusic");
		}
    	isplay=!isplay?true:false;
	}
	/**
	 * 设置是否接受消息通知
	 */
	private void receiveCheck() {
		// Uses the same flip as playmusic, storing "get_information" or "not_get_information"
		// through setInformationSwitch; ischeck is inverted only after the value is stored.
		if (!ischeck) 
    	{
    		toggleButton_receive_message.setChecked(true);
    		HaierApplication.getIntenst().setInformationSwitch("get_information");
    	} 
		else 
		{
    		toggleButton_receive_message.setChecked(false);
    		HaierApplication.getIntenst().setInformationSwitch("not_get_information");
		}
    	ischeck=ischeck?false:true;
	}
	/**
	 * 选择控制模式并保存
	 */
	public void selectControl(String mode) {
		// Only the two mode strings "single_contral" and "group_contral" change anything; any
		// other value leaves both the views and the stored mode untouched.
		if (mode == "single_contral") 
		{
			imageview_settings_single_control.setVisibility(View.VISIBLE);
			imageview_settings_group_control.setVisibility(View.GONE);
			HaierApplication.getIntenst().setCommandType("single_contral");
		}
		else if (mode == "group_contral")
		{
			imageview_settings_single_control.setVisibility(View.GONE);
			imageview_settings_group_control.setVisibility(View.VISIBLE);
			HaierApplication.getIntenst().setCommandType("group_contral");
		}
	}
	/**
	 * 选择控制模式,只更新显示不保存（非真实登录）
	 */
	public void selectControlVertial(String mode) {
		// Mirrors selectControl but never calls setCommandType, so the change lasts only until
		// initData runs again.
		if (mode == "single_contral") 
		{
			imageview_settings_single_control.setVisibility(View.VISIBLE);
			imageview_settings_group_control.setVisibility(View.GONE);
		}
		else if (mode == "group_contral")
		{
			imageview_settings_single_control.setVisibility(View.GONE);
			imageview_settings_group_control.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 切换账户对话框
	 */
	private void changeDialog() {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage(R.string.string_setting_change_message);
		// Not cancelable, so back or an outside tap cannot dismiss the dialog; only its two
		// buttons close it.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.string_general_query, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The login flags are reset first, before any branch runs.
				Const.APP_LOGIN = false;
				HaierApplication.isCheckedWarn=false;
				//离线登录模式
				if(HaierApplication.getIntenst().getLoaclLogin().equals("local_login")&&HaierApplication.getIntenst().getLoaclLogin().equals("local_login"))
				{
					// 切换其他登录，则先将首页的Home页面关闭
					if (HomeActivity.homeActivity != null) 
					{
						HomeActivity.homeActivity.finish();
					}
					// 跳转到登录页面
					Intent intent_login=new Intent(SettingsActivity.this,LoginActivity.class);
					// The "ChangeOhtherUser" extra with value "change" goes to the login screen;
					// the ExitTask path passes the same extra.
					intent_login.putExtra("ChangeOhtherUser","change");
					startActivity(intent_login);
					// 最后退出当前这个设置界面
					finish();
				}
				else
				{
					// For a real login the exit request runs in ExitTask, whose onPostExecute does
					// the screen changes. For any other login, the home screen and this screen
					// close without opening the login screen.
					if (HaierApplication.getIntenst().isRealLogin())
					{
						new ExitTask(SettingsActivity.this).execute();
					}
					else
					{
						if(HomeActivity.homeActivity!=null)
						{
							HomeActivity.homeActivity.finish();
						}
						finish();
					}
				}
				// The user id and access token are cleared on every branch when confirm is
				// pressed, which is right after ExitTask starts rather than after it finishes.
				HaierApplication.getIntenst().setUserId("");
				HaierApplication.getIntenst().setAccessToken("");
			}
		});
		builder.setNegativeButton(R.string.string_general_cancel,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		// Builds a centered title TextView with 30 px padding, text size 25 and a blue color to
		// replace the default dialog title.
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		  TextView tv=new TextView(this);
		  tv.setPadding(30, 30, 30, 30);
		  tv.setGravity(Gravity.CENTER);
		  tv.setLayoutParams(lp);
		  tv.setTextSize(25);
		  tv.setTextColor(Color.parseColor("#33b5e5"));
		  tv.setText(R.string.string_setting_change_user);
		AlertDialog dialog=builder.create();
		dialog.setCustomTitle(tv);
		dialog.show();
	}
	/**
	 * 切换账户
	 */
	class ExitTask extends HaierAirAsyncTask<String, String, NoDataResult>
	{
		public ExitTask(Activity activity)
		{
			super(activity);
		}
		@Override
		protected NoDataResult doInBackground(String... params)
		{
			// Any of the three caught exceptions leaves bean null, and that null is returned
			// instead of an exception being thrown.
			NoDataResult bean=null;
			try
			{
				ChangeAccountRequest accountRequest=new ChangeAccountRequest(HaierApplication.getSequenceId());
				bean=HaierAirNetLib.getInstance(SettingsActivity.this.getApplicationContext()).getAppExitResult(accountRequest);
			}
			catch(HttpRequestException e)
			{
				e.printStackTrace();
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			catch(HaierNetException e)
			{
			}
			return bean;
		}
		@Override
		protected void onPostExecute(NoDataResult result)
		{
			// 切换其他登录，则先将首页的Home页面关闭
			super.onPostExecute(result);
			// The result is not checked: the login screen opens and this screen finishes whether
			// the exit request returned a result or null.
			if (HomeActivity.homeActivity != null) 
			{
				HomeActivity.homeActivity.finish();
			}
			Intent intent_login=new Intent(SettingsActivity.this,LoginActivity.class);
			intent_login.putExtra("ChangeOhtherUser","change");
			startActivity(intent_login);
			// 最后退出当前这个设置界面
			finish();
		}
	}
}
