/*
 * Shows the failure screen of the NB device binding flow and routes the user onward from it. The
 * message, button label and tracked event depend on the step number read from the host
 * BindDeviceNBActivity: 1 for a failed QR scan, 5 for an already-bound device, 6 for a failed
 * bind. The retry button and handleBack either finish the activity, ask the host to switch to
 * another step with a bundle carrying bindType and qr_result, or, at step 6, call the device
 * manager again and route on the returned code. The location, class info and QR text needed for
 * that rebind are kept only when the fragment is created at step 6.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv3;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;

/**
 * 绑定失败
 *
 * 1.二维码扫描失败
 * 2.设备已被绑定
 * 3.NB设备绑定失败
 */
public class NBBindFailFragment extends Fragment implements View.OnClickListener {

	public static final String TAG = "NBBindFailFragment";

	/**
	 * Configure type
	 */
	private String bindType;
	/**
	 * Current configuring step
	 */
	private int currentStep;

	private TextView failMessage;
	private Button retryButton;

	private View rootView;
	private DeviceManager deviceManager;

	private UpCloudDeviceLocation deviceLocation;
	private ClassInfo classInfo;

	/**
	 * Stays null unless the fragment was created or restored at step 6; it is forwarded in the
	 * bundles sent to steps 4, 5 and 3.
	 */
	private String qrResult = null;//二维码信息

	/**
	 * DO NOT USE IT WITHOUT ARGUMENTS.
	 */
	public static NBBindFailFragment newInstance(Bundle bundle) {
		NBBindFailFragment instance = new NBBindFailFragment();
		if (bundle != null) {
			instance.setArguments(bundle);
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state takes priority over arguments, so a recreated fragment keeps what
		// onSaveInstanceState stored; both branches use the same keys and defaults.
		if (savedInstanceState != null) {
			// system recreate your data, get it from saved instance
			bindType = savedInstanceState.getString("bindType", "nbiot_bind");
			currentStep = savedInstanceState.getInt("current_step", 1);
			// The rebind data is read only at step 6, the one step whose button calls
			// bindNbDevice.
			if(currentStep == 6){
				deviceLocation = (UpCloudDeviceLocation) savedInstanceState.getSerializable("location");
				classInfo = (ClassInfo) savedInstanceState.getSerializable("class_info");
				qrResult = savedInstanceState.getString("qr_result","");
			}
		} else {
			// get config arguments.
			Bundle arguments = getArguments();
			// Without arguments the fields keep their defaults and the device manager is not
			// fetched, so retryBind needs the fragment to have been built with a bundle.
			if (arguments == null) {
				return;
			}
			bindType = arguments.getString("bindType", "nbiot_bind");
			currentStep = arguments.getInt("current_step", 1);
			if(currentStep == 6){
				deviceLocation = (UpCloudDeviceLocation) arguments.getSerializable("location");
				classInfo = (ClassInfo) arguments.getSerializable("class_info");
				qrResult = arguments.getString("qr_result","");
			}
		}
		// Cached so retryBind can reuse the current user's device manager.
		deviceManager = UserManager.getInstance(getActivity()).getUser().deviceManager;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("bindType", bindType);
		outState.putInt("current_step", currentStep);
		// Matches the condition in onCreate, so the rebind data is written only when it will be
		// read back.
		if(currentStep == 6) {
			outState.putSerializable("location", deviceLocation);
			outState.putSerializable("class_info", classInfo);
			outState.putString("qr_result", qrResult);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Inflates the layout only once and keeps it in the field, so a later onCreateView reuses the
	 * same view tree; labels and the page event are refreshed on every call.
	 */
	private View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_bind3_device_fail, container, false);
		}
		setupViews();
		trackPageShown(false);
		return rootView;
	}

	private void setupViews() {
		if(rootView!=null) {
			// The host activity's step replaces the value from arguments or saved state, so the
			// label follows the activity; steps other than 1, 5 and 6 keep the layout's own text.
			currentStep = ((BindDeviceNBActivity) getActivity()).getCurrentStep();
			retryButton = (Button) rootView.findViewById(R.id.nbbind_fail_bt);
			failMessage = (TextView) rootView.findViewById(R.id.nbbind_fail_tv);

			switch (currentStep) {
				case 1:
					failMessage.setText(R.string.qr_code_recognition_failed);
					retryButton.setText(R.string.scan_again);
					break;
				case 5:
					failMessage.setText(R.string.add_devices_fail_device_has_been_bound);
					retryButton.setText(R.string.string_retry_bind);
					break;
				case 6:
					failMessage.setText(R.string.bind_fail_please_retry);
					retryButton.setText(R.string.bind_retry);
					break;
			}
			retryButton.setOnClickListener(this);
		}
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		trackPageShown(hidden);
	}

