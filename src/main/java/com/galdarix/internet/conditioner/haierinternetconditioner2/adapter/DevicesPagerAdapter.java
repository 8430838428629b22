/*
 * Drives a ViewPager of device-group pages: one page per LocalGroupBean in groupBeans plus a final
 * add-device page, so getCount is the group count plus one. instantiateItem builds each page's
 * view and caches it in devicesViewMap; it caches the group's DevicePageViewHolder in
 * pageViewHolderMap, both keyed by page position. onPageSelected records currentPageIndex, and
 * every getCurrent* accessor reads that index to reach the shown page's holder and, through it,
 * the current device's settings and status. addPage, addPageList, replacePageList and clearAllPage
 * change the data and call notifyDataSetChanged; because getItemPosition returns POSITION_NONE,
 * the pager then treats every live page as stale.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.LogUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder.DevicePageViewHolder;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder.IHomePagerViewHolder;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.DevicesPageListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表页适配器
 * 
 */
public class DevicesPagerAdapter extends PagerAdapter {

	private DevicesPageListener adapterListener;// 页适配器监听接口
	private HomeActivity homeActivity;
	private LayoutInflater inflater;
	/**
	 * Position last passed to onPageSelected; it starts at 0 and is the key that all the
	 * current-page accessors use on pageViewHolderMap.
	 */
	private int currentPageIndex;
	/**
	 * Page views by position; while isGetViewFromeChache is true, instantiateItem returns a cached
	 * view instead of inflating a new one.
	 */
	private SparseArray<View> devicesViewMap = new SparseArray<>();
	private ArrayList<LocalGroupBean> groupBeans = new ArrayList<>();
	/**
	 * Only changeDeviceInShowingGroup sets this false, and only for the span of one
	 * notifyDataSetChanged call.
	 */
	private boolean isGetViewFromeChache = true;
	/**
	 * Group holders by position; they outlive their views, so a rebuilt page binds to the device
	 * its holder was already showing. Only replacePageList clears them.
	 */
	private SparseArray<DevicePageViewHolder> pageViewHolderMap = new SparseArray<>();

	public DevicesPagerAdapter(HomeActivity homeActivity, List<View> views) {
		this.homeActivity = homeActivity;
		init();
	}

	public DevicesPagerAdapter(HomeActivity homeActivity) {
		this(homeActivity, null);
	}

