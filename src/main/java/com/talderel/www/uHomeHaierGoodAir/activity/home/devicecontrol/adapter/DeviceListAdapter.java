/*
 * Supplies the rows of a device list: getView inflates or reuses a row, caches its views in a
 * ViewHolder, and binds each DeviceItem through one of two paths, bindNbDevice for NB devices
 * fetched from DeviceListManager and bindDevice for the rest, looked up in the user's device
 * manager. Static flags on DeviceFragment (needRefresh, loadFinished) and
 * AirDeviceApplication.needReportOffline decide whether a row starts its loading spinner, whether
 * the clock icon wobbles, and whether offline events are reported a single time. Each row's
 * LoadingView drives the rest: its timer reports events, its timeout marks the item timed out, may
 * query cloud status and raises the shared offline dialog, and its refresh re-queries NB devices;
 * both end with notifyDataSetChanged, which runs getView again. Clock, switch and status clicks
 * are passed to the HandleItemClickListener.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cicue.toast.DateUtils;
import com.cicue.toast.DisplayUtils;
import com.cicue.toast.ViewFinder;
import com.google.gson.Gson;
import com.galdarix.uhome.nbsdk.api.NBSdkDeviceCallback;
import com.galdarix.uhome.nbsdk.api.NBSdkDeviceStatus;
import com.galdarix.uhome.nbsdk.api.NBSdkSubscribeListener;
import com.galdarix.uhome.nbsdk.result.NBSdkDeviceResult;
import com.galdarix.uhome.nbsdk.result.NBSdkErrorConst;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.interfaces.HandleItemClickListener;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status.DeviceViewHelper;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetDeviceStatusResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceConstants;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.ad.AdDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcHumidity;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.util.DeviceLabels;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceListManager;
import com.talderel.www.uHomeHaierGoodAir.data.session.AppInfo;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback2;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a caller-owned list of DeviceItem rows; besides reading the items it also writes
 * their load-timed-out flag from the row callbacks.
 */
public class DeviceListAdapter extends BaseAdapter {
    private Context context;
    private List<DeviceItem> deviceItems = new ArrayList<DeviceItem>();
    private LayoutInflater inflater;
    /**
     * Set on every getView call and then read by bindNbDevice, bindDevice and updateFengLayout, so
     * those helpers always write into the row getView most recently prepared and must only run
     * inside getView after this field is assigned.
     */
    ViewHolder holder = null;
    private HandleItemClickListener clickListener;
    /**
     * Created lazily by showOfflineDialog and then reused, so at most one offline dialog instance
     * exists per adapter.
     */
    private Dialog offlineDialog;
    private Boolean viewCreated=false;

    /**
     * Keeps the caller's list reference rather than a copy, so items the caller adds or removes
     * appear after notifyDataSetChanged, and position lookups in the row callbacks read the list
     * as it is when they fire.
     */
    public DeviceListAdapter(Context context, List<DeviceItem> devices, HandleItemClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        this.deviceItems = devices;
        this.context = context;
        this.clickListener = clickListener;
    }


    @Override
    public int getCount() {
        // Row count follows the current size of the shared list; an empty list gives zero rows and
        // getView is never called.
        return deviceItems.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position itself boxed as an Integer, not the DeviceItem; code that needs the
        // item has to read it from the list by position.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Builds or rebinds one row. The binding path depends on the device type, on whether the
     * device is offline, and on DeviceFragment.needRefresh. The listeners attached here capture
     * the position i and read deviceItems.get(i) when they fire, so the list must still hold that
     * position at that time.
     */
    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        // No recycled view: inflate without a parent, look up every child once, and store the
        // holder in the view's tag so later calls skip the lookups.
        if (view == null) {
            viewCreated=true;
            view = inflater.inflate(R.layout.device_list_device_item_layout, null);
            holder = new ViewHolder();
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.device_layout);
            holder.iconView = (ImageView) view.findViewById(R.id.device_icon);
            holder.nameView = (TextView) view.findViewById(R.id.device_name);
            holder.fengLayout = (RelativeLayout) view.findViewById(R.id.device_feng_relativeLayout);
            holder.clockView = (ImageView) view.findViewById(R.id.device_clock);
            holder.clockLayout = (RelativeLayout) view.findViewById(R.id.device_clock_relativeLayout);
            holder.statusView = (LoadingView) view.findViewById(R.id.device_status);
            holder.alertLayout = (LinearLayout) view.findViewById(R.id.home_device_alert_layout);
            holder.alertText = (TextView) view.findViewById(R.id.home_device_alert_text);
            holder.statusLayout = (LinearLayout) view.findViewById(R.id.home_device_status_layout);
            holder.statusText = (TextView) ViewFinder.find(view, R.id.home_device_status);
            holder.switchView = (ImageView) ViewFinder.find(view, R.id.home_device_openoff);
            view.setTag(holder);
        } else {
            // Recycled view: reuse the holder stored in its tag. Every visibility the row can
            // change is set again below, because a recycled row carries the last state it was
            // given.
            holder = (ViewHolder) view.getTag();
        }
        // A null entry skips all binding, so the returned view keeps whatever a previous position
        // left in it.
        final DeviceItem item = deviceItems.get(i);

