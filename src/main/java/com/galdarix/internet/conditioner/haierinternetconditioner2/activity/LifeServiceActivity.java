/*
 * Shows the life-service menu and opens its entries: leave-back, life helper and air chart.
 * initData picks which entries and divider lines are visible from the app language and the current
 * device code in RunningDataUtil.configDeviceBean. Each entry starts its screen only when
 * isNetWorkCanUsed(true) returns true. Before opening GoOutHomeActivity this screen adds itself to
 * RunningDataUtil's opened-activity list, and onRestart removes it again.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * 生活服务页面
 * 
 * 
 */
public class LifeServiceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_service);
	}

	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this,"生活服务");
	}

	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this,"生活服务");
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText))
				.setText(R.string.string_home_leftMenu_lifeService);
	}

	/**
	 * Undoes the addOpendActivity call made before GoOutHomeActivity was opened, once the user is
	 * back on this screen.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		RunningDataUtil.removeOpenedActivit(this);
	}

	/**
	 * Visibility starts from the layout and is changed only in the branches below; a device code
	 * that no case matches leaves the layout as it is.
	 */
	@Override
	protected void initData() {
		// 判断语言
		if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst()
				.getLanguage())) {
			// 根据当前设备类型隐藏对应的标题
			DeviceSettings bean = RunningDataUtil.configDeviceBean;
			// In Chinese, only device codes 114, 122 and 123 hide the leave-back entry and its
			// line; without a device bean nothing changes.
			if (bean != null && bean.device != null) {
				switch (bean.device.getCurrentDevice()) {
				case 114:
				case 122:
				case 123:
					findViewById(R.id.textView_home_leftMenu_lifeService_leaveBack)
					.setVisibility(View.GONE);
					findViewById(R.id.imageView_home_leftMenu_lifeService_leaveBackBottomLine)
					.setVisibility(View.GONE);
					break;
				}
			}
		} else {
			DeviceSettings bean = RunningDataUtil.configDeviceBean;
			if (bean != null && bean.device != null) {
				switch (bean.device.getCurrentDevice()) {
				case 111:
				case 112:
				case 113:
				case 115:
				case 116:
				case 117:
				case 118:
				case 119:
				// For codes 111 to 121, except 114 and 120, the leave-back entry is shown without
				// its bottom line, and the life helper, air chart and air chart line are hidden.
				case 121:
					findViewById(R.id.textView_home_leftMenu_lifeService_leaveBack)
							.setVisibility(View.VISIBLE);
					findViewById(R.id.imageView_home_leftMenu_lifeService_leaveBackBottomLine)
							.setVisibility(View.GONE);

					findViewById(R.id.textView_home_leftMenu_lifeService_airChart)
							.setVisibility(View.GONE);
					findViewById(R.id.textView_home_leftMenu_lifeService_lifeHelper)
							.setVisibility(View.GONE);
					findViewById(R.id.imageView_home_leftMenu_lifeService_airChartBottomLine)
							.setVisibility(View.GONE);
					break;
				// For codes 114, 122 and 123 the life helper stays as the layout has it, and the
				// leave-back and air chart entries are hidden with their lines.
				case 114:
				case 122:
				case 123:
					findViewById(R.id.textView_home_leftMenu_lifeService_leaveBack).setVisibility(View.GONE);
					findViewById(R.id.imageView_home_leftMenu_lifeService_leaveBackBottomLine).setVisibility(View.GONE);

					findViewById(R.id.textView_home_leftMenu_lifeService_airChart).setVisibility(View.GONE);
					findViewById(R.id.imageView_home_leftMenu_lifeService_airChartBottomLine).setVisibility(View.GONE);
					break;

				}
			}else {
				findViewById(R.id.textView_home_leftMenu_lifeService_leaveBack)
						.setVisibility(View.VISIBLE);
				findViewById(R.id.imageView_home_leftMenu_lifeService_leaveBackBottomLine)
						.setVisibility(View.GONE);

				findViewById(R.id.textView_home_leftMenu_lifeService_lifeHelper)
						.setVisibility(View.GONE);

				findViewById(R.id.textView_home_leftMenu_lifeService_airChart)
						.setVisibility(View.GONE);
				findViewById(R.id.imageView_home_leftMenu_lifeService_airChartBottomLine)
						.setVisibility(View.GONE);
			}

		}
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_home_leftMenu_lifeService_leaveBack:
			// The screen registers itself before starting GoOutHomeActivity so that onRestart can
			// remove it again.
			if(isNetWorkCanUsed(true)){
				RunningDataUtil.addOpendActivity(this);
				startActivity(new Intent(LifeServiceActivity.this,
						GoOutHomeActivity.class));
			}

			break;
			case R.id.textView_home_leftMenu_lifeService_lifeHelper:
				if(isNetWorkCanUsed(true)){
					startActivity(new Intent(this,LifeSeverActivity.class));
				}

				break;
		case R.id.textView_home_leftMenu_lifeService_airChart:
			if(isNetWorkCanUsed(true)){
                // Codes 114, 122 and 123 open SanHeYiAirChatActivity and every other code opens
                // AirChartActivity. Without a device bean the tap does nothing, even when the
                // network is usable.
                DeviceSettings bean = RunningDataUtil.configDeviceBean;
                if (bean != null && bean.device != null) {
                    switch (bean.device.getCurrentDevice()) {
                        case 114:
                        case 122:
                        case 123:
                            startActivity(new Intent(LifeServiceActivity.this, SanHeYiAirChatActivity.class));
                            break;
                        default:
                            startActivity(new Intent(LifeServiceActivity.this, AirChartActivity.class));
                            break;
                    }
                }
			}

			break;
		case R.id.imageButton_backTitle_back:
			finish();
			break;
		}

	}

}