	/**
	 * Only detaches the view from the container; the view stays in devicesViewMap, so a later
	 * instantiateItem for the same position can add it again without inflating.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view object passed in for the position.
		container.removeView((View) object);// 删除页卡
		LogUtil.d("tag", "destroyItem:" + position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
		View returnView = null;
		if (isGetViewFromeChache) {
			returnView = devicesViewMap.get(position);
		}
		if (returnView == null) {
			// The last position is always the add-device page; with three groups getCount is 4 and
			// position 3 lands here.
			if (position == getCount() - 1) {
				MobclickAgent.onEvent(homeActivity.getBaseContext(), "addMachine_pv_count");
				returnView = inflater.inflate(
						R.layout.layout_home_add_devices_pageview, null);
				devicesViewMap.put(position, returnView);
				returnView.findViewById(R.id.textView_home_addDevices)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (adapterListener != null) {
									// For the language equal to Const.CHINSES_LANGUAGE or "en",
									// adding is allowed straight away; for any other language it
									// needs isRealLogin, otherwise a toast is shown instead.
									if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage()) || "en".equals(HaierApplication.getIntenst().getLanguage())) {
										adapterListener.onAddDevice(v);
									} else {
										if (HaierApplication.getIntenst()
												.isRealLogin()) {
											adapterListener.onAddDevice(v);
										} else {
											ToastAlone
													.showToast(
															homeActivity,
															homeActivity.getResources().getString(R.string.string_toast_vertral_notAllowed),
															Toast.LENGTH_SHORT);
										}
									}
								}
							}
						});
			} else {
				DevicePageViewHolder pageHomeViewPager = pageViewHolderMap
						.get(position);
				// The position here is below groupBeans.size() because the last position was
				// handled above; a null entry in the list gets the no-data layout.
				LocalGroupBean groupBean = groupBeans.get(position);
				if (groupBean == null) {
					returnView = inflater.inflate(
							R.layout.layout_home_viewpager_nodata_page, null);
				} else {
					returnView = inflater.inflate(
							R.layout.layout_home_devices_pageview, null);
					if (groupBean.deviceSettings != null) {
						ArrayList<DeviceSettings> deviceBeans = null;
						// First build for this position: a new holder receives the group's devices
						// and name and binds to device 0. It is stored in pageViewHolderMap only
						// if that first device exists and is non-null.
						if (pageHomeViewPager == null) {
							pageHomeViewPager = new DevicePageViewHolder(
									homeActivity);
							deviceBeans = groupBean.deviceSettings;
							pageHomeViewPager.setDeviceBeans(deviceBeans);
							pageHomeViewPager.setGroupNameString(groupBean.name);
							int defaultItem = 0;
							if (deviceBeans != null
									&& deviceBeans.size() > defaultItem) {
								DeviceSettings deviceBean = deviceBeans
										.get(defaultItem);
								if (deviceBean != null) {
									pageHomeViewPager.initViewToViewHolder(
											returnView,
											deviceBean
													.getCurrentMode(homeActivity),
											deviceBean
													.getCurrentWind(homeActivity));
									pageViewHolderMap.put(position,
											pageHomeViewPager);
								}
							}
						} else {
							// Rebuild for a position that already has a holder: the fresh view is
							// bound to the holder's current device rather than device 0, which is
							// how a device switch reaches the screen.
							if (pageHomeViewPager.getCurrentViewHolder() != null) {
								DeviceSettings deviceBean = pageHomeViewPager
										.getCurrentViewHolder()
										.getDeviceSettings();
								if (deviceBean != null) {
									pageHomeViewPager.initViewToViewHolder(
											returnView,
											deviceBean
													.getCurrentMode(homeActivity),
											deviceBean
													.getCurrentWind(homeActivity));
								}
							}
						}
						// The holder is non-null at this point, either found or just created.
						// Setting the listener on every build means a listener changed later
						// reaches the holder the next time its page is instantiated.
						pageHomeViewPager.setPageListener(adapterListener);
					}
				}
				LogUtil.d("tag", "instantiateItem:" + position + "   view:"
						+ returnView.toString());
				devicesViewMap.put(position, returnView);
			}
		}
		container.addView(returnView);
		return returnView;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE marks every existing page as stale, so after notifyDataSetChanged the
		// pager removes live pages through destroyItem and asks instantiateItem for them again.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		// The add-device page is always counted, so an empty group list still gives one page.
		return groupBeans == null ? 1 : groupBeans.size() + 1;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * 获取当前正在显示的控件组的信息
	 * 
	 * @return
	 */
	public LocalGroupBean getCurrentGroupBean() {
		// On the add-device page, currentPageIndex equals groupBeans.size(), so the result there
		// is null.
		return (groupBeans != null && currentPageIndex < (groupBeans.size())) ? groupBeans
				.get(currentPageIndex) : null;
	}

	/**
	 * 是否有模式控件
	 * 
	 * @param position
	 * @return
	 */
	public boolean haveBottomMenu(int position) {
		// True for every group page and false only for the last, add-device page.
		return position < getCount() - 1;
	}

	/**
	 * 判断是否是添加设备页
	 * 
	 * @return
	 */
	public boolean isAddDevicesPage(int position) {
		return position == getCount() - 1;
	}

