/*
 * Runs the device discovery step: a pulsing scan line, a 90-second countdown while the screen is
 * visible, and a dialog offering to keep scanning or add a device manually when the countdown
 * ends. A java.util.Timer fires every second on its own thread and only posts to tickHandler,
 * which decrements and checks remainingTime on the handler's thread. Discovered devices arrive
 * through filterAndShowDevices, which keeps those matching the selected device type and moves to
 * step 13. The dialog's manual option moves to step 3, and goToSelectStep moves to step 2. Showing
 * and hiding the fragment starts and stops both this countdown and the host activity's scan timer.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 配网流程：发现设备
 */

public class ScanDeviceFragment extends Fragment {
    public static final String TAG = "ScanDeviceFragment";
    private ImageView scanLine;
    private View cancelView;
    private Dialog notFoundDialog;

    private String bindType;
    private DeviceTypeInfo deviceType;
    private List<DevOptInfo> foundDevices;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Created with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs the fragment. Example with scanTimeout 90000: ticks at 0 s, 1 s and so on each
     * subtract 1000, so at the tick near 90 s remainingTime reads 0 and the dialog opens.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 倒计时结束仍未发现设备时，弹框询问是否继续发现
            if (remainingTime <= 0) {
                stopCountdown();
                showNotFoundDialog();
            } else {
                // Message.what is ignored; each message counts as one tick.
                remainingTime -= tickInterval;
            }
        }
    };
    /**
     * Milliseconds left in the countdown. continueScanDelay gives a shorter 30-second window after
     * the user chooses to keep scanning.
     */
    private long remainingTime = 0;
    private final long tickInterval = 1000;
    private long scanTimeout = 90000;
    private long continueScanDelay = 30000;

    public static ScanDeviceFragment newInstance(Bundle extras) {
        ScanDeviceFragment scanDeviceStep = new ScanDeviceFragment();
        if (extras != null) {
            scanDeviceStep.setArguments(extras);
        }
        return scanDeviceStep;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = null;
        // Only bindType and deviceType are restored; found devices are not kept across recreation.
        if (savedInstanceState != null) {
            bindType = savedInstanceState.getString("bindType", "smartlink");
            deviceType = (DeviceTypeInfo) savedInstanceState.getSerializable("device_type_item");

        } else if ((arguments = getArguments()) != null) {
            bindType = arguments.getString("bindType", "smartlink");
            deviceType = (DeviceTypeInfo) arguments.getSerializable("device_type_item");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createScanView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("bindType", bindType);
        outState.putSerializable("device_type_item", deviceType);
        super.onSaveInstanceState(outState);
    }

    private View createScanView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_device_scan, container, false);
        scanLine = (ImageView) view.findViewById(R.id.iv_scan_line);
        cancelView = view.findViewById(R.id.tv_cancel);
        // Cancel dismisses an open dialog and any pending toast before finishing, so neither is
        // left over the closing activity.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (notFoundDialog != null && notFoundDialog.isShowing()) {
                    notFoundDialog.dismiss();
                }
                ToastUtils.cancel();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        startScanAnimation();
        updateVisibility(false);
        return view;
    }

    /**
     * Fades between full and 0.2 opacity in 500 ms halves, reversing without end, so one
     * bright-dim-bright cycle takes one second. fillBefore and fillAfter keep the alpha applied
     * outside the animation's run.
     */
    public void startScanAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillBefore(true);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        scanLine.startAnimation(alphaAnimation);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility(hidden);
    }

    /**
     * When visible, it restarts the activity's scan timer and a full countdown. When hidden, it
     * stops both, so no not-found dialog opens over another step.
     */
    private void updateVisibility(boolean hidden) {
        Activity activity = getActivity();
        if (!hidden) {
            if (activity != null && activity instanceof BindDeviceActivity) {
                ((BindDeviceActivity) activity).restartScanTimer(); // 重置发现超时功能
            }
            startCountdown(scanTimeout);
        } else {
            ToastUtils.cancel();
            if (activity != null && activity instanceof BindDeviceActivity) {
                ((BindDeviceActivity) activity).stopScanTimer();
            }
            stopCountdown();
        }
    }

    /**
     * 如果超时时间到了，如果没有找到设备，就弹出对话框，让他选择是否手动添加。
     */
    private void showNotFoundDialog() {
        final Activity activity = getActivity();
        if (activity == null) return;
        // Any earlier dialog is dismissed first, so only one is shown.
        if (notFoundDialog != null) {
            notFoundDialog.dismiss();
            notFoundDialog = null;
        }
        DialogFactory dialogFactory = new DialogFactory(activity);
        notFoundDialog = dialogFactory.createTopTwoButtonLayout2Dialog(
                getString(R.string.device_not_found_and_continue_scan),
                getString(R.string.bind_retry),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // By the time this button is shown, the handler has already stopped the
                        // countdown, so a new one starts here with the shorter delay.
                        if (activity != null && activity instanceof BindDeviceActivity) {
                            ((BindDeviceActivity) activity).restartScanTimer();
                        }
                        startCountdown(continueScanDelay);
                    }
                },
                getString(R.string.manual_add),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The manual step receives the list even when nothing was found, as an
                        // empty list rather than null.
                        if (foundDevices == null) {
                            foundDevices = new ArrayList<>();
                        }
                        // 跳转到手动添加页
                        Bundle bundle = new Bundle();
                        bundle.putString("bindType", bindType);
                        bundle.putSerializable("device_type_item", deviceType);
                        bundle.putSerializable("bind_has_found_device_data", (Serializable) foundDevices);
                        ((BindDeviceActivity) activity).showStep(3, bundle);
                    }
                });
        // An outside tap does not cancel the dialog, so the user must pick one of the options.
        notFoundDialog.setCanceledOnTouchOutside(false);
        notFoundDialog.show();
    }

    /**
     * 倒计时，如果超过了一定时间没有发现设备
     */
    private void startCountdown(long time) {
        // A zero initial delay makes the first tick run at once and subtract a second straight
        // away; the 1000 ms period matches tickInterval.
        remainingTime = time;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                tickHandler.sendEmptyMessage(message.what);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Both fields are nulled, so a repeat call does nothing.
     */
    private void stopCountdown() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Does nothing without a selected type, when detached, or while the not-found dialog is open.
     * Otherwise foundDevices is refilled from opts on each call.
     */
    void filterAndShowDevices(List<DevOptInfo> opts) {
        if (deviceType == null) return;
        // 添加过滤条件
        Activity activity = getActivity();
        if (activity == null) return;
        // 弹框显示时不处理
        if (notFoundDialog != null && notFoundDialog.isShowing()) return;
        if (foundDevices == null) {
            foundDevices = new ArrayList<>();
        } else {
            foundDevices.clear();
        }
        if (opts != null) {
            foundDevices.addAll(opts);
        }
        int configType;
        int deviceTypeId;
        // Each kept device has its wifi type set to the selected type id. A removal decrements i,
        // so the element that moved into this index is checked next. Example: with selected type 9
        // and devices of types "5" and "1", the first is kept with wifi type "9" and the second is
        // removed, leaving one device. An empty type string counts as -1, which only types 1, 2,
        // 3, 12 and 14 accept. Selected types absent from the switch keep every device untagged.
        for (int i = 0; i < foundDevices.size(); i++) {
            DevOptInfo optInfo = foundDevices.get(i);
            String deviceTypeStr = optInfo.getDeviceType();
            if (!TextUtils.isEmpty(deviceTypeStr)) {
                deviceTypeId = Integer.parseInt(deviceTypeStr);
            } else {
                deviceTypeId = -1;
            }
            switch (deviceType.getType()) {
                case 1:
                case 2:
                case 3:
                case 12:
                case 14:
                    if (deviceTypeId == -1
                            || deviceTypeId == 1
                            || deviceTypeId == 2) {
                        configType = deviceType.getType();
                        optInfo.setWifiType(String.valueOf(configType));
                    } else {
                        foundDevices.remove(optInfo);
                        i--;
                    }
                    break;
                case 9:
                    if (deviceTypeId == 5) {
                        configType = deviceType.getType();
                        optInfo.setWifiType(String.valueOf(configType));
                    } else {
                        foundDevices.remove(optInfo);
                        i--;
                    }
                    break;
                case 10:
                    if (deviceTypeId == 3) {
                        configType = deviceType.getType();
                        optInfo.setWifiType(String.valueOf(configType));
                    } else {
                        foundDevices.remove(optInfo);
                        i--;
                    }
                    break;
                case 11:
                    if (deviceTypeId == 4) {
                        configType = deviceType.getType();
                        optInfo.setWifiType(String.valueOf(configType));
                    } else {
                        foundDevices.remove(optInfo);
                        i--;
                    }
                    break;
            }
        }
        // 找到了设备
        if (foundDevices.size() > 0) {
            Bundle deviceExtras = new Bundle();
            deviceExtras.putString("bindType", bindType);
            deviceExtras.putSerializable("device_type_item", deviceType);
            deviceExtras.putSerializable("bind_has_found_device_data", (Serializable) foundDevices);
            ((BindDeviceActivity) activity).showStep(13, deviceExtras);
        }
    }


    /**
     * Clears the dialog and the countdown before leaving for step 2; returns false only when
     * detached.
     */
    boolean goToSelectStep() {
        final Activity activity = getActivity();
        if (activity == null) return false;
        if (notFoundDialog != null && notFoundDialog.isShowing()) {
            notFoundDialog.dismiss();
        }
        stopCountdown();
        if ("smartlink".equals(bindType)) {
        }
        Bundle bundle = new Bundle();
        bundle.putString("bindType", bindType);
        bundle.putSerializable("device_type_item", deviceType);
        ((BindDeviceActivity) activity).showStep(2, bundle);
        return true;
    }
}
