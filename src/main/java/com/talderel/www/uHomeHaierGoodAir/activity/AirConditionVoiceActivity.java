/*
 * A push-to-talk voice control screen. Pressing the microphone image starts speech recognition
 * through the UbicAI recorder, and releasing it stops recording. The recognized text is then sent
 * to a natural-language client, whose reply is shown on screen and spoken by the TTS player.
 * onCreate initializes the UbicAI engine once and builds the TTS player, ASR recorder and NLU
 * client only when that call returns 0; each of them gets its own callback. View changes that
 * start in callbacks go through runOnUiThread helpers. A timer started in onResume feeds a handler
 * that resets the screen when a lifted recording gets no result within the timeout. The listening,
 * hasError and recognizedText fields, together with the microphone's enabled state, carry the flow
 * between touch handling and those callbacks.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvidex.ai.IAsrRecorder;
import com.calvidex.ai.IAsrRecorderCallback;
import com.calvidex.ai.INlu;
import com.calvidex.ai.INluCallback;
import com.calvidex.ai.ITtsPlayer;
import com.calvidex.ai.ITtsPlayerCallback;
import com.calvidex.ai.UbicAI;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.AudioInput;
import com.talderel.www.uHomeHaierGoodAir.bean.AudioOutput;
import com.talderel.www.uHomeHaierGoodAir.bean.result.VoiceSuccessResult;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.ServerConfig;
import com.talderel.www.uHomeHaierGoodAir.ui.view.RippleLayout;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceInfoUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the touch listener for the microphone image, registered in onCreate, so
 * press, release and cancel on that view drive the whole record/recognize cycle.
 */
