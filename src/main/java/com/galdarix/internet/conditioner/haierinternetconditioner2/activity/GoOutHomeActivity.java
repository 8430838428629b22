/*
 * Lets the user switch two server-side options for the home device, one sent as function "leave"
 * and one as "back", each with status "on" or "off". initData looks up the home device by MAC,
 * records whether it exists and has a nonzero latitude, and starts getOutGoInfo to check the
 * toggles the server reports as enabled. Turning a toggle on needs both a device and a location,
 * otherwise a dialog offers a fix and the toggle is reverted. Accepted changes go out through
 * SaveOutGoStatus, which flips the toggle back on failure. resetLocation writes the app's current
 * coordinates to the device through UpdateDeviceTask.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.location.LocationClient;
import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceLocation;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.SaveOutGoResultBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.SaveStatusInfo;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.StatusInfo;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.OutGoStatusRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SaveOutGoStatusRequset;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UpdateDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.OutGoInfoResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.SaveOutGoInfoResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UpdateDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.services.LocationService;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;

import java.util.List;

import org.json.JSONException;

public class GoOutHomeActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener {

    private ToggleButton toggleButton_setting_out_close;
    private ToggleButton toggleButton_setting_gohome_open;
    private LinearLayout linearlayou_location;
    public LocationClient mLocationClient;
    public LocationListener mLocationListener = null;

    /**
     * 是否具有设备 默认为无
     */
    private boolean isHaveDevice = false;
    /**
     * 是否具有设备位置 默认为无
     */
    private boolean isHaveLocation = false;

    /**
     * Set by doLeaveHome or doBackHome just before each SaveOutGoStatus runs. The task reads them
     * in doInBackground to build the request and again in onPostExecute to choose the revert, so
     * both reads see the latest toggle change.
     */
    private String function;
    private String status;
    private List<String> listStatus = null;
    /**
     * Looked up by the home MAC in initData and null when there is no MAC or no settings;
     * resetLocation does nothing while it or its device is null.
     */
    private DeviceSettings currentDeviceSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_in_state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.pageStart(this,"\u79bb\u5bb6\u8bbe\u7f6e");
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(this,"\u79bb\u5bb6\u8bbe\u7f6e");
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches act on the toggle first and only then refresh the location row, so the row
        // reflects any revert done inside doBackHome or doLeaveHome.
        switch (buttonView.getId()) 
        {
            case R.id.toggleButton_setting_gohome_open:
                this.doBackHome(isChecked);
                this.refreshLocationView();
                break;
            case R.id.toggleButton_setting_out_close:
                this.doLeaveHome(isChecked);
                this.refreshLocationView();
                break;
            default:
                break;
        }

    }

    /**
     * The location row is visible while either toggle is checked and removed from layout (GONE)
     * once both are off.
     */
    private void refreshLocationView() {
        if (toggleButton_setting_gohome_open.isChecked()
                || toggleButton_setting_out_close.isChecked()) {
            linearlayou_location.setVisibility(View.VISIBLE);
        } else {
            linearlayou_location.setVisibility(View.GONE);
        }
    }

    private void doLeaveHome(boolean isChecked) {
        // Stays true only when an "on" request is refused for lack of a device or a location;
        // every branch that sends a request clears it. Example: turning the toggle on with a
        // device but no location shows the location dialog and then sets the toggle back to
        // unchecked.
        boolean isNeedRedo = true;
        if (isChecked) {
            // 点击了开关 需要判断以下条件：是否具有设备、是否具有该设备的地理位置
            if (isHaveDevice) {
                if (isHaveLocation) {
                    isNeedRedo = false;
                    // 是否开启使用走或离家功能。（可多选）
                    function = "leave";
                    // 开启状态。（off:关闭，on:开启）
                    status = "on";
                    new SaveOutGoStatus(this).execute();

                } else {
                    showNoLocationDialog();
                }
            } else {
                showNoDeviceDialog();
            }

        } else {
            // Turning off skips both checks and always sends status off.
            isNeedRedo = false;
            // 是否开启使用走或离家功能。（可多选）
            function = "leave";
            // 开启状态。（off:关闭，on:开启）
            status = "off";
            new SaveOutGoStatus(this).execute();
        }

        if (isNeedRedo) {
            // This setChecked runs inside onCheckedChanged, where CompoundButton does not call the
            // listener again, so the revert saves nothing.
            toggleButton_setting_out_close.setChecked(!isChecked);
        }

    }

    /**
     * Same flow as doLeaveHome, for the go-home toggle, whose request uses function back.
     */
    private void doBackHome(boolean isChecked) {
        boolean isNeedRedo = true;
        if (isChecked) {
            // 点击了开关 需要判断一下条件：是否具有设备、是否具有该设备的地理位置
            if (isHaveDevice) {
                if (isHaveLocation) {
                    isNeedRedo = false;
                    // 是否开启使用走或离家功能。（可多选）
                    function = "back";
                    // 开启状态。（off:关闭，on:开启）
                    status = "on";
                    new SaveOutGoStatus(this).execute();
                } else {
                    showNoLocationDialog();
                }
            } else {
                showNoDeviceDialog();
            }

        } else {
            isNeedRedo = false;
            // 是否开启使用走或离家功能。（可多选）
            function = "back";
            // 开启状态。（off:关闭，on:开启）
            status = "off";
            new SaveOutGoStatus(this).execute();
        }

        if (isNeedRedo) {
            // Reverts the go-home toggle in the same way as the out toggle is reverted in
            // doLeaveHome.
            toggleButton_setting_gohome_open.setChecked(!isChecked);
        }
    };

    /**
     * 提示 没有地理位置
     */
    private void showNoLocationDialog() {
        // Confirming starts resetLocation. The cancel button has no listener and only closes the
        // dialog, and the toggle has already been reverted by then.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.string_outgo_noLocation_set_loction);
        builder.setTitle(R.string.string_outgo_setdevice_location);
        builder.setPositiveButton(R.string.string_general_query,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetLocation();
                    }
                });
        builder.setNegativeButton(R.string.string_general_cancel, null);
        builder.create().show();
    }

    /**
     * Uses the same confirm path as showNoLocationDialog with a different message; onClick opens
     * it from the location row and button rather than after a refused toggle.
     */
    private void showResetLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.string_outgo_set_loction);
        builder.setTitle(R.string.string_outgo_setdevice_location);
        builder.setPositiveButton(R.string.string_general_query,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetLocation();
                    }
                });
        builder.setNegativeButton(R.string.string_general_cancel, null);
        builder.create().show();
    }

    protected void resetLocation() {
        // When initData found no settings or no device, the confirm button does nothing at all.
        if (currentDeviceSettings!=null&&currentDeviceSettings.device != null) {
            // Keeps the device's existing city code, or an empty string when it has no location
            // yet.
            String cityIdString = "";
            if (currentDeviceSettings.device.location != null) {
                cityIdString = currentDeviceSettings.device.location.cityCode;
            }
            // Longitude is passed first and latitude second, both read from HaierApplication at
            // the moment of the confirm click.
            DeviceLocation location = new DeviceLocation(
                    String.valueOf(HaierApplication.currentLongitude),
                    String.valueOf(HaierApplication.currentLatitude),
                    cityIdString);
            // The cached settings take the new location before the request is sent, whatever the
            // server later answers.
            currentDeviceSettings.device.location = location;
            new UpdateDeviceTask(this).execute(new UpdateDeviceRequest(
                    new UpdateDeviceRequest.UpdateDeviceDataBean(
                            currentDeviceSettings.device.id, new DeviceSctx(
                                    Const.APP_ID, Const.APP_VERSION,
                                    HaierApplication.getIntenst()
                                            .getClientId()),
                            currentDeviceSettings.device.attrs, location)));
        }
    }

    /**
     * 判断是否具有设备并提示
     */
    private void showNoDeviceDialog() {
        // With no device groups at all, only a toast is shown. The dialog appears when groups
        // exist but initData found no home device settings.
        if (HaierApplication.getIntenst().getDeviceGroupArrayList() == null
                || HaierApplication.getIntenst().getDeviceGroupArrayList()
                        .size() == 0) {

            ToastAlone.showToast(this,
                    R.string.string_toast_noSuchFun_closedOrOffline,
                    Toast.LENGTH_SHORT);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.string_outgo_cantGetHomeDevice);
        builder.setTitle(R.string.string_outgo_cantGetHomeDevice_title);
        builder.setPositiveButton(R.string.string_general_query,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks RunningDataUtil to close the opened activities, then finishes this
                        // one.
                        RunningDataUtil.closeAllOpendActivity();
                        GoOutHomeActivity.this.finish();
                    }
                });
        builder.setNegativeButton(R.string.string_general_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.textView_backTitle_centerText))
                .setText(R.string.string_setting_go_out_open_close);
        findViewById(R.id.imageButton_backTitle_back).setOnClickListener(this);

        ((TextView) findViewById(R.id.textview_setting_gohome_open))
                .setText(R.string.string_setting_condition_gohome_open);
        ((TextView) findViewById(R.id.textview_setting_outhome_close))
                .setText(R.string.string_setting_outhome_close);
        toggleButton_setting_out_close = (ToggleButton) findViewById(R.id.toggleButton_setting_out_close);
        // Toggle clicks also reach onClick but match no case there; switching is handled by
        // onCheckedChanged, which setListener attaches.
        toggleButton_setting_out_close.setOnClickListener(this);
        toggleButton_setting_gohome_open = (ToggleButton) findViewById(R.id.toggleButton_setting_gohome_open);
        toggleButton_setting_gohome_open.setOnClickListener(this);

        linearlayou_location = (LinearLayout) findViewById(R.id.linearlayou_location);

    }

    @Override
    protected void initData() {

        HaierApplication mHaierApplication = HaierApplication.getIntenst();
        // Starts the shared location client from HaierApplication when there is one.
        mLocationClient = mHaierApplication.mLocationClient;
        if (mLocationClient != null) {
            mLocationClient.start();
        }

        String mac = HaierApplication.getIntenst().getHomeDeviceMac();
        // Reset on each call, so a true value from an earlier run cannot remain for a device that
        // has no location.
        isHaveLocation = false;

        // No home MAC means no device, and no status request is made.
        if (TextUtils.isEmpty(mac)) {
            isHaveDevice = false;
            return;
        }
        currentDeviceSettings = HaierApplication.getIntenst()
                .getDeviceSettingsByDeviceMac(mac);

        if (currentDeviceSettings == null
                || currentDeviceSettings.device == null) {
            isHaveDevice = false;
            return;
        }
        // Runs asynchronously. Its result checks the toggles later, after isHaveDevice and
        // isHaveLocation below are already set.
        new getOutGoInfo(this).execute();

        if (currentDeviceSettings.device.location != null) {
            String latString = currentDeviceSettings.device.location.latitude;
            // A latitude counts only if it is nonempty and not the string 0.0. For example, 31.2
            // sets isHaveLocation, while 0.0 or an empty value leaves it false.
            if (!TextUtils.isEmpty(latString) && !"0.0".equals(latString)) {
                isHaveLocation = true;
            }
        }
        isHaveDevice = true;

    }

    @Override
    protected void setListener() {
        // The tasks detach and reattach this same listener whenever they set toggles themselves.
        toggleButton_setting_gohome_open.setOnCheckedChangeListener(this);
        toggleButton_setting_out_close.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_backTitle_back:
                finish();
                break;
            // The location row and the get-location button both open the reset confirmation.
            case R.id.linearlayou_location:
            case R.id.button_setting_getlocalion:
                showResetLocationDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current function and status fields for the home device MAC. In onPostExecute it
     * undoes the toggle change unless the server answers ERROR_OK.
     */
    class SaveOutGoStatus extends
            HaierAirAsyncTask<String, String, SaveOutGoInfoResult> {
        public SaveOutGoStatus(Activity activity) {
            super(activity);
        }

        @Override
        protected SaveOutGoInfoResult doInBackground(String... params) {
            SaveOutGoInfoResult nodateResult = null;
            try {
                String mac = HaierApplication.getIntenst().getHomeDeviceMac();

                // doInBackground runs off the main thread, so the toast is posted to it.
                if (TextUtils.isEmpty(mac)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GoOutHomeActivity.this,
                                    R.string.string_nodevice_warning,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Returning null here still reaches onPostExecute, which reverts the toggle
                    // and then shows its own failure toast after this one.
                    return nodateResult;
                }
                // The MAC is read again here, not taken from initData, so the request goes to
                // whatever home device the application holds now.
                SaveStatusInfo saveStatusInfo = new SaveStatusInfo(mac,
                        function, status);
                SaveOutGoStatusRequset saveOutGoStatusRequset = new SaveOutGoStatusRequset(
                        saveStatusInfo);
                HaierAirNetLib mHaierNetLib = HaierAirNetLib
                        .getInstance(GoOutHomeActivity.this
                                .getApplicationContext());
                nodateResult = mHaierNetLib.getSaveOutGoResultBean(
                        saveOutGoStatusRequset, HaierApplication.getIntenst()
                                .getUserId_2());

            }  catch (JSONException e) {
                e.printStackTrace();
            }
            catch (HaierNetException e) {
                // Network errors are reported through showNetErrorMessage, while JSON and HTTP
                // errors are only printed. In each case the result stays null, which leads to a
                // revert.
                GoOutHomeActivity.this.showNetErrorMessage(e);
            } catch (HttpRequestException e) {
                e.printStackTrace();
            }

            return nodateResult;
        }

        @Override
        protected void onPostExecute(SaveOutGoInfoResult result) {
            super.onPostExecute(result);
            // Success needs a non-null result, a non-null inner bean and an error field equal to
            // ERROR_OK; only then does the toggle keep the user's change.
            if (result != null && result.savestatus_result!=null) {
                SaveOutGoResultBean resultBean = result.savestatus_result;
                if ("ERROR_OK".equals(resultBean.error)) {
                    return;
                }
            }

            // The revert maps each request back to its previous state. Leave on unchecks the out
            // toggle and leave off checks it again; back on or back off does the same to the
            // go-home toggle.
            if (!TextUtils.isEmpty(function) && !TextUtils.isEmpty(status)) {
                if ("leave".equals(function)) {
                    if ("on".equals(status)) {
                        // The listener is removed around setChecked so the revert does not call
                        // onCheckedChanged and send another save.
                        toggleButton_setting_out_close
                                .setOnCheckedChangeListener(null);
                        toggleButton_setting_out_close.setChecked(false);
                        toggleButton_setting_out_close
                                .setOnCheckedChangeListener(GoOutHomeActivity.this);

                    } else if ("off".equals(status)) {
                        toggleButton_setting_out_close
                                .setOnCheckedChangeListener(null);
                        toggleButton_setting_out_close.setChecked(true);
                        toggleButton_setting_out_close
                                .setOnCheckedChangeListener(GoOutHomeActivity.this);
                    }
                } else {
                    if ("back".equals(function)) {
                        if ("on".equals(status)) {
                            toggleButton_setting_gohome_open
                                    .setOnCheckedChangeListener(null);
                            toggleButton_setting_gohome_open.setChecked(false);
                            toggleButton_setting_gohome_open
                                    .setOnCheckedChangeListener(GoOutHomeActivity.this);

                        } else if ("off".equals(status)) {
                            toggleButton_setting_gohome_open
                                    .setOnCheckedChangeListener(null);
                            toggleButton_setting_gohome_open.setChecked(true);
                            toggleButton_setting_gohome_open
                                    .setOnCheckedChangeListener(GoOutHomeActivity.this);
                        }
                    }
                }
            }

            // Shown after every failed save, whatever the cause.
            ToastAlone.showToast(GoOutHomeActivity.this,
                    R.string.string_request_noaccount_warning,
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Fetches which functions the server has enabled for the home MAC and checks the matching
     * toggles.
     */
    class getOutGoInfo extends
            HaierAirAsyncTask<String, String, OutGoInfoResult> {
        public getOutGoInfo(Activity activity) {
            super(activity);
        }

        @Override
        protected OutGoInfoResult doInBackground(String... params) {
            OutGoInfoResult nodateResult = null;
            try {
                String mac = HaierApplication.getIntenst().getHomeDeviceMac();

                // A missing MAC gives a null result, which onPostExecute ignores.
                if (TextUtils.isEmpty(mac)) {
                    return nodateResult;
                }

                StatusInfo statusInfo = new StatusInfo(mac);
                OutGoStatusRequest outGoStatusRequest = new OutGoStatusRequest(
                        statusInfo);
                HaierAirNetLib mHaierNetLib = HaierAirNetLib
                        .getInstance(GoOutHomeActivity.this
                                .getApplicationContext());
                nodateResult = mHaierNetLib.getOutGoInfoResult(
                        outGoStatusRequest, HaierApplication.getIntenst()
                                .getUserId_2());

            }  catch (JSONException e) {
                e.printStackTrace();
            } catch (HaierNetException e) {
                GoOutHomeActivity.this.showNetErrorMessage(e);
            } catch (HttpRequestException e) {
                e.printStackTrace();
            }

            return nodateResult;
        }

        @Override
        protected void onPostExecute(OutGoInfoResult result) {
            super.onPostExecute(result);
            // Any missing layer, or an error other than ERROR_OK, leaves the toggles as the layout
            // set them and skips the location-row refresh.
            if (result == null||result.getstatus_result==null) {
                return;
            }

            if (result.getstatus_result.status == null) {
                return;
            }

            if (!"ERROR_OK".equals(result.getstatus_result.error)) {
                return;
            }
            listStatus = result.getstatus_result.status.string;

            if (listStatus != null) {
                int size = listStatus.size();
                // Only entries equal to leave or back change a toggle, and only to checked; other
                // entries are ignored. Example: a list holding just back checks the go-home toggle
                // and leaves the out toggle as it was.
                for (int i = 0; i < size; i++) {
                    String status = listStatus.get(i);
                    if ("leave".equals(status)) {
                        toggleButton_setting_out_close
                                .setOnCheckedChangeListener(null);
                        toggleButton_setting_out_close.setChecked(true);
                        toggleButton_setting_out_close
                                .setOnCheckedChangeListener(GoOutHomeActivity.this);
                    } else if ("back".equals(status)) {
                        toggleButton_setting_gohome_open
                                .setOnCheckedChangeListener(null);
                        toggleButton_setting_gohome_open.setChecked(true);
                        toggleButton_setting_gohome_open
                                .setOnCheckedChangeListener(GoOutHomeActivity.this);
                    }

                }
            } else {
                // A null list clears both toggles, again with their listeners detached.
                toggleButton_setting_out_close
                        .setOnCheckedChangeListener(null);
                toggleButton_setting_out_close.setChecked(false);
                toggleButton_setting_out_close
                        .setOnCheckedChangeListener(GoOutHomeActivity.this);
                toggleButton_setting_gohome_open
                        .setOnCheckedChangeListener(null);
                toggleButton_setting_gohome_open.setChecked(false);
                toggleButton_setting_gohome_open
                        .setOnCheckedChangeListener(GoOutHomeActivity.this);

            }
            // Runs after the toggles are set, so the location row matches the fetched state.
            refreshLocationView();
        }
    }

    /**
     * Sends the UpdateDeviceRequest built in resetLocation. Only the first parameter is used, and
     * passing none gives a null result.
     */
    class UpdateDeviceTask extends
            HaierAirAsyncTask<UpdateDeviceRequest, String, UpdateDeviceResult> {
        public UpdateDeviceTask(Activity activity) {
            super(activity);
        }

        @Override
        protected UpdateDeviceResult doInBackground(
                UpdateDeviceRequest... params) {
            UpdateDeviceResult modelResultDataBean = null;
            try {

                if (params != null && params.length > 0) {
                    modelResultDataBean = HaierAirNetLib.getInstance(
                            getApplicationContext()).updateDevice(params[0],
                            HaierApplication.getIntenst().getUserId_2());
                }
            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HaierNetException e) {
                GoOutHomeActivity.this.showNetErrorMessage(e);
            }

            return modelResultDataBean;
        }

        @Override
        protected void onPostExecute(UpdateDeviceResult result) {
            super.onPostExecute(result);
            // A failure here shows nothing beyond any network message from doInBackground.
            if (result == null||result.upd_devinfo_result==null) {
                return;
            }
            UpdateDeviceResult.UpdateDeviceResultDataBean resultDataBean = result.upd_devinfo_result;
            if("ERROR_OK".equals(resultDataBean.error)){
                // Setting isHaveLocation lets the next toggle-on pass the location check without
                // reopening this screen.
                isHaveLocation = true;
                // Raises a flag in RunningDataUtil, shows a success toast, then calls
                // LocationService.actionRestDeviceLocation with this activity.
                RunningDataUtil.isNeedRefreshPagerViews = true;
                ToastAlone.showToast(GoOutHomeActivity.this,
                        R.string.string_toast_resetLocationSuccess,
                        Toast.LENGTH_SHORT);
                LocationService.actionRestDeviceLocation(GoOutHomeActivity.this);
            }

        }
    }

}