	/**
	 * Reports a page-view event only when the fragment becomes visible, and only steps 1 and 5
	 * have one; a hide reports nothing.
	 */
	private void trackPageShown(boolean hidden) {
		if(!hidden) {
			switch (currentStep) {
				case 1:
					EventReporter.reportClick(getActivity(),"6001011301");
					break;
				case 5:
					EventReporter.reportClick(getActivity(),"6001011701");
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Activity activity = getActivity();
		// Clicks can arrive after the fragment is detached, when there is no activity to finish or
		// switch.
		if(activity == null){
			return;
		}
		switch (v.getId()) {
			case R.id.nbbind_fail_bt:
				switch (currentStep) {
					case 1:
						EventReporter.reportClick(activity,"6001011302");
						activity.finish();
						break;
					case 5://需要去配置
						EventReporter.reportClick(activity,"6001011702");
						// Sends the user back to step 4 to configure the device again, passing on
						// the bind type and QR text.
						Bundle bundle = new Bundle();
						bundle.putString("bindType", bindType);
						bundle.putString("qr_result", qrResult);
						((BindDeviceNBActivity)activity).switchStep(4, bundle);
						break;
					case 6://绑定失败重新绑定设备
						retryBind();
						break;
				}
				break;
		}
	}

	/**
	 * 再次绑定NB设备
	 */
	private void retryBind(){
		// The progress dialog stays up until uiCallback calls hideProgress on success or failure.
		showProgress("");
		String userId = AppPreferences.getInstance(getActivity()).getUserId();
		deviceManager.bindNbDevice(userId, classInfo, deviceLocation, uiCallback,qrResult);
	}

	/**
	 * Receives the bindNbDevice result; data is cast to BaseBResult, so the manager must deliver
	 * that type.
	 */
	IUiCallback uiCallback = new IUiCallback() {
		@Override
		public void onSuccess(Object data) {
			handleResult((BaseBResult) data);
		}
		public void handleResult(BaseBResult result) {
			hideProgress();
			Activity activity = getActivity();
			if (activity != null) {
				// Code 00000 announces the change with two broadcasts and finishes the activity
				// with RESULT_OK and action finish_all; 20020 or 20021 moves the flow to step 5,
				// the already-bound screen; any other or null code leaves this screen as it is.
				String retCode = result.getRetCode();
				if ( retCode != null) {
					if ("00000".equals(retCode) ) {
						getActivity().sendBroadcast(new Intent("com.haieruhom.ACTION.device_changed"));
						getActivity().sendBroadcast(new Intent("com.haieruhom.ACTION.goto_intelligence"));
						Intent intent = new Intent();
						intent.putExtra("action", "finish_all");
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					} else if (retCode.equals("20020") || retCode.equals("20021")) {
						Bundle bundle = new Bundle();
						bundle.putString("bindType","nbiot_bind");
						bundle.putString("qr_result", qrResult);
						((BindDeviceNBActivity) getActivity()).switchStep(5, bundle);
					}
				}
			}
		}
		@Override
		public void onFailure(BaseException e) {
			// A failed request only removes the dialog; the user stays here and can press retry
			// again.
			hideProgress();
		}
	};

	private void showProgress(String message) {
		// The dialog is shown only when the host is a BaseActivity.
		if ((getActivity() != null) && (getActivity() instanceof BaseActivity)) {
            ((BaseActivity) getActivity()).showBlueProgressDialog();
		}
	}

	private void hideProgress() {
		if ((getActivity() != null) && (getActivity() instanceof BaseActivity)) {
			((BaseActivity) getActivity()).stopProgressDialog();
		}
	}

	/**
	 * Handles the back key for this screen. Step 1 reports an event and finishes the activity;
	 * steps 5 and 6 both return to step 3 with bindType nbiot_bind and the QR text. Returns false
	 * only when detached; any other step, including ones without a case, returns true without
	 * acting.
	 */
	boolean handleBack() {
		boolean result = true;
		Activity activity = getActivity();
		if (activity == null) {
			return false;
		}

		switch (currentStep) {
			case 1:
				EventReporter.reportClick(activity,"6001011303");
				activity.finish();
				break;
			case 5:
				{
					Bundle bundle = new Bundle();
					bundle.putString("bindType", "nbiot_bind");
					bundle.putString("qr_result", qrResult);
					((BindDeviceNBActivity)getActivity()).switchStep(3, bundle);
				}
				break;
			case 6:
				{
					Bundle bundle = new Bundle();
					bundle.putString("bindType", "nbiot_bind");
					bundle.putString("qr_result", qrResult);
					((BindDeviceNBActivity)getActivity()).switchStep(3, bundle);
				}
				break;
		}

		return result;
	}
}
