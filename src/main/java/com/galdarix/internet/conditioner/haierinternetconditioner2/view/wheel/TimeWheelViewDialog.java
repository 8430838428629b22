/*
 * Shows an hour and minute picker over two wheels and reports the choice as numbers or as HH:mm
 * text. The constructor inflates the layout and sizes the window, then looks up views. It builds
 * padded lists 00–23 and 00–59 with their adapters and finally attaches them, so initData has to
 * run before setListener. Tapping the root layout dismisses the dialog; the public ok and cancel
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

/**
 * 逛商城时间选择
 * 
 */
public class TimeWheelViewDialog extends Dialog implements View.OnClickListener {

	private Activity mContext;
	private ViewGroup layout_root;
	private WheelViewItotem wheelView_view1, wheelView_view2;

	private ArrayList<String> hourAs;
	private ArrayList<String> minuteAs;
	private HoursAdapter hourAdapter;
	private MinuteAdapter minuteAdapter;
	public Button button_cancel, button_ok;

	public TimeWheelViewDialog(Activity context) {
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

		for (int i = 0; i <= 59; i++) {
			String num = String.format("%02d", i);
			minuteAs.add(num);
		}

		for (int i = 0; i <= 23; i++) {
			String num = String.format("%02d", i);
			hourAs.add(num);
		}

		// Hours go through HoursAdapter and minutes through MinuteAdapter; both classes show plain
		// list text the same way.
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

		// The adapters are attached only here, so the wheels stay empty if initData has not run
		// first.
		wheelView_view1.setViewAdapter(hourAdapter);
		wheelView_view2.setViewAdapter(minuteAdapter);

	}
	public int getHourNum(){
		String hour = hourAs.get(wheelView_view1.getCurrentItem());
		// Parses the padded text back to a number, so "08" gives 8.
		return Integer.valueOf(hour);
	}
	
	public int getMinuteNum(){
		String minute = minuteAs.get(wheelView_view2.getCurrentItem());
		return Integer.valueOf(minute);
	}
	
	public String getTime() {
		String hour = hourAs.get(wheelView_view1.getCurrentItem());
		String minute = minuteAs.get(wheelView_view2.getCurrentItem());

		// For hour index 9 and minute index 5 this returns "09:05".
		return new StringBuilder().append(hour).append(":").append(minute)
				.toString();
	}
	/**
	 * Sets the window to the default display's full height and width; the factor 1f leaves the
	 * sizes unchanged, and the suppression covers the deprecated Display getters.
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
