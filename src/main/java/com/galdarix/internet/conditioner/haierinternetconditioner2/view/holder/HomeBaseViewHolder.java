/*
 * Shared base for the home screen's view holders: it sends cloud requests for the device page
 * currently shown or for every known device, and turns the replies into stored MAC lists and UI
 * refreshes. Each reload runs on a plain worker thread, and only when the user is really logged
 * in. Weekly-timer and sleep-curve results are posted to mHandler, so the onGet callbacks run on
 * the holder's own thread. Those callbacks rewrite per-feature MAC lists in SharedPreferences and
 * then ask the pager's current IHomePagerViewHolder to redraw its settings info. The neighbourhood
 * temperature goes out as a broadcast instead.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.WeekTimingTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirAutoCancelRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetActiveCurveInfoByMacRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetSleepSelectRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetTemperatureHousingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetWeekTimingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnExecuteSleepLineByMacRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AirAutoCancelResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetActiveCurveInfoByMacResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetActiveCurveInfoByMacResult.GetActiveCurveInfoByMacResultInfo;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetSleepSelectResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetSleepSelectResult.GetSleepSelectResultInfo;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetTemperatureHousingResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetWeekingTimingTaskResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetWeekingTimingTaskResult.GetWeekingTimingResult.WeekTimingBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UnExecuteSleepLineByMacResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * activity homeactivity 中holder基类。提供一些固有业务，减少创建多个holder时候的重复编写。
 */

public class HomeBaseViewHolder {

	/**
	 * Owning activity, used as the Context for network and preference calls and as the path to the
	 * current pager adapter. The worker threads null-check it and its holder chain before use.
	 */
	protected HomeActivity homeActivity;