            if (item != null) {
                // Refresh pass: clear the timeout flag, start the spinner keyed by device id, and
                // hide the status area until binding fills it. Online devices are bound and their
                // spinner is stopped at once; offline ones keep spinning until the LoadingView
                // times out and onTimeout runs.
                if (DeviceFragment.needRefresh) {
                    deviceItems.get(i).setLoadTimedOut(false);
                    holder.statusView.startLoadingFor(item.getDeviceId());
                    holder.statusLayout.setVisibility(View.INVISIBLE);
                    holder.iconView.setImageResource(DeviceViewHelper.getDeviceIcon(context, item));
                    if (item.getDeviceType() == DeviceItem.DeviceType.NbDevice) {
                        // NB devices are looked up by their NB id in DeviceListManager and judged
                        // offline by the SDK status, not by the item's status text.
                        NbAirConditioner nbAirConditioner = DeviceListManager.getInstance().getDevice(item.getNbDeviceId());
                        if (nbAirConditioner.getStatus() != NBSdkDeviceStatus.OFFLINE) {
                            bindNbDevice(nbAirConditioner);
                            holder.statusView.finishLoading();
                        } else {
                            holder.alertLayout.setVisibility(View.INVISIBLE);
                        }
                        // NB rows never show the clock, whatever their status.
                        holder.clockView.setVisibility(View.INVISIBLE);
                        holder.clockLayout.setVisibility(View.GONE);
                    } else {
                        // Non-NB devices count as offline when their status text resource is
                        // device_status_offline; any other status, including powered off, goes
                        // through bindDevice.
                        if(item.getDeviceStatus().getTextResId()!= R.string.device_status_offline) {
                            bindDevice(item);
                            holder.statusView.finishLoading();
                        }else {
                            holder.clockView.setVisibility(View.INVISIBLE);
                            holder.clockLayout.setVisibility(View.GONE);
                            holder.alertLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Normal pass: no spinner is started. Offline rows get a gray icon only while
                    // the static LoadingView.getLoad() returns false, so the icon is left
                    // unchanged while it returns true.
                    holder.statusLayout.setVisibility(View.INVISIBLE);
                    holder.iconView.setImageResource(DeviceViewHelper.getDeviceIcon(context, item));
                    if (item.getDeviceType() == DeviceItem.DeviceType.NbDevice) {
                        NbAirConditioner nbAirConditioner = DeviceListManager.getInstance().getDevice(item.getNbDeviceId());
                        if (nbAirConditioner.getStatus() != NBSdkDeviceStatus.OFFLINE) {
                            bindNbDevice(nbAirConditioner);
                        } else {
                            if (!LoadingView.getLoad()) {
                                holder.iconView.setImageResource(R.drawable.con_equipment_icon_kt_gray);
                            }
                            holder.alertLayout.setVisibility(View.INVISIBLE);
                        }
                        holder.clockView.setVisibility(View.INVISIBLE);
                        holder.clockLayout.setVisibility(View.GONE);
                    } else {
                        if (item.getDeviceStatus().getTextResId() != R.string.device_status_offline) {
                            bindDevice(item);
                        } else {
                            if (!LoadingView.getLoad()) {
                                DeviceViewHelper.setOfflineIcon(context, holder.iconView, item);
                            }
                            holder.clockView.setVisibility(View.INVISIBLE);
                            holder.clockLayout.setVisibility(View.GONE);
                            holder.alertLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // Runs for every non-null item in both passes, so the feng area is updated even
                // for offline rows.
                updateFengLayout(item);
                // A timed-out item gets the offline icon on top of whatever binding set. The flag
                // is set in onTimeout and cleared at the start of a refresh pass or by onRefresh.
                if (deviceItems.get(i).isLoadTimedOut()) {
                    DeviceViewHelper.setOfflineIcon(context, holder.iconView, item);
                }
                holder.nameView.setText(item.getDeviceName());
                // The last position gets its own background; with 5 items, position 4 uses
                // devicelist_last_bg and positions 0 to 3 use devicelist_bg.
                if (i == deviceItems.size() - 1) {
                    holder.rootLayout.setBackgroundResource(R.drawable.devicelist_last_bg);
                } else {
                    holder.rootLayout.setBackgroundResource(R.drawable.devicelist_bg);
                }
                // A new listener is set on every bind so a recycled row always reports the item it
                // currently shows.
                holder.clockLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String deviceId = item.getDeviceId();
                        String deviceMac = item.getMac();
                        clickListener.onClockClicked(deviceId, deviceMac);
                    }
                });
                // The second argument is true when the item's status text equals the power-off
                // text, which means the device is currently off. Resolved strings are compared
                // rather than resource ids, so two resources with the same text count as equal.
                holder.switchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.deviceOpenClose(item, context.getString(item.getDeviceStatus().getTextResId()).equals(context.getString(R.string.device_power_off)));
                    }
                });
                // The holder field changes on the next getView call, so the asynchronous callbacks
                // below capture this row's holder in a final local.
                final ViewHolder rowHolder = holder;
                holder.statusView.setStateChangeListener(new LoadingView.StateChangeListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    // Reports events at fixed seconds of the loading count: at 5, one event for a
                    // device not marked offline; at 1, another for a device marked offline. The
                    // status is read when the callback fires, not when the row was bound.
                    @Override
                    public void onTimeCount(int second) {
                        if (second == 5) {
                            if (deviceItems.get(i).getDeviceStatus().getTextResId() != R.string.device_status_offline) {
                                EventReporter.reportClick(context, "1000000024");
                            }
                        } else if (second == 1) {
                            if (deviceItems.get(i).getDeviceStatus().getTextResId() == R.string.device_status_offline) {
                                EventReporter.reportClick(context, "1000000025");
                            }
                        }
                    }

                    // Clears needRefresh, so every getView after this takes the normal pass
                    // without starting spinners.
                    @Override
                    public void onTimeout(String result) {
                        DeviceFragment.needRefresh = false;
                        // The application-wide flag limits this report to the first timeout. One
                        // event is sent per offline item, so 3 offline items out of 5 give three
                        // reports, and then the flag is cleared so later timeouts skip the loop.
                        if (AirDeviceApplication.needReportOffline) {
                            for (int i = 0; i < deviceItems.size(); i++) {
                                if (deviceItems.get(i).getDeviceStatus().getTextResId() == R.string.device_status_offline) {
                                    EventReporter.reportClick(context, "1000000026");
                                }
                            }
                            AirDeviceApplication.needReportOffline = false;
                        }
                        // Marks the item so the next getView draws it with the offline icon until
                        // a refresh clears the flag.
                        deviceItems.get(i).setLoadTimedOut(true);
                        // For NB devices the dialog is shown only when the SDK reports OFFLINE and
                        // this row's LoadingView asks to notify. A null lookup here is checked and
                        // skips the dialog.
                        if (deviceItems.get(i).getDeviceType() == DeviceItem.DeviceType.NbDevice) {
                            NbAirConditioner nbAirConditioner = DeviceListManager.getInstance().getDevice(deviceItems.get(i).getNbDeviceId());
                            if (nbAirConditioner != null) {
                                if (nbAirConditioner.getStatus() == NBSdkDeviceStatus.OFFLINE) {
                                    if (rowHolder.statusView.isNeedToNotify()) {
                                        showOfflineDialog();
                                    }
                                }
                            }
                        } else {
                            // For other devices still marked offline, the cloud online status is
                            // queried and its answer is only logged; the item itself is not
                            // updated from the result.
                            if (deviceItems.get(i).getDeviceStatus().getTextResId() == R.string.device_status_offline) {
                                CloudApiService cloudApiService = new CloudApiService();
                                cloudApiService.queryOnlineStatus(context, deviceItems.get(i).getDeviceId(), new IUiCallback2() {
                                    @Override
                                    public void onSuccess(Object data, String mac) {
                                        handleStatusResult((GetDeviceStatusResult) data, mac);
                                    }

                                    // Logs the query result only when the return code equals the
                                    // literal checked here. The log body is an AppInfo holding the
                                    // current time and the result's info, serialized with Gson.
                                    // Any exception thrown here, for example from a null result or
                                    // code, is caught and dropped.
                                    public void handleStatusResult(GetDeviceStatusResult result, String mac) {
                                        try {
                                            // Send a log entry with the queried online status
                                            if (result.getRetCode().equals("00000")) {
                                                String code = context.getString(R.string.logtype0);
                                                AppInfo appInfo = new AppInfo(context, DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"), result.getRetInfo());
                                                Gson gson = new Gson();
                                                String info = gson.toJson(appInfo);
                                                // Sends the log under the stored user id and the MAC
                                                // passed to the callback, with the platform name
                                                // "android". Neither outcome of this call changes
                                                // the UI.
                                                cloudApiService.sendSimpleLog(context, AppPreferences.getInstance(context).getUserId(), code, mac, DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"), info, "android", new IUiCallback() {
                                                    @Override
                                                    public void onSuccess(Object data) {
                                                        handleSaveResult((BaseBResult) data);
                                                    }

                                                    public void handleSaveResult(BaseBResult result) {
                                                    }

                                                    @Override
                                                    public void onFailure(BaseException exception) {

                                                    }

                                                });
                                            }
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onFailure(BaseException exception) {

                                    }
                                });
                                // The dialog decision does not wait for the query above; it
                                // depends only on the row's notify flag.
                                if (rowHolder.statusView.isNeedToNotify()) {
                                    showOfflineDialog();
                                }
                            }
                        }
                        // Both flags are reset after a timeout so later timeouts of this row do
                        // not raise the dialog again unless something sets them again.
                        rowHolder.statusView.setNeedToNotify(false);
                        rowHolder.statusView.setClicked(false);
                        // Redraws every row: the timed-out icon is applied, and since needRefresh
                        // is now false no spinner is restarted.
                        notifyDataSetChanged();
                    }
                });
                // Manual refresh: clears the timeout flag and redraws. Only NB devices are also
                // re-queried here; other devices are only redrawn.
                holder.statusView.setRefreshListener(new LoadingView.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        deviceItems.get(i).setLoadTimedOut(false);
                        if (deviceItems.get(i).getDeviceType() == DeviceItem.DeviceType.NbDevice) {
                            NbAirConditioner nbAirConditioner = DeviceListManager.getInstance().getDevice(deviceItems.get(i).getNbDeviceId());
                            if (nbAirConditioner != null) {
                                // Asks the NB device for its status, then refreshes it with a
                                // callback. On SUCCESS the returned data is sent to every
                                // registered subscribe listener under the device's getId2 value,
                                // so the rest of the app receives the change the same way as a
                                // pushed update. Failures are dropped.
                                nbAirConditioner.queryStatus();
                                nbAirConditioner.refreshDeviceWithCallback(new NBSdkDeviceCallback() {
                                    @Override
                                    public void onSuccess(NBSdkErrorConst nbSdkErrorConst, Object o) {
                                        if (nbSdkErrorConst == NBSdkErrorConst.SUCCESS) {
                                            NBSdkDeviceResult nbSdkDeviceResult = (NBSdkDeviceResult) o;
                                            // A static list, so listeners registered anywhere in
                                            // the app receive this refreshed data.
                                            List<NBSdkSubscribeListener> subscribeListeners = NbAirConditioner.getSubscribeListeners();
                                            for (NBSdkSubscribeListener subscribeListener : subscribeListeners) {
                                                subscribeListener.onDeviceChange(nbAirConditioner.getId2(), nbSdkDeviceResult.getData());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(NBSdkErrorConst nbSdkErrorConst) {
                                    }
                                });
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        // The same view is returned whether it was inflated or recycled, and whether or not the
        // item was bound.
        return view;
    }

    /**
     * Fills the status text, power switch and alert of the row getView is preparing from an NB air
     * conditioner. While powered on, the text is mode, temperature and wind; while off, it is the
     * power-off label with a gray icon.
     */
    private void bindNbDevice(NbAirConditioner nbAc) {
        if (nbAc.isPowerOn()) {
            // PMV and smart modes show the offset from 26 degrees
            if (nbAc.getMode() == AcMode.PMV || nbAc.getMode() == AcMode.SMART) {
                if (nbAc.getTargetTemperature() > 26) {
                    holder.statusText.setText(DeviceLabels.getNbAcModeText(context, nbAc.getMode()) + " +" + (nbAc.getTargetTemperature() - 26) + " " + DeviceLabels.getAcWindText(context, nbAc.getWind()));
                } else if (nbAc.getTargetTemperature() < 26) {
                    // A target below 23 is first overwritten with 26 on the device object itself,
                    // so this changes the object's state as well as the label.
                    if (nbAc.getTargetTemperature() < 23) {
                        nbAc.setTargetTemperature(26);
                    }
                    holder.statusText.setText(DeviceLabels.getNbAcModeText(context, nbAc.getMode()) + " " + (nbAc.getTargetTemperature() - 26) + " " + DeviceLabels.getAcWindText(context, nbAc.getWind()));
                } else {
                    holder.statusText.setText(DeviceLabels.getNbAcModeText(context, nbAc.getMode()) + " " + DeviceLabels.getAcWindText(context, nbAc.getWind()));
                }
            } else {
                // Other modes show the absolute target temperature between the mode and wind
                // texts.
                holder.statusText.setText(DeviceLabels.getNbAcModeText(context, nbAc.getMode()) + " " + nbAc.getTargetTemperature() + " " + DeviceLabels.getAcWindText(context, nbAc.getWind()));
            }
        } else {
            // NB device powered off: show the gray icon
            holder.iconView.setImageResource(R.drawable.con_equipment_icon_kt_gray);
            holder.statusText.setText(context.getString(R.string.device_power_off));
        }
        // NB rows show their status area but clear any click listener a recycled row got from
        // bindDevice, so tapping it does nothing.
        holder.statusLayout.setVisibility(View.VISIBLE);
        holder.statusLayout.setOnClickListener(null);
        holder.statusLayout.setClickable(false);
        // The switch icon follows the NB device's power state, not the item's status text as in
        // bindDevice.
        if (nbAc.isPowerOn()) {
            holder.switchView.setImageResource(R.drawable.home_device_switch_open);
        } else {
            holder.switchView.setImageResource(R.drawable.home_device_switch_off);
        }
        // An empty alarm description hides the alert with INVISIBLE, which keeps its space in the
        // layout; any other description is shown.
        if (nbAc.getAlarmDescription(context, nbAc.getErrorCode()).equals("")) {
            holder.alertLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.alertLayout.setVisibility(View.VISIBLE);
            holder.alertText.setText(nbAc.getAlarmDescription(context, nbAc.getErrorCode()));
        }
    }

    /**
     * Maps a wind level to its label. Values without a case, and the starting value, use the
     * high-wind text, so HIGH and any other unlisted value give the same label.
     */
    private String getWindText(AmcWind wind) {
        String windModewind = context.getResources().getString(R.string.heigh_wind);
        switch (wind) {
            case VERY_HIGH:
                windModewind = context.getResources().getString(R.string.very_heigh_wind);
                break;
            case HIGH:
                windModewind = context.getResources().getString(R.string.heigh_wind);
                break;
            case MEDIUM:
                windModewind = context.getResources().getString(R.string.middle_wind);
                break;
            case MUTED:
                windModewind = context.getResources().getString(R.string.muted_wind);
                break;
            case LOW:
                windModewind = context.getResources().getString(R.string.low_wind);
                break;
            case AUTOMATIC:
                windModewind = context.getResources().getString(R.string.auto_wind_wind);
                break;
            default:
                break;
        }
        return windModewind;
    }

    /**
     * Binds a non-NB device in three steps. First the clock area, then the status text, icon and
     * alarm for each known device class, and last the switch icon and the click on the status
     * area. The device is looked up by passing the item's device id as the MAC key. A null lookup
     * skips only the middle step.
     */
    private void bindDevice(DeviceItem deviceItem) {
        UpDevice origin = UserManager.getInstance(context).getUser().deviceManager.findDeviceByMac(deviceItem.getDeviceId());

        // FAM and ADH devices show the clock when getTimingMode() is not 0. All other devices show
        // it when their timer list is non-null and non-empty.
        if (origin instanceof FamDevice) {
            if (((FamDevice) origin).getTimingMode() == 0) {
                holder.clockView.setVisibility(View.INVISIBLE);
                holder.clockLayout.setVisibility(View.GONE);
            } else {
                holder.clockLayout.setVisibility(View.VISIBLE);
                holder.clockView.setVisibility(View.VISIBLE);
                // The wobble plays only while loadFinished is set. The first animation to end
                // clears it, so rows bound after that point do not wobble, while rows bound before
                // it ends all animate.
                if(DeviceFragment.loadFinished) {
                    // Pivot at 20dp down and half that across, so on a density-3 screen pivotY is
                    // 60px and pivotX is 30px.
                    holder.clockView.setPivotY(DisplayUtils.dip2px(context, 20));
                    holder.clockView.setPivotX(DisplayUtils.dip2px(context, 20) / 2);
                    // Seven rotation keyframes are spaced evenly over 2000ms, so each of the six
                    // swings between 0 and ±30 degrees takes about 333ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(holder.clockView, "rotation", 0f, -30, 0f, 30, 0f, -30, 0f);
                    animator.setDuration(2000);
                    animator.start();
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Clearing the static flag stops later binds from starting the wobble
                            // again.
                            DeviceFragment.loadFinished=false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                }
            }
        }  else if (origin instanceof AdhDevice) {
            // Same timing-mode rule and wobble as the FAM branch.
            if (((AdhDevice) origin).getTimingMode() == 0) {
                holder.clockView.setVisibility(View.INVISIBLE);
                holder.clockLayout.setVisibility(View.GONE);
            } else {
                holder.clockLayout.setVisibility(View.VISIBLE);
                holder.clockView.setVisibility(View.VISIBLE);
                if(DeviceFragment.loadFinished) {
                    holder.clockView.setPivotY(DisplayUtils.dip2px(context, 20));
                    holder.clockView.setPivotX(DisplayUtils.dip2px(context, 20) / 2);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(holder.clockView, "rotation", 0f, -30, 0f, 30, 0f, -30, 0f);
                    animator.setDuration(2000);
                    animator.start();
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            DeviceFragment.loadFinished=false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                }
            }
        } else {
            // Devices without a timing mode show the clock only when at least one timer exists;
            // null and empty lists both hide it.
            if (deviceItem.getTimerList() == null || deviceItem.getTimerList().size() == 0) {
                holder.clockView.setVisibility(View.INVISIBLE);
                holder.clockLayout.setVisibility(View.GONE);
            } else {
                holder.clockLayout.setVisibility(View.VISIBLE);
                holder.clockView.setVisibility(View.VISIBLE);
                if(DeviceFragment.loadFinished) {
                    holder.clockView.setPivotY(DisplayUtils.dip2px(context, 20));
                    holder.clockView.setPivotX(DisplayUtils.dip2px(context, 20) / 2);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(holder.clockView, "rotation", 0f, -30, 0f, 30, 0f, -30, 0f);
                    animator.setDuration(2000);
                    animator.start();
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            DeviceFragment.loadFinished=false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                }
            }
        }

        // With no device found, the class-specific text, icon and alarm are skipped, but the
        // switch icon and status click below are still set.
        if (origin != null) {
            // Powered-off air conditioners show the off label and gray icon, and the two DYJ
            // product models replace it with their own off icon. When on, DYJ models show the
            // absolute temperature with the 度 suffix and pass true to getAcModeText; PMV and SMART
            // show the offset from 26; other modes show the absolute temperature.
            if (origin instanceof AirConditioner) {
                if (deviceItem.getDeviceStatus().getTextResId() == R.string.device_power_off) {
                    holder.statusText.setText(context.getString(R.string.device_power_off));
                    holder.iconView.setImageResource(R.drawable.con_equipment_icon_kt_gray);
                    // The product model is only compared when the cloud device and its model are
                    // both non-null, so a missing model falls back to the gray icon.
                    if (origin.getCloudDevice() != null && origin.getCloudDevice().getProductModel() != null && (origin.getCloudDevice().getProductModel().equals(DeviceConstants.DYJ_PRODUCT_MODEL) || origin.getCloudDevice().getProductModel().equals(DeviceConstants.DYJ_PRODUCT_MODEL_OTHER)) ) {
                        holder.iconView.setImageResource(R.drawable.icon_dyj_off);
                    }
                } else {
                    if (origin.getCloudDevice() != null && origin.getCloudDevice().getProductModel() != null && (origin.getCloudDevice().getProductModel().equals(DeviceConstants.DYJ_PRODUCT_MODEL) || origin.getCloudDevice().getProductModel().equals(DeviceConstants.DYJ_PRODUCT_MODEL_OTHER))) {
                        holder.statusText.setText(DeviceLabels.getAcModeText(context, true, ((AirConditioner) origin).getMode()) + " " + ((AirConditioner) origin).getTargetTemp() + "度 " + DeviceLabels.getAcDeviceWindText(context, (AirConditioner) origin));
                    } else if (((AirConditioner) origin).getMode() == com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcMode.PMV || ((AirConditioner) origin).getMode() == com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcMode.SMART) {
                        // Same offset rule as bindNbDevice: target 27 shows "+1", target 25 shows
                        // "-1", and 26 shows no number.
                        if (((AirConditioner) origin).getTargetTemp() > 26) {
                            holder.statusText.setText(DeviceLabels.getAcModeText(context, false, ((AirConditioner) origin).getMode()) + " " + "+" + (((AirConditioner) origin).getTargetTemp() - 26) + " " + DeviceLabels.getAcDeviceWindText(context, (AirConditioner) origin));
                        } else if (((AirConditioner) origin).getTargetTemp() < 26) {
                            // A target under 23 is written back as 26 on the device object before
                            // the label is built.
                            if (((AirConditioner) origin).getTargetTemp() < 23) {
                                ((AirConditioner) origin).setTargetTemp(26);
                            }
                            holder.statusText.setText(DeviceLabels.getAcModeText(context, false, ((AirConditioner) origin).getMode()) + " " + (((AirConditioner) origin).getTargetTemp() - 26) + " " + DeviceLabels.getAcDeviceWindText(context, (AirConditioner) origin));
                        } else {
                            holder.statusText.setText(DeviceLabels.getAcModeText(context, false, ((AirConditioner) origin).getMode()) + " " + DeviceLabels.getAcDeviceWindText(context, (AirConditioner) origin));
                        }
                    } else {
                        holder.statusText.setText(DeviceLabels.getAcModeText(context, false, ((AirConditioner) origin).getMode()) + " " + ((AirConditioner) origin).getTargetTemp() + "度 " + DeviceLabels.getAcDeviceWindText(context, (AirConditioner) origin));
                    }
                }
                // The switch is made visible here because the AdDevice branch below hides it, and
                // a recycled row may carry that hidden state.
                holder.switchView.setVisibility(View.VISIBLE);
            } else if (origin instanceof AmcDevice) {
                // Finds the humidity label by comparing the two characters at index 9 to 10 of
                // each enum name, the part after a nine-character prefix. For example HUMIDITY_50
                // yields "50". The AU entry comes first and sets the auto text, and a later match
                // with the device level replaces it with "50%". A level that matches no entry
                // keeps the auto text.
                List<AmcHumidity> listH = new ArrayList<AmcHumidity>();
                AmcHumidity humidityName = ((AmcDevice) origin).getHumidityLevel();
                String humidityString = "";
                listH.add(AmcHumidity.HUMIDITY_AU);
                listH.add(AmcHumidity.HUMIDITY_40);
                listH.add(AmcHumidity.HUMIDITY_45);
                listH.add(AmcHumidity.HUMIDITY_50);
                listH.add(AmcHumidity.HUMIDITY_55);
                listH.add(AmcHumidity.HUMIDITY_60);
                listH.add(AmcHumidity.HUMIDITY_65);
                listH.add(AmcHumidity.HUMIDITY_70);
                listH.add(AmcHumidity.HUMIDITY_75);
                listH.add(AmcHumidity.HUMIDITY_80);
                if (listH.size() > 0) {
                    for (int p = 0; p < listH.size(); p++) {
                        // substring(9, 11) requires every enum name in the list to be at least 11
                        // characters long.
                        String dataPointHH = listH.get(p).name().substring(9, 11);
                        if ("AU".equals(dataPointHH)) {
                            humidityString = context.getString(R.string.auto_wind);
                        } else if ("CO".equals(dataPointHH)) {
                            // "CO" entries leave the text unchanged
                        } else if (humidityName.name().substring(9, 11).equals(listH.get(p).name().substring(9, 11))) {
                            humidityString = dataPointHH + "%";
                        }
                    }
                }
                // Powered off shows the off label and gray icon. Otherwise the text is mode,
                // humidity and wind, with the wind label taken from getWindText.
                if (deviceItem.getDeviceStatus().getTextResId() == R.string.device_power_off) {
                    holder.statusText.setText(context.getString(R.string.device_power_off));
                    holder.iconView.setImageResource(R.drawable.con_equipment_icon_mf_gray);
                } else {
                    holder.statusText.setText(DeviceLabels.getAmcModeText(context, ((AmcDevice) origin).getMode()) + " " + humidityString + " " + getWindText(((AmcDevice) origin).getWind()));
                }
                holder.switchView.setVisibility(View.VISIBLE);
            } else if (origin instanceof AmpDevice) {
                // When the mode is NONE the text is the wind level; any other mode shows only the
                // mode label.
                if (deviceItem.getDeviceStatus().getTextResId() == R.string.device_power_off) {
                    holder.statusText.setText(context.getString(R.string.device_power_off));
                    holder.iconView.setImageResource(R.drawable.con_equipment_icon_jhmf_gray);
                } else if (((AmpDevice) origin).getMode() == AmpMode.NONE) {
                    holder.statusText.setText(DeviceLabels.getAmpWindText(context, ((AmpDevice) origin).getWind()));
                } else {
                    holder.statusText.setText(DeviceLabels.getAmpModeText(context, ((AmpDevice) origin).getMode()));
                }
                holder.switchView.setVisibility(View.VISIBLE);
            } else if (origin instanceof AmcMBDevice) {
                // This class shows only the wind level while on.
                if (deviceItem.getDeviceStatus().getTextResId() == R.string.device_power_off) {
                    holder.statusText.setText(context.getString(R.string.device_power_off));
                    holder.iconView.setImageResource(R.drawable.amcmbdevice_gray);
                } else {
                    holder.statusText.setText(DeviceLabels.getAmcMbWindText(context, ((AmcMBDevice) origin).getWind()));
                }
                holder.switchView.setVisibility(View.VISIBLE);

            } else if (origin instanceof FamDevice) {
                // FAM devices use their wind mode for the text and a separate icon while off.
                if (deviceItem.getDeviceStatus().getTextResId() == R.string.device_power_off) {
                    holder.statusText.setText(context.getString(R.string.device_power_off));
                    holder.iconView.setImageResource(R.drawable.item_feng_unbind);
                } else {
                    holder.statusText.setText(DeviceLabels.getFamWindText(context, ((FamDevice) origin).getWindMode()));
                }
                holder.switchView.setVisibility(View.VISIBLE);
            } else if (origin instanceof AdhDevice) {
                // ADH devices show mode and wind while on and their own off icon while off.
                if (deviceItem.getDeviceStatus().getTextResId() == R.string.device_power_off) {
                    holder.statusText.setText(context.getString(R.string.device_power_off));
                    holder.iconView.setImageResource(R.drawable.con_air_dehumidifier_off);
                } else {
                    holder.statusText.setText(DeviceLabels.getAdhModeText(context, ((AdhDevice) origin).getMode()) + " " + DeviceLabels.getAdhWindText(context, ((AdhDevice) origin).getWind()));
                }
                holder.switchView.setVisibility(View.VISIBLE);
            } else if (origin instanceof AdDevice) {

                // This class gets no status text and a hidden switch, so it cannot be toggled from
                // the list.
                holder.switchView.setVisibility(View.INVISIBLE);
                holder.statusText.setText("");
            }  else if (origin instanceof ThcAirDevice) {
                // THC devices show mode and wind while on and their own off icon while off.
                if (deviceItem.getDeviceStatus().getTextResId() == R.string.device_power_off) {
                    holder.statusText.setText(context.getString(R.string.device_power_off));
                    holder.iconView.setImageResource(R.drawable.icon_qrjhq_off);
                } else {
                    holder.statusText.setText(DeviceLabels.getThcModeText(context, ((ThcAirDevice) origin).getMode()) + " " + DeviceLabels.getThcWindText(context, ((ThcAirDevice) origin).getWind()));
                }
                holder.switchView.setVisibility(View.VISIBLE);
            }
            // Virtual device types always get the fixed alarm code literal passed here. Others
            // take their code from getAlarmInfo, and a null result hides the alert.
            if (DeviceTypeHelper.isVirtualType(deviceItem)) {
                DeviceViewHelper.updateAlarmText(context, "521000", holder, deviceItem, origin);
            } else {
                // Show the alarm information, if any
                AirDeviceAlarmInfo alarmInfo = DeviceViewHelper.getAlarmInfo(origin);
                if (alarmInfo != null) {
                    DeviceViewHelper.updateAlarmText(context, alarmInfo.getAlarmCode(), holder, deviceItem, origin);
                } else {
                    holder.alertLayout.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Switch icon from comparing resolved status and power-off strings; this runs even when no
        // device object was found.
        if (context.getString(deviceItem.getDeviceStatus().getTextResId()).equals(context.getString(R.string.device_power_off))) {
            holder.switchView.setImageResource(R.drawable.home_device_switch_off);
        } else {
            holder.switchView.setImageResource(R.drawable.home_device_switch_open);
        }
        // Unlike NB rows, these rows get a status area that opens the device through
        // onDeviceClicked.
        holder.statusLayout.setVisibility(View.VISIBLE);
        holder.statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deviceItem != null) {
                    clickListener.onDeviceClicked(deviceItem);
                }
            }
        });
    }

    /**
     * Shows the feng layout only for air conditioners of the matching product model.
     */
    private void updateFengLayout(DeviceItem item) {
        // A device that cannot be found leaves the visibility unchanged, so a recycled row keeps
        // the feng state of the item it showed before.
        UpDevice device = UserManager.getInstance(context).getUser().deviceManager.findDeviceByMac(item.getDeviceId());
        if (device != null) {
            if (device instanceof AirConditioner) {
                if (device.getCloudDevice() != null && device.getCloudDevice().getProductModel() != null && device.getCloudDevice().getProductModel().equals(DeviceConstants.FENG_PRODUCT_MODEL)) {
                    holder.fengLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.fengLayout.setVisibility(View.GONE);
                }
            } else {
                holder.fengLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Child views of one row, looked up once when the row is inflated and kept in the row's tag
     * for reuse.
     */
    public static class ViewHolder {
        public RelativeLayout rootLayout;
        // 设备图标
        public ImageView iconView;
        // 设备名称
        public TextView nameView;
        // 设备定时图标
        public ImageView clockView;
        // 设备状态
        public LoadingView statusView;
        /**
         * Visible only for air conditioners of the feng product model, as set by updateFengLayout.
         */
        public RelativeLayout fengLayout;
        /**
         * Holds the clock click listener and is set to GONE whenever the clock is hidden, so it
         * takes no space.
         */
        public RelativeLayout clockLayout;
        /**
         * Hidden with INVISIBLE rather than GONE, so row layout stays the same with or without an
         * alarm.
         */
        public LinearLayout alertLayout;
        public TextView alertText;
        /**
         * INVISIBLE while a refresh pass is loading; bindDevice makes it clickable, while
         * bindNbDevice removes its listener.
         */
        public LinearLayout statusLayout;
        public TextView statusText;
        // 设备开关机
        public ImageView switchView;
    }

    /**
     * Creates the dialog on first use from fixed title, content and button resources; its button
     * listener does nothing.
     */
    private void showOfflineDialog() {
        if (offlineDialog == null) {
            offlineDialog = new DialogFactory(context).createResourceTopDialog(R.string.dialog_title_device_is_offline,
                    R.string.dialog_content_device_is_offline, R.string.dialog_button_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
        }

        // The isShowing check keeps one dialog on screen when several rows time out together:
        // three offline rows timing out in a row still show one dialog.
        if (!offlineDialog.isShowing()) {
            offlineDialog.show();
        }
    }
}
