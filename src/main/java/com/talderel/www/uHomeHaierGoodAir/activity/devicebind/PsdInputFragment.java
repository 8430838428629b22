/*
 * Collects the Wi-Fi password for the network the phone is on and hands it to
 * BindDeviceMainActivity before moving on. The device category from the activity, with 3 as the
 * fallback, chooses between two layouts, two title formats and the next step. Categories 1, 2 and
 * 3 use the input02 layout, show the bare SSID and go to step 11; all others go to step 5. When
 * shown, updateContent puts the current SSID in the title and prefills the saved password if the
 * SSID matches the saved network; onWifiChanged repeats this when the network changes. onClick
 * accepts 2 to 31 characters and checks the Wi-Fi state before storing the values.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebind;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.ImageEditTextChange;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class PsdInputFragment extends Fragment implements View.OnClickListener, WifiChangedListener {

    /**
     * Tag passed with this screen's startEvent and endEvent calls.
     */
    public static final String logTag = "BindDevicePsdInputFragment";

    private BindDeviceMainActivity mainActivity;

    private TextView titleText;
    private ImageEditTextChange passwordInput;

    private Button addDeviceButton;

    /**
     * SSID shown in the title. It is set by updateContent and onWifiChanged, and stored into the
     * activity when an accepted password is submitted.
     */
    private String wifiName;

    private String connectType;
    /**
     * Read once in onCreateView. Values 1, 2 and 3 select the input02 layout, the bare-SSID title
     * and step 11.
     */
    private int deviceType;

    private String inputPassword;

    private View rootView;
    private LayoutInflater inflater;
    /**
     * inflater and container are kept so handleVisibility can inflate the view again if rootView
     * is null when the fragment is shown.
     */
    private ViewGroup container;

    private View topView;

    public PsdInputFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainActivity = getMainActivity();
        connectType = mainActivity.getBindType();
        deviceType = mainActivity.getDeviceTypeInfo() != null ? mainActivity.getDeviceTypeInfo().getType() : 3;
        this.inflater = inflater;
        this.container = container;
        if (deviceType == 3 ||
                deviceType == 1 ||
                deviceType == 2) {
            rootView = inflateView(this.inflater, this.container, savedInstanceState, R.layout.fragment_bind_device_psd_input02);
        } else {
            rootView = inflateView(this.inflater, this.container, savedInstanceState, R.layout.fragment_bind_device_psd_input);
        }
        updateContent();
        // Refreshes the content of the view inflated above and starts the visible event.
        handleVisibility(false);

        return rootView;
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int resId) {

        View rootView = inflater.inflate(resId, container, false);
        // stretch the top area to the screen height below the action bar
        if (deviceType == 3 ||
                deviceType == 1 ||
                deviceType == 2) {
            // Resized only for categories 1 to 3 outside SmartLink mode. Example: a 1920-pixel
            // screen, 73 dp converting to 219 pixels and a 168-pixel action bar give a height of
            // 1533.
            if (!mainActivity.isSmartLinkMode()) {
                topView = rootView.findViewById(R.id.bind_device_psd_top);
                // init runs first so the static screen sizes read below are filled in.
                PtrLocalDisplay.init(mainActivity);
                ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
                layoutParams.width = PtrLocalDisplay.SCREEN_WIDTH_PIXELS;
                layoutParams.height = PtrLocalDisplay.SCREEN_HEIGHT_PIXELS - PtrLocalDisplay.dp2px(73.0F) - getMainActivity().getActionBar().getHeight();
                topView.setLayoutParams(layoutParams);
            }
        }

        titleText = (TextView) rootView.findViewById(R.id.net_config_title_1);

        passwordInput = (ImageEditTextChange) rootView.findViewById(R.id.net_config_pwd);
        // The password field takes focus at creation, and the listener reports a click event each
        // time it gains focus.
        passwordInput.requestFocus();
        passwordInput.addFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventReporter.reportClick(getActivity(), "4001011306");
                }
            }
        });

        addDeviceButton = (Button) rootView.findViewById(R.id.netconfig_btn_adddevice);
        addDeviceButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        handleVisibility(hidden);
    }

    private void handleVisibility(boolean hidden) {

        if (!hidden) {

            // Reached only when the view was not built in onCreateView. It reuses the inflater and
            // container saved there and passes a null saved state.
            if (rootView == null) {
                if (deviceType == 3 ||
                        deviceType == 1 ||
                        deviceType == 2) {
                    rootView = inflateView(inflater, container, null, R.layout.fragment_bind_device_psd_input02);
                } else {
                    rootView = inflateView(inflater, container, null, R.layout.fragment_bind_device_psd_input);
                }
            }
            // Refreshes the title and password from the current SSID on each showing, then opens
            // the timing event.
            updateContent();

            EventReporter.reportClick(getActivity(), "4001011301");
            EventReporter.startEvent(getActivity(), "4001011302", logTag);

        } else {

            // Hides the keyboard using the password field's window token.
            hideKeyboard(getActivity(), passwordInput);
            EventReporter.endEvent(getActivity(), "4001011302", logTag);
        }
    }

    private void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void updateContent() {

        // On the first call, wifiName is set only inside this block; the saved-name check below
        // then reads it.
        if (titleText != null) {

            // The SSID is read anew on each call, so the title follows the network the phone is on
            // now, and the typed password is cleared below.
            wifiName = mainActivity.getCurrentSsid();

            if (deviceType == 3 ||
                    deviceType == 1 ||
                    deviceType == 2) {
                titleText.setText(wifiName);
            } else {
                titleText.setText(getResources().getText(R.string.add_devices_netconfig_tip_3) + wifiName + getResources().getText(R.string.add_devices_netconfig_tip_4));
            }

            passwordInput.setText("");
        }

        // Fills in the saved password only when a saved name exists and equals the current SSID;
        // otherwise the field stays empty from the clearing above.
        if (!TextUtils.isEmpty(mainActivity.getSavedWifiName())
                && wifiName.equals(mainActivity.getSavedWifiName())) {
            passwordInput.setText(mainActivity.getSavedWifiPassword());
        }
    }

    private BindDeviceMainActivity getMainActivity() {
        return (BindDeviceMainActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        if (v == addDeviceButton) {
            // Accepted length is 2 to 31 characters. An empty field shows one tip, 1 character
            // shows the step602 tip, and 32 or more shows the step6 tip. Example: a 31-character
            // password passes and a 32-character one is rejected.
            inputPassword = passwordInput.getText().toString();
            if (TextUtils.isEmpty(inputPassword)) {
                mainActivity.showLoadingMessage(getString(R.string.add_devices_step7_tip));
            } else if (inputPassword.length() < 2) {
                mainActivity.showLoadingMessage(getString(R.string.add_devices_step602_tip));
            } else if (inputPassword.length() > 31) {
                mainActivity.showLoadingMessage(getString(R.string.add_devices_step6_tip));
            } else {
                // When the Wi-Fi checks fail, nothing is stored and no step is taken, but the
                // click event below is still reported for an accepted password.
                if (mainActivity.checkWifiConnected() && mainActivity.checkWifiSsidValid()) {
                    // Only SmartLink mode writes the name and password used for configuration.
                    // Both modes store them as the saved pair, which updateContent and
                    // onWifiChanged use to prefill the field.
                    if (mainActivity.isSmartLinkMode()) {

                        mainActivity.setWifiName(wifiName);
                        mainActivity.setWifiPassword(inputPassword);
                    }
                    mainActivity.setSavedWifiName(wifiName);
                    mainActivity.setSavedWifiPassword(inputPassword);

                    if (deviceType == 3 ||
                            deviceType == 1 ||
                            deviceType == 2) {
                        mainActivity.gotoStep(11, null);
                    } else {
                        mainActivity.gotoStep(5, null);
                    }
                }

                // connectType is the activity's bind type read in onCreateView; any value other
                // than smartlink or softap reports nothing.
                if (connectType != null && "smartlink".equals(connectType)) {
                    EventReporter.reportClick(getActivity(), "3001011205");
                } else if (connectType != null && "softap".equals(connectType)) {
                    EventReporter.reportClick(getActivity(), "4001011305");
                }
            }
        }
    }

    @Override
    public void onWifiChanged() {
        // Does nothing before the views exist. Afterwards the title is rewritten only when the
        // SSID differs from the one shown.
        if (titleText != null) {

            if (!mainActivity.getCurrentSsid().equals(wifiName)) {
                wifiName = mainActivity.getCurrentSsid();

                if (deviceType == 3 ||
                        deviceType == 1 ||
                        deviceType == 2) {
                    titleText.setText(wifiName);
                } else {
                    titleText.setText(getResources().getText(R.string.add_devices_netconfig_tip_3) + wifiName + getResources().getText(R.string.add_devices_netconfig_tip_4));
                }
            }

            // The field is reset on every network change: it gets the saved password when the SSID
            // matches the saved name, otherwise it is emptied, so a typed password is dropped.
            if (wifiName.equals(mainActivity.getSavedWifiName())) {
                passwordInput.setText(mainActivity.getSavedWifiPassword());
            } else {
                passwordInput.setText("");
            }
        }
    }
}
