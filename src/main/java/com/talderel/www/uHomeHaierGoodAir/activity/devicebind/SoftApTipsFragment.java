/*
 * Drives the soft-AP binding tips screen and decides where binding goes next. On each showing it
 * picks, by device type, either an auto-scrolling slideshow or a single picture with three text
 * rows, and starts an analytics timer that stops when the fragment is hidden. The button first
 * checks the soft-AP network. Depending on where binding started, it then either jumps to step 8
 * or asks DeviceManager to scan for soft-AP config. The scan callback picks the next step: step 8
 * when no access point is found or none matches the phone's current Wi-Fi name, and step 5 when
 * one matches and the Wi-Fi checks pass.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebind;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApDeviceConfigInfoCallback;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfoAP;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.ProgressHUD;
import com.prilador.FlowIndicator;
import com.prilador.SlideShowView;

import java.util.ArrayList;
import java.util.List;

public class SoftApTipsFragment extends Fragment implements View.OnClickListener{
	public static final String TAG="BindDeviceSoftAPTipsFragment";
	@SuppressWarnings("unused")
	private String lastType="0";
	private BindDeviceMainActivity mainActivity;
	private ImageView tipsImage;
	private SlideShowView viewPager;
	private Button addButton;
	private View rootView;
	List<uSDKDeviceConfigInfoAP> apList;
	FlowIndicator flowIndicator;
	private TextView tipsText;
	private LinearLayout tipsTextLayout1;
	private LinearLayout tipsTextLayout2;
	private LinearLayout tipsTextLayout3;
	private String connectMode="softap";
	private String deviceSsid;
	private ProgressHUD waitDialog;
	private String deviceName;
	private DeviceManager deviceManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainActivity = getMainActivity();
		// Taken from the current user; requestSoftApConfig relies on it being set here before any
		// click.
		deviceManager = getDeviceManager();
		View view = initViews(inflater, container, savedInstanceState);
		return view;
	}

	private View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_bind_device_softap_tips, container, false);
		tipsImage = (ImageView) rootView.findViewById(R.id.softap_binding_tips_image);
		viewPager = (SlideShowView) rootView.findViewById(R.id.softap_binding_viewpager);
		flowIndicator = (FlowIndicator) rootView.findViewById(R.id.softap_binding_flowIndicator);
		tipsTextLayout1 = (LinearLayout) rootView.findViewById(R.id.smartlink_binding_tips_text_1);
		tipsTextLayout2 = (LinearLayout) rootView.findViewById(R.id.smartlink_binding_tips_text_2);
		tipsTextLayout3 = (LinearLayout) rootView.findViewById(R.id.smartlink_binding_tips_text_3);
		tipsText = (TextView) rootView.findViewById(R.id.smartlink_binding_tips_2_text);
		addButton = (Button) rootView.findViewById(R.id.softap_btn_adddevice);
		addButton.setOnClickListener(this);
		// Same as a showing, so the layout is set and the analytics timer starts as soon as the
		// view is created.
		onVisibilityChanged(false);
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		onVisibilityChanged(hidden);
	}

	private void onVisibilityChanged(boolean hidden) {
		if (!hidden) {
			// device type 3 is used when no type info is available
			int type = 3;
			if (mainActivity.getDeviceTypeInfo() != null)
				type = mainActivity.getDeviceTypeInfo().getType();
			updateTipsForType(type);
			// The startEvent here and the endEvent in the hidden branch use the same id and TAG,
			// so each show and hide pair brackets one timed event.
			EventReporter.reportClick(getActivity(), "4001011101");
			EventReporter.startEvent(getActivity(), "4001011102", TAG);
		}else{
			EventReporter.endEvent(getActivity(), "4001011102",TAG);
		}
	}

	private void updateTipsForType(int type) {
		// In smart-link mode nothing is changed, and the layout keeps its inflated or earlier
		// state.
		if (!mainActivity.isSmartLinkMode()) {
			// The image is chosen first, then every view is reset to the single-picture form. The
			// switch below then overrides this for slideshow types. The reset matters because a
			// later showing with another type must undo an earlier slideshow state.
			updateImagesForType(type);
			tipsTextLayout1.setVisibility(View.VISIBLE);
			tipsTextLayout2.setVisibility(View.VISIBLE);
			tipsTextLayout3.setVisibility(View.VISIBLE);
			tipsImage.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			flowIndicator.setVisibility(View.GONE);
			if (rootView != null) {
				rootView.findViewById(R.id.softap_binding_tips_line).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.softap_binding_tips_title_1).setVisibility(View.VISIBLE);
				// This local shadows the field tipsText; the field holds the second-tip view that
				// cases 4 to 7 update.
				TextView tipsText = (TextView) rootView.findViewById(R.id.softap_binding_tips_1_text);
				tipsText.setTextSize(13);
				tipsText.setText(getString(R.string.add_devices_tips_kt_softap_1));
				addButton.setText(getString(R.string.add_devices_step1));
			}
			// Types 1, 2, 3 and 8 switch to the slideshow form: they hide the text rows, title and
			// divider, enlarge the first tip from 13 to 17 and relabel the button. Types 4 to 7
			// only replace the second tip text.
			switch (type) {
				case 1:
				case 2:
				case 3:
				case 8:
					tipsTextLayout1.setVisibility(View.GONE);
					tipsTextLayout2.setVisibility(View.GONE);
					tipsTextLayout3.setVisibility(View.GONE);
					tipsImage.setVisibility(View.GONE);
					viewPager.setVisibility(View.VISIBLE);
					flowIndicator.setVisibility(View.VISIBLE);
					if (rootView != null) {
						rootView
								.findViewById(R.id.softap_binding_tips_line)
								.setVisibility(View.GONE);

						rootView
								.findViewById(R.id.softap_binding_tips_title_1)
								.setVisibility(View.GONE);
						TextView tipsText = (TextView) rootView
								.findViewById(R.id.softap_binding_tips_1_text);
						tipsText.setTextSize(17);

						SpannableStringBuilder sssb = new SpannableStringBuilder(
								getResources()
										.getString(
												R.string.add_devices_tips_kt_softap_102));
						ForegroundColorSpan fcs = new ForegroundColorSpan(
								getResources().getColor(R.color.blue));
						// Colours characters 6 to 14 (end 15 is exclusive), so the string needs at
						// least 15 characters.
						sssb.setSpan(fcs, 6, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tipsText.setText(sssb);
						addButton.setText(R.string.string_complete_conn);
					}
					break;
				case 4:
					tipsText
							.setText(R.string.add_devices_tips_kt_smartlink_2_purifier_f480);

					break;
				case 5:
					tipsText
							.setText(R.string.add_devices_tips_kt_smartlink_2_margic_cube);

					break;
				case 6:
					tipsText
							.setText(R.string.add_devices_tips_kt_smartlink_2_desktop_purifier);
					break;
				case 7:
					tipsText
							.setText(R.string.add_devices_tips_kt_smartlink_2_margic_purifier);
					break;
				default:
					break;
			}
		}
	}

	private void updateImagesForType(int type) {
		// Both slideshow images are listed on every call, but only the slideshow types use them.
		ArrayList<Integer> resources = new ArrayList<Integer>();
		resources.add(R.drawable.con_product_kt01);
		resources.add(R.drawable.con_product_kt02);
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 8:
			viewPager.setup(flowIndicator, null, resources);
			// Runs on every showing of a slideshow type, after setup has handed the pager its
			// indicator and image list.
			viewPager.startAutoScroll();
			break;
		case 4:
			tipsImage.setBackgroundResource(R.drawable.con_product_jhq);
			break;
		case 5:
			tipsImage.setBackgroundResource(R.drawable.con_product_kqmf);
			break;
		case 6:
			tipsImage.setBackgroundResource(R.drawable.con_product_zmjhq);
			break;
		case 7:
			tipsImage.setBackgroundResource(R.drawable.con_product_jhmf);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		if(view == addButton) {
			if(!mainActivity.checkSoftApNetwork())
				return;
			// The literal is compared against the value, so a null bind origin matches neither
			// branch and the click does nothing.
			if ("from_smartlink".equals(mainActivity
					.getBindFrom())) {
				requestSoftApConfig();
			} else if ("from_softap"
					.equals(mainActivity.getBindFrom())) {
				EventReporter.reportClick(getActivity(),
						"4001011103");
				mainActivity.gotoStep(
						8, null);
			}
		}
	}


	private BindDeviceMainActivity getMainActivity() {
		return (BindDeviceMainActivity) getActivity();
	}
	private DeviceManager getDeviceManager() {
		return UserManager.getInstance(getActivity()).getUser().deviceManager;
	}

	private void requestSoftApConfig() {
		// The dialog stays up until the scan callback dismisses it on every path.
		waitDialog = ProgressHUD.create(mainActivity, this.getString(R.string.show_wait),
        true, false, null);
		deviceManager.scanSoftApConfig(new IuSDKSoftApDeviceConfigInfoCallback() {

			@Override
			public void onSoftApDeviceConfigInfoCallback(
					uSDKErrorConst errorConst,
					uSDKDeviceConfigInfo deviceConfigInfo) {
				if (deviceConfigInfo != null) {
					List<uSDKDeviceConfigInfoAP> aplist = deviceConfigInfo
							.getAplist();
					// A null or empty list means no access point was found, so binding moves to
					// step 8 and the method returns early after dismissing the dialog.
					if ((aplist == null || aplist.size() == 0)
							) {
						mainActivity.gotoStep(
								8,
								null);
						if (null != waitDialog && waitDialog.isShowing()) {
							waitDialog.dismiss();
						}
						return;
					}
					if (aplist.size() > 0) {
						// Stored before branching, so later steps can read the scanned config
						// whichever step comes next.
						mainActivity.setDeviceConfigInfo(deviceConfigInfo);
						if (hasMatchingSsid(aplist)) {
							// If either check fails, no step change happens and the user stays on
							// this screen.
							if (mainActivity.checkWifiConnected()
									&& mainActivity.checkWifiSsidValid()) {
								mainActivity.gotoStep(5, null);
							}
						} else {
							mainActivity.gotoStep(
									8,
									null);
						}
					}
				}
				// Reached for a null config and after a non-empty list is handled; errorConst is
				// never examined.
				dismissWaitDialog();
			}
		});
	}

	private void dismissWaitDialog() {
		if (null != waitDialog && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
	}

	/**
	 * Scans in order and stops at the first access point whose SSID equals the phone's Wi-Fi name.
	 * For example, SSIDs ["A", "Home"] with Wi-Fi name "Home" return true at index 1. An empty
	 * list returns false.
	 */
	private boolean hasMatchingSsid(List<uSDKDeviceConfigInfoAP> aplist) {
		boolean result = false;
		for (int i = 0; i < aplist.size(); i ++) {
			uSDKDeviceConfigInfoAP ap = aplist.get(i);
			String ssid = ap.getSsid();
			if (ssid.equals(mainActivity.getWifiName())) {
				result = true;
				break;
			}
		}
		return result;
	}
}
