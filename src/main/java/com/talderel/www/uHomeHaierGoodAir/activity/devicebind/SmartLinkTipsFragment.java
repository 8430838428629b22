/*
 * Shows the device-specific picture and instruction text for the smart-link binding step, then
 * sends the user on to step 4 of the host activity once Wi-Fi checks pass. The tips are filled
 * when the view is created and again whenever the fragment is un-hidden, so a device type changed
 * in the host activity between showings is picked up. The host activity is read in onCreateView
 * and must be a BindDeviceMainActivity.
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
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

public class SmartLinkTipsFragment extends Fragment implements View.OnClickListener{
	private static final String TAG = "BindDeviceSmartLinkTipsFragment";
	private BindDeviceMainActivity mainActivity;
	private Button addDeviceButton;
	private ImageView tipsImage;
	private TextView tipsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Cached before initViews because initViews refreshes the tips at once, and that refresh
		// calls mainActivity; the cast throws ClassCastException if the host is any other
		// activity.
		mainActivity = getMainActivity();
        View view = initViews(inflater, container, savedInstanceState);
        return view;
    }

    private View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_device_smartlink_tips, container, false);
		tipsImage = (ImageView) view.findViewById(R.id.smartlink_binding_tips_image);
		tipsText = (TextView) view.findViewById(R.id.smartlink_binding_tips_2_text);
        addDeviceButton = (Button) view.findViewById(R.id.smartlink_btn_adddevice);
		addDeviceButton.setOnClickListener(this);
		// Passing false treats the newly inflated view as visible, so the picture and text are set
		// before it is first displayed.
		onVisibilityChanged(false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide skips the refresh; showing the fragment again re-reads the device type from the
        // activity.
        onVisibilityChanged(hidden);
    }

    private void onVisibilityChanged(boolean hidden) {
        if (!hidden) {
            updateTips();
        }
    }

    private void updateTips() {
        // device type 3 is used when no type info is available
        int type = 3;
        if (mainActivity.getDeviceTypeInfo() != null)
            type = mainActivity.getDeviceTypeInfo().getType();
        // Types 1 to 3 share one picture and a highlighted text. Types 4 to 7 each get their own
        // pair. Any other value leaves whatever the layout or an earlier call set.
        switch (type) {
            case 1:
            case 2:
            case 3:
                tipsImage.setBackgroundResource(R.drawable.con_product_kt);
                tipsText.setText(R.string.add_devices_tips_kt_smartlink_2);
				SpannableStringBuilder sssb = new SpannableStringBuilder(getResources().getString(R.string.add_devices_tips_kt_smartlink_2));
				ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.blue));
				// Start 16 is inclusive and end 29 exclusive, so characters 16 to 28 (13
				// characters) turn blue; setSpan throws IndexOutOfBoundsException if the string is
				// shorter than 29 characters.
				sssb.setSpan(fcs, 16, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tipsText.setText(sssb);
                break;
            case 4:
                tipsImage.setBackgroundResource(R.drawable.con_product_jhq);
                tipsText.setText(R.string.add_devices_tips_kt_smartlink_2_purifier_f480);
                break;
            case 5:
                tipsImage.setBackgroundResource(R.drawable.con_product_kqmf);
                tipsText.setText(R.string.add_devices_tips_kt_smartlink_2_margic_cube);
                break;
            case 6:
                tipsImage.setBackgroundResource(R.drawable.con_product_zmjhq);
                tipsText.setText(R.string.add_devices_tips_kt_smartlink_2_desktop_purifier);
                break;
            case 7:
                tipsImage.setBackgroundResource(R.drawable.con_product_jhmf);
                tipsText.setText(R.string.add_devices_tips_kt_smartlink_2_margic_purifier);
                break;
            default:
                break;
        }
    }

    private BindDeviceMainActivity getMainActivity() {
        return (BindDeviceMainActivity) getActivity();
    }

	@Override
	public void onClick(View view) {
		if (view == addDeviceButton) {
            // Each check returns false to stop here, so step 4 is reached only when Wi-Fi is
            // connected and its SSID is accepted, tested in that order.
            if (!mainActivity.checkWifiConnected()) return;
            if (!mainActivity.checkWifiSsidValid()) return;
            mainActivity.gotoStep(4, null);
		}
	}
	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}
}