	/**
	 * 切换当前组内显示的设备并刷新视图
	 */
	public void changeDeviceInShowingGroup(int deviceIndex) {
		DevicePageViewHolder pageHomeViewPager = pageViewHolderMap
				.get(currentPageIndex);
		// Does nothing when the shown page has no holder or when the requested device is already
		// the one shown.
		if (pageHomeViewPager != null
				&& pageHomeViewPager.getCurrentDeviceIndex() != deviceIndex) {
			pageHomeViewPager.changeDevice(deviceIndex);
			// Clearing the flag around notifyDataSetChanged makes any page re-instantiated during
			// that call inflate a new view; its kept holder then binds it to the device just
			// chosen.
			isGetViewFromeChache = false;
			notifyDataSetChanged();
			isGetViewFromeChache = true;
			// Runs after the rebuild, so the refresh in onPageSelected reaches the freshly bound
			// views.
			onPageSelected(currentPageIndex);
		}
	}

	/**
	 * 获得设备当前ViewHolder
	 * 
	 * @return
	 */
	public IHomePagerViewHolder getCurrentViewHolder() {
		DevicePageViewHolder pageHomeViewPager = pageViewHolderMap
				.get(currentPageIndex);
		return pageHomeViewPager != null ? pageHomeViewPager
				.getCurrentViewHolder() : null;
	}

	/**
	 * 获取设备页管理器ViewHolder
	 * 
	 * @return
	 */
	public DevicePageViewHolder getPageHolder() {
		return pageViewHolderMap.get(currentPageIndex);
	}

	/**
	 * 获得当前正显示的设备的index值
	 * 
	 * @return
	 */
	public int getCurrentShowingDeviceIndex() {
		DevicePageViewHolder pageHomeViewPager = pageViewHolderMap
				.get(currentPageIndex);
		// Falls back to 0 when no holder is stored for currentPageIndex.
		return pageHomeViewPager != null ? pageHomeViewPager
				.getCurrentDeviceIndex() : 0;
	}

