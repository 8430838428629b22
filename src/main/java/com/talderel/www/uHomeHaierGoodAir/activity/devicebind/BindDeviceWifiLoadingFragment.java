/*
 * Shows a countdown while the device joins Wi-Fi, and moves the bind flow to step 3 when the
 * countdown ends. A java.util.Timer ticks once per second on its own thread and posts to the
 * Handler, which updates the text and decrements remainingMillis on the thread that created the
 * fragment. The timer starts when the view is created or the fragment is shown again, and stops on
 * hide, on destroy, or when the countdown ends.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebind;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.Timer;
import java.util.TimerTask;

public class BindDeviceWifiLoadingFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "BindDeviceWifiLoadingFragment";
    private BindDeviceMainActivity bindActivity;
    private TextView loadingText;
    private Timer timer;
    private TimerTask timerTask;
    /** 剩余的等待时间 */
    private long remainingMillis = 0;
    /** 等待超时的时间 */
    private long timeoutMillis = 60 * 1000;
    /**
     * With the 60 000 ms timeout, the text reads 60, 59 … 0 over 61 ticks; after showing 0, the
     * value becomes -1000, which calls gotoStep(3, null) and stops the timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingText.setText("" + remainingMillis / 1000);
            remainingMillis = remainingMillis - 1000;
            if (remainingMillis <= -1000) {
                // 打开下一个页面
                bindActivity.gotoStep(3, null);
                stopTimer();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bindActivity = getBindActivity();

        return createContentView(inflater, container, savedInstanceState);
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_device_wifi_loading, container, false);
        initViews(view);
        startTimer();
        return view;

    }

    private void initViews(View v) {
        loadingText = (TextView) v.findViewById(R.id.wifi_loading_title);
    }

    /**
     * Resets the countdown and schedules the first tick with no delay, then one every 1000 ms;
     * each tick only posts a message.
     */
    private void startTimer() {
        remainingMillis = timeoutMillis;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendEmptyMessage(message.what);
            }
        };
        timer.schedule(timerTask, 0, 1 * 1000);
    }

    /**关闭 Task 和定时器*/
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again restarts the full countdown; hiding it cancels the countdown,
        // so no step change happens while it is off screen.
        if(hidden == false) {
            // 显示
            remainingMillis = timeoutMillis;
            startTimer();
        } else {
            stopTimer();
        }
    }

    private BindDeviceMainActivity getBindActivity() {
        return (BindDeviceMainActivity) getActivity();
    }

}
