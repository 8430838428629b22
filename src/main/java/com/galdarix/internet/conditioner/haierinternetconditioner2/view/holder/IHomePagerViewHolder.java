/*
 * Contract for a view holder that renders one device page in the home pager: it binds a
 * DeviceSettings to the page's views, turns the device on and off, manages selection of its
 * setting info views and hides mode or wind items. HomeBaseViewHolder uses it to redraw the
 * current page after stored timer data changes.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.DevicesPageListener;

public interface IHomePagerViewHolder {
	/**
	 * Shared touch listener that stops the parent from intercepting the gesture so a child control
	 * keeps it; returning false lets the view's own touch handling continue.
	 */
	public static View.OnTouchListener interceptTouchEvent = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
			return false;
		}
	};
	/**
	 * mode and wind are the shown device's current mode and wind.
	 */
	public void initViewToViewHolder(View view, int mode, int wind);

	/**
	 * 设置当前holder显示的deviceSttings
	 * */
	public void setDeviceSettings(DeviceSettings deviceSettings);

	public DeviceSettings getDeviceSettings();

	public DevicesPageListener getPageListener();

	public void openDevice(boolean sendCmd);

	public void closeDevice(boolean b);

	/**
	 * 选中一个settingshowinfoview
	 * */
	public void selectSettingShowInfoView(int showInfoId);

	/**
	 * 不选中所有setting showinfoviews
	 * */
	public void unSelectAllSettingShowInfoView();

	public void selectAllSettingShowInfoView();

	/**
	 * 刷新显示信息
	 * */
	public void refreshSettingsShowInfoViews();

	/**
	 * 隐藏风相关控制item
	 * */
	public void hideWindItems();

	/**
	 * 隐藏模式相关控制item
	 * */
	public void hideModeItems();

	public void onUsdkDeviceRefreshViews(Message msg);

	/**
	 * 离线操作
	 * */
	public void offline();

	public void setPageListener(DevicesPageListener viewPageListener);
}