	/**
	 * 刷新当前正在显示的内部组件数据
	 */
	public void refreshCurrentShowingPageSettingsShowInfoViews() {
		// An Exception thrown while refreshing is caught and only printed, so it does not reach
		// the caller.
		try {
			DevicePageViewHolder pageHomeViewPager = pageViewHolderMap
					.get(currentPageIndex);
			if (pageHomeViewPager != null) {
				if (pageHomeViewPager.getCurrentViewHolder() != null) {
					pageHomeViewPager.getCurrentViewHolder()
							.refreshSettingsShowInfoViews();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取当前展示的设备组中的设备
	 * 
	 * @return
	 */
	public ArrayList<DeviceSettings> getCurrentShowingDevices() {
		DevicePageViewHolder pageHomeViewPager = pageViewHolderMap
				.get(currentPageIndex);
		return pageHomeViewPager != null ? pageHomeViewPager.getDeviceBeans()
				: null;
	}

	/**
	 * 获取当前显示的设备组内正在展示的设备类型
	 * 
	 * @return
	 */
	public int getCurrentDevice() {
		DevicePageViewHolder pageHomeViewPager = pageViewHolderMap
				.get(currentPageIndex);
		if (pageHomeViewPager != null
				&& pageHomeViewPager.getCurrentViewHolder() != null) {
			DeviceSettings deviceSettings = pageHomeViewPager
					.getCurrentViewHolder().getDeviceSettings();
			if (deviceSettings != null) {
				if (deviceSettings.device != null) {
					return deviceSettings.device.getCurrentDevice();
				}
			}
		}
		// 0 is returned whenever any link from holder to view holder to settings to device is
		// missing.
		return 0;
	}

	/**
	 * 获取当前设备状态
	 * 
	 * @return
	 */
	public int getCurrentDeviceStatues() {
		// 201 is the value returned when the shown page has no holder, no current view holder or
		// no settings.
		int status = 201;
		if (pageViewHolderMap.get(currentPageIndex) != null) {
			IHomePagerViewHolder currentViewHolder = pageViewHolderMap
					.get(currentPageIndex).getCurrentViewHolder();
			if (currentViewHolder != null) {
				DeviceSettings settings = currentViewHolder.getDeviceSettings();
				if (settings != null) {
					status = settings.getCurrentStatus(homeActivity);
				}
			}
		}
		return status;
	}

	public DeviceSettings getCurrentDeviceSettings() {
		if (pageViewHolderMap.get(currentPageIndex) != null) {
			IHomePagerViewHolder currentViewHolder = pageViewHolderMap
					.get(currentPageIndex).getCurrentViewHolder();
			if (currentViewHolder != null) {
				return currentViewHolder.getDeviceSettings();
			}
		}
		return null;
	}

	public String getCurrentGroupNameString() {
		DevicePageViewHolder pageHomeViewPager = pageViewHolderMap
				.get(currentPageIndex);
		return pageHomeViewPager != null ? pageHomeViewPager
				.getGroupNameString() : null;
	}

	/**
	 * currentPageIndex changes only here, so all current-page accessors follow the position last
	 * passed in. With a holder, the current device's views refresh with a null argument; otherwise
	 * the listener gets mode 444 with isFireCMD false.
	 */
	public void onPageSelected(int position) {
		LogUtil.d("tag", "onPageSelected:" + position);
		this.currentPageIndex = position;
		DevicePageViewHolder pageHomeViewPager = pageViewHolderMap
				.get(position);
		if (pageHomeViewPager != null
				&& pageHomeViewPager.getCurrentViewHolder() != null) {
			pageHomeViewPager.getCurrentViewHolder().onUsdkDeviceRefreshViews(
					null);
		} else {
			setMode(444, false);
		}
	}

	// ------------------------------other

	private void init() {
		// Set once in the constructor, so it exists before any instantiateItem call.
		inflater = LayoutInflater.from(homeActivity);
	}

	private void setMode(int mode, boolean isFireCMD) {
		if (this.adapterListener != null) {
			adapterListener.onModeChanged(mode, isFireCMD);
		}
	}

	// ------------------------------

	/**
	 * 添加页
	 * 
	 * @param groupBean
	 *            将要添加到界面的组信息
	 */
	public void addPage(LocalGroupBean groupBean) {
		if (groupBean != null) {
			// Appending keeps cached group views valid because positions of earlier groups do
			// not shift; the cached add-device view at the new group's position is dropped.
			devicesViewMap.remove(groupBeans.size());
			groupBeans.add(groupBean);
			notifyDataSetChanged();
		}
	}

	/**
	 * 添加空间设备集合到界面
	 * 
	 * @param groupBeans
	 */
	public void addPageList(ArrayList<LocalGroupBean> groupBeans) {
		if (groupBeans != null) {
			this.groupBeans.addAll(groupBeans);
			notifyDataSetChanged();
		}
	}

	/**
	 * 替代设备数据
	 * 
	 * @param groupBeans
	 */
	public void replacePageList(ArrayList<LocalGroupBean> groupBeans) {
		if (groupBeans != null) {
			// Takes the caller's list by reference, so later changes to it change the pager's
			// data. The view cache and pageViewHolderMap are both cleared.
			this.groupBeans = groupBeans;
			devicesViewMap.clear();
			pageViewHolderMap.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 清空页面上所有设备
	 */
	public void clearAllPage() {
		// Clears the view cache but leaves pageViewHolderMap as it is.
		if (this.groupBeans != null) {
			this.groupBeans.clear();
			devicesViewMap.clear();
			notifyDataSetChanged();
		}
	}

	public DevicesPageListener getAdapterListener() {
		return adapterListener;
	}

	/**
	 * The add-device click reads this field at click time; group holders get the new value only
	 * when their page is next instantiated.
	 */
	public void setAdapterListener(DevicesPageListener adapterListener) {
		this.adapterListener = adapterListener;
	}

}
