/*
 * Collects a repair appointment date, time and consult text, with speech dictation as an
 * alternative to typing, and sends the text to the server. Two wheel dialogs write the chosen date
 * and time into TextViews, and submit() later reads those TextViews, not the numeric fields, to
 * decide whether both were picked. Pressing the speak button opens the iFlytek recognizer dialog,
 * and its results are appended to the consult box. A complete submission sends the text on a
 * SendRepairsTask and closes the activities tracked by RunningDataUtil. initView must run before
 * setListener, and initData before either picker is shown, because the later steps use the views
 * and dialogs the earlier ones create.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SendRepairsRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.SendRepairsResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.JsonParser;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel.DateWheelViewDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel.TimeWheelViewDialog;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;

import org.json.JSONException;

/**
 * 文件描述：填写预约时间界面
 */
public class RepairsTimeActivity extends BaseActivity {
    private TextView textView_backTitle_centerText = null;
    private TextView textView_repairs_time_select_date;
    private TextView textView_repairs_time_select_time;
    private RelativeLayout button_repairs_time_speak;

    private EditText editText_repairs_time_consult;

    /**
     * Filled only by the picker OK handlers; hours and minute are also formatted into timerTime.
     */
    private int hours, minute, years, months, days;

    Intent intent;
    /**
     * Extras of the launching intent; submit() writes the chosen time, date and consult text into
     * it.
     */
    Bundle timeBundle = null;

    private DateWheelViewDialog wheelViewDialog_date;
    private TimeWheelViewDialog wheelViewDialog_time;

    /**
     * Zero-padded "HH:mm" string built by the time picker's OK handler.
     */
    private String timerTime;
    private String dateTime;
    private String sendContent;

    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog iatDialog;
    private SharedPreferences mSharedPreferences;

    // Toast
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the recognizer is created, because mInitListener looks up
        // the speak button with findViewById when it reports success.
        setContentView(R.layout.activity_repairs_time);
        intent = getIntent();
        timeBundle = intent.getExtras();