	public HomeBaseViewHolder(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	/**
	 * 取消当前设备的云端自动执行
	 */
	public void stopFitCloud() {
		// Cancels cloud auto-execution only for the page shown when the thread runs, and only if
		// that device is flagged as fit-cloud; otherwise the thread ends without a request.
		new Thread() {
			@Override
			public void run() {
				if (homeActivity != null
						&& homeActivity.homeViewHolder != null && homeActivity.homeViewHolder.devicesPagerAdapter != null) {
					LocalGroupBean localGroupBean = homeActivity.homeViewHolder.devicesPagerAdapter.getCurrentGroupBean();
					DeviceSettings deviceSettings = homeActivity.homeViewHolder.devicesPagerAdapter.getCurrentDeviceSettings();
					if (deviceSettings != null
							&& deviceSettings.device != null
							&& localGroupBean != null
							&& deviceSettings.isFitCloud(homeActivity)) {
						// 校验后立马移除执行键(基础)
						RunningDataUtil.removeDeviceMac(
								homeActivity,
								deviceSettings.device.mac,
								"macs_of_execute_fitcloud",
								true);
						// The request carries only the MAC; the first field of the data bean is
						// left null.
						AirAutoCancelRequest request = new AirAutoCancelRequest();
						request.air_auto_cancel = new AirAutoCancelRequest.AirAutoCancelDataBean(
								null, deviceSettings.device.mac);

						AirAutoCancelResult result = null;
						if (request != null) {
							try {
								// Network, JSON and Haier errors all leave result null, so nothing
								// more is done, while the local entry removed above stays removed.
								result = HaierAirNetLib.getInstance(homeActivity.getApplicationContext())
										.autoCancel(request, HaierApplication.getIntenst().getUserId_2());
							} catch (HttpRequestException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (HaierNetException e) {
							}
						}

						// Only an ERROR_OK reply leads to the second removal of the same MAC from
						// the fit-cloud list.
						if (result != null
								&& result.air_auto_cancel_result != null
								&& "ERROR_OK"
								.equals(result.air_auto_cancel_result.error)) {
							if (request != null
									&& request.air_auto_cancel != null) {
								RunningDataUtil.removeDeviceMac(homeActivity,
										request.air_auto_cancel.mac,
										"macs_of_execute_fitcloud",
										true);
							}
						}
					}
				}
			}
		}.start();
	}

	/**
	 * 加载小区温度
	 */
	public void reloadTemperatureXiaoqu() {
		// Nothing is requested unless the user is really logged in; each reload method here has
		// the same gate.
		if (HaierApplication.getIntenst().isRealLogin()) {
			new Thread() {
				@Override
				public void run() {
					// The device is looked up on the worker thread, so it is whichever page is
					// current when the thread runs.
					if (homeActivity != null
							&& homeActivity.homeViewHolder != null
							&& homeActivity.homeViewHolder.devicesPagerAdapter != null) {
						DeviceSettings deviceSettings = homeActivity.homeViewHolder.devicesPagerAdapter.getCurrentDeviceSettings();
						if (deviceSettings != null
								&& deviceSettings.device != null) {
							GetTemperatureHousingRequest getTemperatureHousingRequest = new GetTemperatureHousingRequest(
									new GetTemperatureHousingRequest.GetTemperatureHousingRequestDataBean(
											deviceSettings.device.mac));

							GetTemperatureHousingResult result = null;
							try {
								result = HaierAirNetLib
										.getInstance(homeActivity.getApplicationContext())
										.getTemperatureHousing(getTemperatureHousingRequest);
							} catch (HttpRequestException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (HaierNetException e) {
							}

							// A reply that is missing or not ERROR_OK sends no broadcast, so
							// receivers keep their last value.
							if (result != null
									&& result.around_temp_result != null
									&& "ERROR_OK"
									.equals(result.around_temp_result.error)) {
								String temperatureXiaoqu = result.around_temp_result.temp;
								if (!TextUtils.isEmpty(temperatureXiaoqu)) {
									// Any value starting with -100, e.g. "-100.5", is broadcast as
									// exactly "-100"; other values such as "23" pass through
									// unchanged.
									if (!temperatureXiaoqu.startsWith("-100")) {
										Intent intent = new Intent(
												"com.galdarix.action.refresh.xiaoqu.temperature");
										intent.putExtra(
												"temperature_xiaoqu",
												temperatureXiaoqu);
										homeActivity.sendBroadcast(intent);
									} else {
										Intent intent = new Intent(
												"com.galdarix.action.refresh.xiaoqu.temperature");
										intent.putExtra("temperature_xiaoqu", "-100");
										homeActivity.sendBroadcast(intent);
									}
								} else {//没有返回温度的时候按 -100 广播
									Intent intent = new Intent(
											"com.galdarix.action.refresh.xiaoqu.temperature");
									intent.putExtra("temperature_xiaoqu", "-100");
									homeActivity.sendBroadcast(intent);
								}
							}
						}
					}
				}
			}.start();
		}
	}

	/**
	 * Async task that stops sleep-curve execution for the request in params[0]; on ERROR_OK it
	 * shows a success toast and reloads all sleep-curve data.
	 */
	public class UnExecuteSleepLineByMacTask extends HaierAirAsyncTask<UnExecuteSleepLineByMacRequest, String, UnExecuteSleepLineByMacResult> {
		private Activity activity;

		public UnExecuteSleepLineByMacTask(Activity activity2) {
			super(activity2);
			// Kept as the fallback Context used whenever homeActivity is null.
			activity = activity2;

		}

		@Override
		protected UnExecuteSleepLineByMacResult doInBackground(
				UnExecuteSleepLineByMacRequest... params) {
			UnExecuteSleepLineByMacResult result = null;
			// Null or empty params return null without a request, and onPostExecute then does
			// nothing.
			if (params != null) {
				if (params.length > 0) {
					try {
						result = HaierAirNetLib
								.getInstance(
										homeActivity == null ? activity
												: homeActivity)
								.unExecuteSleepLineByMac(
										params[0],
										HaierApplication.getIntenst()
												.getUserId_2());
					} catch (HttpRequestException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (HaierNetException e) {
						// HaierNetException is the only failure shown to the user, and only when a
						// home activity is attached; the other exceptions are just printed.
						if (homeActivity != null) {
							homeActivity.showNetErrorMessage(e);
						}
					}
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(final UnExecuteSleepLineByMacResult result) {
			super.onPostExecute(result);
			boolean continueExcution = false;
			if (result != null && result.sleep_unexec_by_mac_result != null
					&& "ERROR_OK".equals(result.sleep_unexec_by_mac_result.error)) {
				continueExcution = true;
			}
			// On success both the home view holder and this holder run reloadAllSleepTimer, which
			// fetch the sleep-curve lists again from the cloud.
			if (continueExcution) {
				ToastAlone.showToast(
						homeActivity == null ? activity
								: homeActivity,
						R.string.string_toast_sleepLine_unExecuteSleepLineSuccess,
						Toast.LENGTH_SHORT);
				homeActivity.homeViewHolder.reloadAllSleepTimer();
				reloadAllSleepTimer();
			}
		}
	}

	/**
	 * Message codes that route worker results inside mHandler; the values only need to differ from
	 * each other.
	 */
	private final int GET_WEEK_TIMEING_OK = 100;
	private final int GET_SLEEP_TIMER_OK = 101;
	private final int GET_SLEEP_TIMER_SELECTE_OK = 102;

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the holder, and the onGet callbacks run there. Each case casts msg.obj to the result
	 * type its worker posted, and that obj may be null.
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GET_WEEK_TIMEING_OK:
					onGetWeekTimingOk((GetWeekingTimingTaskResult) msg.obj);
					break;
				case GET_SLEEP_TIMER_OK:
					onGetSleepTimerOk((GetActiveCurveInfoByMacResult) msg.obj);
					break;
				case GET_SLEEP_TIMER_SELECTE_OK:
					onGetSleepTimerSelectedOk((GetSleepSelectResult) msg.obj);
					break;
			}
		}
	};

	/**
	 * 重载全局设备的周定时
	 */
	public void reloadWeekTiming() {
		if (HaierApplication.getIntenst().isRealLogin()) {
			new Thread() {
				@Override
				public void run() {
					GetWeekingTimingTaskResult getWeekTimingResult = null;
					try {
						// The request is built from a default WeekTimingTask with no device fields
						// set here.
						WeekTimingTask bean = new WeekTimingTask();

						GetWeekTimingRequest getHaierSendRequest = new GetWeekTimingRequest(bean);

						getWeekTimingResult = HaierAirNetLib.getInstance(HomeBaseViewHolder.this.homeActivity).getWeekTimingResult(getHaierSendRequest, HaierApplication
								.getIntenst().getUserId_2());
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (HaierNetException e) {
					} catch (HttpRequestException e) {
						e.printStackTrace();
					}

					// The message is sent even when the request failed, so onGetWeekTimingOk
					// receives null and leaves stored data untouched.
					Message message = mHandler.obtainMessage(GET_WEEK_TIMEING_OK);
					message.obj = getWeekTimingResult;
					message.sendToTarget();

				}
			}.start();
		}
	}

	/**
	 * 加载所有设备的睡眠曲线信息
	 */
	public void reloadAllSleepTimer() {
		if (HaierApplication.getIntenst().isRealLogin()) {
			// Collects the MAC of every device in every group into one comma-separated string.
			ArrayList<LocalGroupBean> localGroupBeans = HaierApplication.getIntenst().getDeviceGroupArrayList();

			if (localGroupBeans != null) {
				StringBuffer stringBuffer = new StringBuffer();
				for (LocalGroupBean localGroupBean : localGroupBeans) {
					if (localGroupBean != null
							&& localGroupBean.deviceSettings != null) {
						for (DeviceSettings deviceSettings : localGroupBean.deviceSettings) {
							if (deviceSettings != null
									&& deviceSettings.device != null) {
								stringBuffer
										.append(deviceSettings.device.mac)
										.append(",");
							}
						}
					}
				}
				// For MACs "A" and "B" the buffer is "A,B," and the substring drops the final
				// comma to give "A,B"; with no devices the buffer is empty and no request is made.
				// Duplicate MACs are kept.
				if (stringBuffer.length() > 1) {
					String macString = stringBuffer.substring(0,
							stringBuffer.length() - 1);
					// Both requests get the same MAC list and run on separate threads, so their
					// callbacks may arrive in either order.
					reloadCurrentSleepTimer(macString);
					reloadCurrentSelectedSleepTimer(macString);
				}
			}
		}
	}

	/**
	 * 加载对应macs的睡眠曲线信息
	 *
	 * @param macString 参数输入格式:mac,mac
	 */
	public void reloadCurrentSleepTimer(final String macString) {
		if (HaierApplication.getIntenst().isRealLogin()) {
			new Thread() {
				@Override
				public void run() {
					GetActiveCurveInfoByMacResult getActiveCurveResult = null;
					try {
						// Besides the named exceptions, any other exception is also caught, so the
						// message below is always sent.
						getActiveCurveResult = HaierAirNetLib.getInstance(HomeBaseViewHolder.this.homeActivity)
								.getActiveCurveInfoByMac(
										new GetActiveCurveInfoByMacRequest(new GetActiveCurveInfoByMacRequest.GetActiveCurveInfoByMacDataBean(macString)),
										HaierApplication.getIntenst().getUserId_2());
					} catch (HttpRequestException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (HaierNetException e) {
					} catch (Exception e) {
						e.printStackTrace();
					}

					Message message = mHandler.obtainMessage(GET_SLEEP_TIMER_OK);
					message.obj = getActiveCurveResult;
					message.sendToTarget();
				}
			}.start();
		}

	}

	/**
	 * 加载对应macs被选中的睡眠曲线信息
	 *
	 * @param macString 参数输入格式:mac,mac
	 */
	public void reloadCurrentSelectedSleepTimer(final String macString) {
		if (HaierApplication.getIntenst().isRealLogin()) {
			new Thread() {
				@Override
				public void run() {
					GetSleepSelectResult getSleepSelectResult = null;
					try {
						getSleepSelectResult = HaierAirNetLib.getInstance(HomeBaseViewHolder.this.homeActivity)
								.getSleepSelect(
										new GetSleepSelectRequest(new GetSleepSelectRequest.GetSleepSelectDataBean(macString)),
										HaierApplication.getIntenst().getUserId_2());
					} catch (HttpRequestException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (HaierNetException e) {
					} catch (Exception e) {
						e.printStackTrace();
					}

					Message message = mHandler.obtainMessage(GET_SLEEP_TIMER_SELECTE_OK);
					message.obj = getSleepSelectResult;
					message.sendToTarget();
				}
			}.start();
		}
	}

	/**
	 * 回调得到了所有设备的睡眠曲线信息
	 */
	protected void onGetSleepTimerOk(GetActiveCurveInfoByMacResult getActiveCurveResult) {
		if (getActiveCurveResult != null
				&& getActiveCurveResult.get_active_info_result != null) {
			// The stored list is cleared before refilling, so devices missing from this reply lose
			// their sleep-curve flag; a reply with no info list leaves it empty.
			SharedPreferencesUtil.getinstance(homeActivity).setString(
					"macs_of_execute_sleeptimer",
					"");
			ArrayList<GetActiveCurveInfoByMacResultInfo> infos = getActiveCurveResult.get_active_info_result.info;
			if (infos != null) {
				for (GetActiveCurveInfoByMacResultInfo info : infos) {
					if (info != null) {
						// Each entry is the MAC and curve id joined by a bar, e.g. MAC AB with id
						// 7 gives "AB|7".
						RunningDataUtil
								.saveDeviceMac(
										homeActivity,
										new StringBuilder(
												String.valueOf(info.mac))
												.append("|")
												.append(info.id)
												.toString(),
										"macs_of_execute_sleeptimer",
										true);
					}
				}
			}
			// After the list is rewritten, only the currently shown page is redrawn.
			if (homeActivity.homeViewHolder != null && homeActivity.homeViewHolder.devicesPagerAdapter != null) {
				IHomePagerViewHolder holder = homeActivity.homeViewHolder.devicesPagerAdapter.getCurrentViewHolder();
				if (holder != null) {
					holder.refreshSettingsShowInfoViews();
				}
			}
		}
	}

	/**
	 * 回调得到了所有设备的睡眠曲线（被选中的）信息
	 */
	protected void onGetSleepTimerSelectedOk(GetSleepSelectResult selectResult) {
		if (selectResult != null
				&& selectResult.sleep_select_result != null) {
			// Cleared first like the active-curve list, but entries here are plain MACs with no
			// curve id.
			SharedPreferencesUtil.getinstance(homeActivity).setString(
					"macs_of_execute_sleeptimer_selected",
					"");
			ArrayList<GetSleepSelectResultInfo> infos = selectResult.sleep_select_result.info;
			if (infos != null) {
				for (GetSleepSelectResultInfo info : infos) {
					if (info != null) {
						RunningDataUtil
								.saveDeviceMac(
										homeActivity,
										info.mac,
										"macs_of_execute_sleeptimer_selected",
										true);
					}
				}
			}
			if (homeActivity.homeViewHolder != null && homeActivity.homeViewHolder.devicesPagerAdapter != null) {
				IHomePagerViewHolder holder = homeActivity.homeViewHolder.devicesPagerAdapter.getCurrentViewHolder();
				if (holder != null) {
					holder.refreshSettingsShowInfoViews();
				}
			}
		}
	}

	/**
	 * 回调得到了全局设备的周定时
	 */
	protected void onGetWeekTimingOk(GetWeekingTimingTaskResult getWeekTimingResult) {
		if (getWeekTimingResult != null
				&& getWeekTimingResult.get_weektiming_result != null
				&& "ERROR_OK".equals(getWeekTimingResult.get_weektiming_result.error)) {
			// Only an ERROR_OK reply clears and rebuilds the list; a failed load keeps the
			// previous contents.
			SharedPreferencesUtil.getinstance(homeActivity).setString(
					"macs_of_execute_weektimer",
					"");
			// A missing tasklist or task list leaves the stored list empty after the clear above.
			if (getWeekTimingResult.get_weektiming_result.tasklist != null) {
				List<WeekTimingBean> listWeekBeans = getWeekTimingResult.get_weektiming_result.tasklist.task;
				String timerStatus;
				if (listWeekBeans != null) {
					for (WeekTimingBean weekTimingBean : listWeekBeans) {
						if (weekTimingBean != null) {
							timerStatus = weekTimingBean.status;
							// Only tasks in START status are stored, and the current page is
							// redrawn once for each such task.
							if ("START".equals(timerStatus)) {
								RunningDataUtil
										.saveDeviceMac(
												homeActivity,
												weekTimingBean.mac,
												"macs_of_execute_weektimer",
												false);
								if (homeActivity.homeViewHolder != null
										&& homeActivity.homeViewHolder.devicesPagerAdapter != null) {
									IHomePagerViewHolder holder = homeActivity.homeViewHolder.devicesPagerAdapter.getCurrentViewHolder();
									if (holder != null) {
										holder.refreshSettingsShowInfoViews();
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
