/*
 * Shows an hour picker over 00–23 beside a minute wheel that offers only 00 and 30, and reports
 * the choice as numbers or as HH:mm text. It reuses the layout of TimeWheelViewDialog and follows
 * the same order: inflate, size the window, look up views, build the lists and adapters, then
 * attach them in setListener. Tapping the root layout dismisses it; the public ok and cancel
 * buttons get no listener here.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.iss.R;

import java.util.ArrayList;

public class TimeWheelViewDialog_SettingTime extends Dialog implements
		View.OnClickListener {

	private Activity mContext;
	private ViewGroup layout_root;
	private WheelViewItotem wheelView_view1, wheelView_view2;

	private ArrayList<String> hourAs;
	private ArrayList<String> minuteAs;
	private HoursAdapter hourAdapter;
	private MinuteAdapter minuteAdapter;
	public Button button_cancel, button_ok;

	public TimeWheelViewDialog_SettingTime(Activity context) {
		super(context, R.style.dialog_menu);
		mContext = context;
		setContentView(com.talderel.www.uHomeHaierGoodAir.R.layout.dialog_shop_wheelview);
		setProperty();
		initView();
		initData();
		setListener();
	}

	private void initView() {
		layout_root = (ViewGroup) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.layout_root);
		wheelView_view1 = (WheelViewItotem) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheelView_view1);
		wheelView_view2 = (WheelViewItotem) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheelView_view2);

		button_cancel = (Button) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheel_button_cancel);
		button_ok = (Button) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheel_button_ok);
	}

	private void initData() {

		hourAs = new ArrayList<String>();
		minuteAs = new ArrayList<String>();

		// The minute list has exactly two entries, so the wheel's index is 0 or 1 and getMinuteNum
		// returns 0 or 30.
		String min1 = String.format("%02d", 0);
		String min2 = String.format("%02d", 30);
		minuteAs.add(min1);
		minuteAs.add(min2);

		for (int i = 0; i <= 23; i++) {
			String hour = String.format("%02d", i);
			hourAs.add(hour);
		}

		hourAdapter = new HoursAdapter(mContext, hourAs);
		minuteAdapter = new MinuteAdapter(mContext, minuteAs);
	}

	private void setListener() {
		layout_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// The adapters must exist before this point, which the constructor ensures by calling
		// initData first.
		wheelView_view1.setViewAdapter(hourAdapter);
		wheelView_view2.setViewAdapter(minuteAdapter);

	}

	public int getHourNum() {
		String hour = hourAs.get(wheelView_view1.getCurrentItem());
		return Integer.valueOf(hour);
	}

	public int getMinuteNum() {
		String minute = minuteAs.get(wheelView_view2.getCurrentItem());
		// Integer.valueOf turns "00" into 0 and "30" into 30.
		return Integer.valueOf(minute);
	}

	public String getTime() {
		String hour = hourAs.get(wheelView_view1.getCurrentItem());
		String minute = minuteAs.get(wheelView_view2.getCurrentItem());

		// Hour index 14 with minute index 1 gives "14:30".
		return new StringBuilder().append(hour).append(":").append(minute)
				.toString();
	}

	/**
	 * Sizes the window to the whole default display; multiplying by 1f changes nothing, and the
	 * suppression covers the deprecated Display getters.
	 */
	@SuppressWarnings("deprecation")
	private void setProperty() {
		Window window = getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		p.height = (int) (d.getHeight() * 1f);
		p.width = (int) (d.getWidth() * 1f);
		window.setAttributes(p);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void show() {
		super.show();
	}
}