public class AirConditionVoiceActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Tag passed to every LogUtil call in this class.
     */
    private final static String logTag = AudioInput.class.getName();
    private RippleLayout rippleLayout;
    private ActionBar actionBar;
    private ImageView microphoneButton;
    private ScrollView resultScroller;
    private View myMessageLayout;
    private TextView myMessageText;
    private TextView recorderTextView;
    private TextView mandarinTextView;
    private TextView helpTextView;
    private TextView holdTextView;
    private IAsrRecorder asrRecorder;
    private ITtsPlayer ttsPlayer;
    private INlu nlu;
    private String userId;
    private String accessToken;
    private ImageView howButton;
    private Handler mainHandler = new Handler();
    /**
     * Text pulled from the last successful ASR result; it is cleared again after each NLU result
     * or NLU error.
     */
    private String recognizedText = "";
    /**
     * True from startListening until stopListening, ACTION_CANCEL or showResponseText;
     * stopListening does nothing while it is false, so repeated releases are ignored.
     */
    private boolean listening = false;
    private final int pollInterval = 100;
    /**
     * Set on every release in stopListening; the timeout handler measures elapsed time from it and
     * sets it back to 0 after firing.
     */
    private long lastActiveTime = 0;
    /**
     * Milliseconds a lifted recording may stay pending before the screen resets with the no-result
     * message.
     */
    private final int noResultTimeout = 15000;
    /**
     * Set by the recorder's onError and cleared on each ACTION_DOWN; stopListening reads it to
     * skip the "being identified" state when recognition has already failed.
     */
    private boolean hasError = false;
    /**
     * Reply text last shown on screen and handed to the TTS player.
     */
    private String responseText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ac_voice_layout);

        // Read once at creation. userId is placed into every NLU query, and accessToken goes into
        // the NLU start parameters.
        userId = AppPreferences.getInstance(this).getUserId();
        accessToken = AppPreferences.getInstance(this).getToken();

        initActionBar();

        rippleLayout = (RippleLayout) findViewById(R.id.ac_voice_ripple);
        microphoneButton = (ImageView) findViewById(R.id.ac_voice_microphone);
        microphoneButton.setOnTouchListener(this);
        howButton = (ImageView) findViewById(R.id.ac_voice_how);
        howButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportClick(AirConditionVoiceActivity.this, "1001013002");
                Intent intent = new Intent(AirConditionVoiceActivity.this, ACVoiceListActivity.class);
                startActivity(intent);
            }
        });
        resultScroller = (ScrollView) findViewById(R.id.ac_voice_scroller);
        myMessageLayout = findViewById(R.id.ac_voice_my_linear);
        myMessageText = (TextView) findViewById(R.id.ac_voice_my_tv);
        recorderTextView = (TextView) findViewById(R.id.ac_voice_recorder_tv);
        mandarinTextView = (TextView) findViewById(R.id.ac_voice_mandarin);
        helpTextView = (TextView) findViewById(R.id.ac_voice_help);
        holdTextView = (TextView) findViewById(R.id.ac_voice_holdtv);

        // The engine init JSON carries host, appVersion and clientID; if a put throws, the
        // exception is only printed and init still receives whatever keys were added.
        String versionName = getAppVersion();
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("host", ServerConfig.getInstance().getHost());
            jsObj.put("appVersion", versionName);
            jsObj.put("clientID", DeviceInfoUtils.getClientId(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a return of 0 counts as success. Otherwise no player, recorder or NLU client is
        // created here, and touches update the UI without recording, because startListening checks
        // initOk and the recorder.
        int rc = UbicAI.init(jsObj.toString(), this);
        if (rc == 0) {
            LogUtil.logVerbose(logTag, UbicAI.UAI_VERSION_PATCH + ", " + jsObj.toString());
            initTtsPlayer();
            initAsrRecorder();
            initNlu();
        }
    }

    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Reuses a title layout, made transparent, with the add button and right icon hidden; the
        // left icon behaves like the back key.
        View view = inflater.inflate(R.layout.activity_weather_detail_title_layout, null);
        view.findViewById(R.id.background).setBackgroundResource(R.color.transparent);
        TextView title = (TextView) (view.findViewById(R.id.action_title));
        title.setText(R.string.string_voice_control);
        view.findViewById(R.id.weather_add).setVisibility(View.GONE);
        title.setTextColor(getResources().getColor(R.color.white));

        ((ImageButton) view.findViewById(R.id.right_icon)).setImageDrawable(null);
        ((ImageButton) view.findViewById(R.id.left_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setCustomView(view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The click event is reported after the default back handling has run.
        EventReporter.reportClick(this, "1001013004");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventReporter.reportClick(this, "1001013001");
        // The timeout poller restarts on every resume and is stopped in onStop, so it runs only
        // while the screen is visible.
        startTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTimer();
        // Stops any reply that is still being spoken once the screen is no longer visible.
        if (ttsPlayer != null) {
            ttsPlayer.stop();
        }
    }

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Periodically checks whether recognition has timed out.
     */
    private void startTimer() {
        // Called from every onResume; any previous timer is cancelled first, so at most one is
        // alive.
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                timeoutHandler.sendMessage(message);
            }
        };
        // The first tick comes after 50 ms and then one every 60 ms; each tick only posts a what=1
        // message, so the timeout check itself runs on the handler's thread rather than the timer
        // thread.
        timer.schedule(timerTask, 50, 60);
    }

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

    /**
     * Created while the activity is being constructed, so it is bound to the main looper and may
     * touch views directly.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The microphone is disabled only after a release without error in stopListening, so
            // this check applies only while a result is pending. Example: lifting at t=1000 ms
            // means a tick at t=16001 ms sees 15001 > 15000 and resets with the no-result message.
            if (!microphoneButton.isEnabled()) { // 正在识别时，直接提示超时
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastActiveTime > noResultTimeout) {
                    if (rippleLayout.isRippleAnimationRunning()) {
                        rippleLayout.stopRippleAnimation();
                    }
                    showMessageAndReset(getString(R.string.string_voice_null_msg));
                    lastActiveTime = 0;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The recorder is cancelled and dropped before the engine is released.
        if (asrRecorder != null) {
            asrRecorder.cancel();
            asrRecorder = null;
        }
        UbicAI.release();
        super.onDestroy();
    }

    /**
     * 语音识别
     */
    private void initAsrRecorder() {
        AudioInput ain = new AudioInput();
        // When setting the input filter fails, the recorder is discarded and the engine released;
        // startListening tries initAsrRecorder again while asrRecorder is null.
        asrRecorder = UbicAI.createAsrRecorder(null);
        int rc = asrRecorder.setInputFilter(ain);
        if (rc != 0) {
            asrRecorder = null;
            UbicAI.release();
            return;
        }
        IAsrRecorderCallback asrEventCb = new IAsrRecorderCallback() {
            @Override
            public void onVolume(double vol) {
            }
            @Override
            public void onEvent(int paramInt1, int paramInt2) {
                LogUtil.logVerbose(logTag, "录音机onEvent, paramInt1:" + paramInt1 + ", paramInt2=" + paramInt2);
            }

            @Override
            public void onError(int paramInt, String paramString) {
                LogUtil.logDebug(logTag, "录音机onError, paramString:" + paramString + ", paramInt=" + paramInt);
                // Setting hasError lets stopListening skip the "being identified" state. Code 10
                // maps to the network message, 106 to the microphone-in-use message, and 5 and
                // every other code to the no-result message.
                hasError = true;
                switch (paramInt) {
                    case 10:
                        showMessageAndReset(getString(R.string.net_no));
                        break;
                    case 106:
                        showMessageAndReset(getString(R.string.error_microphone_used));
                        break;
                    case 5:
                    default:
                        showMessageAndReset(getString(R.string.string_voice_null_msg));
                        break;
                }
            }

            @Override
            public void onResult(int paramInt, String paramString) {
                LogUtil.logVerbose(logTag, "录音机onResult,paramString:" + paramString + ", paramInt=" + paramInt);
                // Only result code 0 with a non-empty payload is examined; anything else resets
                // with the no-result message.
                if (paramInt == 0 && !TextUtils.isEmpty(paramString)) {
                    // The recognized text is taken from the raw result string with a regex instead
                    // of a JSON parser. matches() requires the whole string to fit, and '.' does
                    // not cross line breaks, so a multi-line payload falls to the no-result
                    // branch. Example: {"recogniationText":"turn on"} yields "turn on".
                    Pattern pattern = Pattern.compile(".*\\\"recogniationText\\\":\\\"([^\\\"]+)\\\".*");
                    Matcher matcher = pattern.matcher(paramString);
                    if (matcher.matches()) {
                        recognizedText = matcher.group(1);
                        if (TextUtils.isEmpty(recognizedText)) {
                            showMessageAndReset(getString(R.string.string_voice_null_msg));
                        } else {
                            showRecognizedText(recognizedText);
                            // The NLU request is posted to mainHandler, which was created on the
                            // main thread, so sendNluRequest runs there and not on the callback's
                            // thread.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sendNluRequest(recognizedText);
                                }
                            });
                        }
                    } else {
                        showMessageAndReset(getString(R.string.string_voice_null_msg));
                    }
                } else {
                    showMessageAndReset(getString(R.string.string_voice_null_msg));
                }
            }

        };

        rc = asrRecorder.attach(asrEventCb);
        if (rc != 0) {
            asrRecorder = null;
            UbicAI.release();
            return;
        }
    }

    /**
     * Returns to the idle state: stops the ripple, shows the message in recorderTextView and
     * re-enables the microphone, which also stops the timeout handler from checking.
     */
    private void showMessageAndReset(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rippleLayout.isRippleAnimationRunning()) {
                    rippleLayout.stopRippleAnimation();
                }
                microphoneButton.setImageResource(R.drawable.icon_voice_normal);
                howButton.setVisibility(View.VISIBLE);
                myMessageLayout.setVisibility(View.GONE);
                resultScroller.setVisibility(View.VISIBLE);
                recorderTextView.setText(str);
                holdTextView.setVisibility(View.VISIBLE);
                helpTextView.setVisibility(View.GONE);
                microphoneButton.setEnabled(true);
            }
        });
    }

    /**
     * Shows the user's own words in the message bubble; the microphone stays disabled until
     * showResponseText or showMessageAndReset runs.
     */
    private void showRecognizedText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                helpTextView.setVisibility(View.GONE);
                resultScroller.setVisibility(View.VISIBLE);
                myMessageLayout.setVisibility(View.VISIBLE);
                myMessageText.setText(text);
            }
        });
    }

    private void initTtsPlayer() {
        ttsPlayer = UbicAI.createTtsPlayer(null);
        AudioOutput audioOutput = new AudioOutput();
        ttsPlayer.setOutputFilter(audioOutput);

        // Every TTS callback is empty, so playback events and errors have no effect on the screen.
        ITtsPlayerCallback ttsPlayerCb = new ITtsPlayerCallback() {
            @Override
            public void onEvent(int paramInt1, int paramInt2) {
            }

            @Override
            public void onError(int paramInt, String paramString) {
            }

            @Override
            public void onResult(int paramInt, String paramString) {
            }
        };

        ttsPlayer.attach(ttsPlayerCb);
    }

    /**
     * Runs on ACTION_DOWN. The listening UI appears first, whether or not the engine is ready.
     */
    private void startListening() {
        listening = true;
        microphoneButton.setImageResource(R.drawable.icon_voice_center);
        if (!rippleLayout.isRippleAnimationRunning()) {
            rippleLayout.startRippleAnimation();
        }
        helpTextView.setText(R.string.string_listening);
        helpTextView.setTextSize(18.0F);
        helpTextView.setVisibility(View.VISIBLE);
        howButton.setVisibility(View.GONE);
        holdTextView.setVisibility(View.GONE);
        recorderTextView.setText("");
        myMessageLayout.setVisibility(View.GONE);

        if (UbicAI.initOk() == 0) {
            // Any reply still being spoken is stopped before recording starts, and a recorder
            // dropped by a failed setup is built again here.
            if (ttsPlayer != null) {
                ttsPlayer.stop();
            }
            if (asrRecorder == null) {
                initAsrRecorder();
            }
            if (asrRecorder != null) {
                // The start configuration selects the recognition provider; a non-zero return code
                // is not acted on.
                int rc = asrRecorder.start("{\"provider\":\"baidu\"}");
                if (rc != 0) {
                }
            }
        }
    }

    private void stopListening() {
        lastActiveTime = System.currentTimeMillis();
        if (listening) {
            listening = false;
            microphoneButton.setImageResource(R.drawable.icon_voice_normal);
            if (rippleLayout.isRippleAnimationRunning()) {
                rippleLayout.stopRippleAnimation();
            }
            // When there is no error, disabling the microphone marks the recognition as pending
            // for the timeout handler and blocks new presses until a result, error or timeout
            // enables it again.
            if (!hasError){
                LogUtil.logVerbose(logTag, "手抬起，无错误语音按钮白色"+System.currentTimeMillis());
                microphoneButton.setEnabled(false);
                recorderTextView.setText("");
                helpTextView.setText(R.string.string_being_identified);
                helpTextView.setTextSize(18.0F);
                helpTextView.setVisibility(View.VISIBLE);
            }else{
                // An error has already reset the screen through showMessageAndReset, so the flag
                // is just cleared and the help text hidden.
                hasError = false;
                helpTextView.setVisibility(View.GONE);
            }
            holdTextView.setVisibility(View.GONE);
            myMessageLayout.setVisibility(View.GONE);
            myMessageText.setText("");
            if (UbicAI.initOk() == 0 && asrRecorder != null) {
                // The stop call runs 500 ms after the release, so recording continues for half a
                // second. The inner null check covers onDestroy clearing the recorder during that
                // delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (asrRecorder != null) {
                            asrRecorder.stop();
                        }
                    }
                }, 500);
            }
        }
    }
    /**
     * Used on ACTION_CANCEL, where the recorder is cancelled rather than stopped.
     */
    private void cancelRecording() {
        if (UbicAI.initOk() == 0 && asrRecorder != null) {
            asrRecorder.cancel();
        }
    }

    /**
     * 语义识别
     */
    private void initNlu() {
        // The NLU client is configured with the server domain; sendNluRequest creates it again
        // lazily if it is null.
        JSONObject params = new JSONObject();
        try {
            params.put("domain", ServerConfig.getInstance().getDomain());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        nlu = UbicAI.createNlu(params.toString());
        final INluCallback nluCb = new INluCallback() {
            @Override
            public void onError(int ret, String jsonError) {
                LogUtil.logVerbose(logTag, ret + " 语义onErrorjson: " + jsonError);
                // An NLU failure clears the pending text and still shows the no-result message,
                // which re-enables the microphone.
                recognizedText = "";
                // 错误也要出现
                showResponseText(getString(R.string.string_voice_null_msg));

            }

            @Override
            public void onResult(int ret, String json) {
                LogUtil.logVerbose(logTag, ret + " json: " + json);
                if (ret == 0) {
                    Gson gson = new Gson();
                    // Gson maps the reply into VoiceSuccessResult. Every level down to res_text is
                    // null-checked, and any missing level falls back to the no-result message.
                    VoiceSuccessResult result = gson.fromJson(json, VoiceSuccessResult.class);

                    // The TTS player is rebuilt if it is missing, then started with the provider
                    // and a female voice before the shown text is played.
                    if (ttsPlayer == null) {
                        initTtsPlayer();
                    }
                    JSONObject params = new JSONObject();
                    try {
                        params.put("provider", "baidu");
                        params.put("voicename", "female");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final String text;
                    if (result != null && result.getData() != null && result.getData().getResult() != null
                            && result.getData().getResult().getRes_text() != null) {
                        text = result.getData().getResult().getRes_text();
                    } else
                        text = getString(R.string.string_voice_null_msg);

                    responseText = text;
                    showResponseText(text);

                    int rc = ttsPlayer.start(params.toString());
                    if (rc != 0) {
                    }
                    ttsPlayer.play(responseText, 0);
                } else {
                    showResponseText(getString(R.string.string_voice_null_msg));
                }
                // Cleared after every NLU result, whether it succeeded or not.
                recognizedText = "";

            }
        };

        nlu.attach(nluCb);

    }

    /**
     * Each request runs start, recog and stop on the NLU client, in that order. The start
     * parameters carry the domain, the access token and remote mode.
     */
    private void sendNluRequest(String text) {
        if (nlu == null) {
            initNlu();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("domain", ServerConfig.getInstance().getDomain());
            params.put("accessToken", accessToken);
            params.put("opmode", "remote");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        nlu.start(params.toString());
        // The recognized text fills the single %s in a fixed query template that also holds the
        // userId, the category and fixed location fields.
        String json =
                String.format(
                        "{\"LIBaseinfo\":{\"userid\":\"" + userId
                                + "\",\"query\":\"%s\",\"category\":\"空调\",\"longitude\": \"123.5\", \"latitude\": \"12.8\",\"city\":\"青岛\", \"region\":\"李沧区\", \"contextid\":\"123456\" }}",
                        text);

        nlu.recog(json);
        nlu.stop();
    }

    /**
     * Final state after an NLU reply: the text is shown, the microphone is re-enabled with its
     * normal icon, and listening is cleared.
     */
    private void showResponseText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recorderTextView.setText(text);
                howButton.setVisibility(View.VISIBLE);
                microphoneButton.setEnabled(true);
                microphoneButton.setImageResource(R.drawable.icon_voice_normal);
                listening = false;
                holdTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on any other view return false. For the microphone every action returns true;
        // returning true on ACTION_DOWN is what lets the view receive the later UP or CANCEL.
        boolean isConsume = false;
        switch (v.getId()) {
            case R.id.ac_voice_microphone:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        stopListening();
                        isConsume = true;
                        break;
                    // A cancelled gesture restores the idle UI by hand and cancels the recording
                    // instead of stopping it, so no recognition result is waited for.
                    case MotionEvent.ACTION_CANCEL:
                        if (rippleLayout.isRippleAnimationRunning()) {
                            rippleLayout.stopRippleAnimation();
                        }
                        microphoneButton.setImageResource(R.drawable.icon_voice_normal);
                        howButton.setVisibility(View.VISIBLE);
                        listening = false;
                        holdTextView.setVisibility(View.VISIBLE);
                        cancelRecording();
                        microphoneButton.setEnabled(true);
                        isConsume = true;
                        break;
                    case MotionEvent.ACTION_DOWN:

                        EventReporter.reportClick(this, "1001013003");
                        // hasError is cleared at the start of each press so an old error cannot
                        // affect the coming release.
                        hasError = false;
                        startListening();
                        isConsume = true;
                        break;
                    default:
                        isConsume = true;
                        break;
                }
                break;
        }
        return isConsume;
    }

    /**
     * Version name from the application object, sent as appVersion in the engine init JSON.
     */
    private String getAppVersion() {
        AirDeviceApplication app = (AirDeviceApplication) getApplication();
        return app.getVersionName();
    }

}