        // The recognizer and the dialog share mInitListener, so either one reporting success
        // enables the speak button; the listener is already non-null here because field
        // initializers run at construction, before onCreate.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        iatDialog = new RecognizerDialog(this, mInitListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same label as pageEnd in onPause, so the analytics start and end calls pair up.
        UmengUtils.pageStart(this, "填写预约时间");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(this, "填写预约时间");
    }


    /**
     * Routes clicks by view id; ids not listed here fall through and are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.imageButton_backTitle_back:
                finish();
                break;
            //选择日期
            case R.id.textView_repairs_time_select_date:
                showDatePicker();
                break;
            //选择时间
            case R.id.textView_repairs_time_select_time:
                showTimePicker();
                break;
            case R.id.button_repairs_time_submit:
                // submit() sends the consult text only when both pickers were filled.
                submit();
                break;
        }
    }

    @Override
    protected void initView() {
        textView_backTitle_centerText = (TextView) findViewById(R.id.textView_backTitle_centerText);
        textView_backTitle_centerText
                .setText(getResources().getString(R.string.string_repairs_time_title));
        textView_repairs_time_select_time = (TextView) findViewById(R.id.textView_repairs_time_select_time);
        textView_repairs_time_select_date = (TextView) findViewById(R.id.textView_repairs_time_select_date);
        button_repairs_time_speak = (RelativeLayout) findViewById(R.id.button_repairs_time_speak);
        editText_repairs_time_consult = (EditText) findViewById(R.id.editText_repairs_time_consult);
    }

    @Override
    protected void initData() {
        wheelViewDialog_time = new TimeWheelViewDialog(this);
        wheelViewDialog_date = new DateWheelViewDialog(this);
    }

    @Override
    protected void setListener() {
        ViewUtil.ignorFace(editText_repairs_time_consult);
        button_repairs_time_speak.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing clears the old consult text first, so the pieces that
                // recognizerDialogListener appends make up a fresh entry rather than extending
                // what was typed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 清空输入框
                    editText_repairs_time_consult.setText(null);

                    // The listener is attached before show() so that the first results already
                    // reach the consult box.
                    iatDialog.setListener(recognizerDialogListener);
                    iatDialog.show();
                }


                // Releasing stops mIat, the standalone recognizer, not the dialog that was shown
                // on press.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    mIat.stopListening();

                }
                // Returning false leaves the event to the view's own touch handling.
                return false;
            }
        });
    }

    // 选择时间
    private void showTimePicker() {
        // Each call sets new OK and cancel listeners, which replace those from earlier calls on
        // the same reused dialog.
        wheelViewDialog_time.button_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hours = wheelViewDialog_time.getHourNum();
                minute = wheelViewDialog_time.getMinuteNum();
                // The TextView shows the dialog's own getTime() text, and submit() later tests
                // exactly this text.
                textView_repairs_time_select_time.setText(wheelViewDialog_time.getTime());
                wheelViewDialog_time.dismiss();

                String hour, min;
                // Pads single digits so the string always has two digits per part, e.g. hour 9 and
                // minute 5 give "09:05", while 14 and 30 give "14:30".
                if (hours < 10) {
                    hour = "0" + hours;
                } else hour = hours + "";

                if (minute < 10) {
                    min = "0" + minute;
                } else {
                    min = minute + "";
                }
                timerTime = hour + ":" + min;
            }
        });

        wheelViewDialog_time.button_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                wheelViewDialog_time.dismiss();
            }
        });

        wheelViewDialog_time.show();
    }

    // 选择日期
    private void showDatePicker() {
        // OK copies year, month and day out of the dialog and shows its getTime() text in the date
        // TextView.
        wheelViewDialog_date.button_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                years = wheelViewDialog_date.getYearNum();
                months = wheelViewDialog_date.getMonthNum();
                days = wheelViewDialog_date.getDayNum();
                textView_repairs_time_select_date.setText(wheelViewDialog_date.getTime());

                wheelViewDialog_date.dismiss();
            }
        });

        // Cancel only dismisses, so an earlier choice stays in both the fields and the TextView.
        wheelViewDialog_date.button_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                wheelViewDialog_date.dismiss();
            }
        });

        wheelViewDialog_date.show();
    }


    /**
     * runOnUiThread lets recognizer callbacks call this from any thread; the single mToast is
     * reused, so a new tip replaces the text of the previous one.
     */
    private void showTip(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast.setText(str);
                mToast.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any session in progress, then releases the recognizer created in onCreate.
        mIat.cancel();
        mIat.destroy();
    }


    // 提交
    private void submit() {
        // s is the time text and ss the date text, as the picker OK handlers wrote them.
        String s = textView_repairs_time_select_time.getText().toString();
        String ss = textView_repairs_time_select_date.getText().toString();
        String c = editText_repairs_time_consult.getText().toString();

        // Three cases: both picked but the consult is blank gives a warning, both picked with text
        // sends, and a missing pick gives a reminder. For example, date and time picked with
        // consult "   " trims to empty, so the first branch runs and nothing is sent.
        if (!s.equals("") && !ss.equals("") && c.trim().equals("")) {
            // Nothing would be sent, so the booking stays open for the consult text.
            ToastAlone.showToast(RepairsTimeActivity.this, R.string.string_feedback_woring_null, 0);
        } else if (!s.equals("") && !ss.equals("")) {
            ToastAlone.showToast(RepairsTimeActivity.this, R.string.string_repairs_time_end, 0);
            // This branch is reached only with non-blank c, so the blank check inside
            // sendRepairsMessage always passes when called from here.
            sendRepairsMessage(c);
            timeBundle.putString("time", s);
            timeBundle.putString("date", ss);
            timeBundle.putString("consult", c);
            // The activity adds itself before closeAllOpendActivity, so this screen is among those
            // closed.
            RunningDataUtil.addOpendActivity(this);
            RunningDataUtil.closeAllOpendActivity();
        } else {
            ToastAlone.showToast(RepairsTimeActivity.this,
                    R.string.string_repairs_time_reminder_submit, 0);
        }
    }


    /**
     * Starts the upload only for non-blank text; blank or null text shows the same warning toast
     * that submit() uses.
     */
    public void sendRepairsMessage(String repairs) {

        sendContent = repairs;

        if (!TextUtils.isEmpty(repairs)
                && !repairs.trim()
                .equals("")) {
            // doInBackground ignores its params and builds its own SendRepairsRequest, so an empty
            // array is passed.
            new SendRepairsTask(RepairsTimeActivity.this, sendContent)
                    .execute(new SendRepairsRequest[0]);
        } else {
            ToastAlone.showToast(RepairsTimeActivity.this, R.string.string_feedback_woring_null,
                    0);
        }


    }


    /**
     * Carries the consult text to the background request; the result it produces is null when the
     * request throws.
     */
    public class SendRepairsTask extends
            HaierAirAsyncTask<SendRepairsRequest, String, SendRepairsResult> {
        private String repairsString;

        public SendRepairsTask(Activity context, String repairsString) {
            super(context);
            this.repairsString = repairsString;
        }

        @Override
        protected SendRepairsResult doInBackground(SendRepairsRequest... params) {
            SendRepairsResult result = null;
            try {
                // Sends the text together with the current user id taken from HaierApplication.
                result = HaierAirNetLib.getInstance(getApplicationContext())
                        .getsendSendRepairsRequest(new SendRepairsRequest(),
                                HaierApplication.getIntenst()
                                        .getUserId_2(),
                                repairsString);

            } catch (HttpRequestException e) {
                // HTTP and JSON failures only print the stack trace and leave result null, while
                // HaierNetException is passed to showNetErrorMessage.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HaierNetException e) {
                showNetErrorMessage(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(SendRepairsResult result) {
            super.onPostExecute(result);

            // The guard covers both failed requests, where result is null, and responses that lack
            // send_repairs_result.
            if (result != null && result.send_repairs_result != null) {

                if ("ERROR_OK"
                        .equals(result.send_repairs_result.error)) {

                }
            }
        }
    }


    // 初始化监听器。
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {

            // Only a success code enables the speak button; any other code leaves it in the state
            // the layout gave it.
            if (code == ErrorCode.SUCCESS) {
                View v = findViewById(R.id.button_repairs_time_speak);
                v.setEnabled(true);
            }
        }
    };

    int ret = 0;

    /**
     * 读取语音结果
     */
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each result is parsed from its JSON text and appended without looking at isLast, so
            // successive pieces accumulate, and the cursor is moved to the end after each append.
            String text = JsonParser.parseIatResult(results.getResultString());

            editText_repairs_time_consult.append(text);
            editText_repairs_time_consult.setSelection(editText_repairs_time_consult.length());
        }

        /**
         * 识别回调错误.
         */
        @Override
        public void onError(SpeechError error) {
        }

    };


    /**
     * 听写监听器。
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        // The callbacks below report recording progress through showTip and fill the consult box
        // the same way the dialog listener does.
        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            showTip(getResources().getString(R.string.string_toast_repairs_speak_start));
        }

        @Override
        public void onError(SpeechError error) {
            // Shows the SDK's plain description of the error.
            showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            showTip(getResources().getString(R.string.string_toast_repairs_speak_end));
        }


        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Same parse-and-append step as the dialog listener, with the cursor kept at the end
            // of the text.
            String text = JsonParser.parseIatResult(results.getResultString());

            editText_repairs_time_consult.append(text);
            editText_repairs_time_consult.setSelection(editText_repairs_time_consult.length());

        }

        @Override
        public void onVolumeChanged(int volume) {
            // Appends the raw level to the tip text, e.g. volume 12 gives the string resource
            // followed by "12".
            showTip(getResources().getString(R.string.string_toast_repairs_speak_volume) + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, String msg) {
        }
    };

}
