/*
 * Shows a full-screen dialog with two wheels for picking a time of day: an hour wheel with 24
 * zero-padded values and a minute wheel holding only 00 and 30. The constructor sets the layout,
 * sizes the window, looks up the views, builds the value lists and their adapters, then attaches
 * the adapters and a dismiss-on-tap to the root. Each step depends on the one before it. Callers
 * read the choice through the getters, which index the lists by each wheel's current item.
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

public class WheelViewDialog extends Dialog implements View.OnClickListener {
	private ArrayList<String> hourAs;// 时数据
	private ArrayList<String> minuteAs;// 分数据
	private HoursAdapter hourAdapter;
	private MinuteAdapter minuteAdapter;
	private Activity mContext;

	private ViewGroup layout_root;

	public Button button_ok, button_cancel;
	private WheelViewItotem wheelView_view1, wheelView_view2;

	public WheelViewDialog(Activity context) {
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
		minuteAs.add("00");
		minuteAs.add("30");
		// The %02d format pads single digits, so the hours run 00, 01 … 23 and each list index
		// equals its hour.
		for (int i = 0; i <= 23; i++) {
			String num = String.format("%02d", i);
			hourAs.add(num);
		}

		hourAdapter = new HoursAdapter(mContext, hourAs);
		minuteAdapter = new MinuteAdapter(mContext, minuteAs);
	}

	private void setListener() {
		// A tap on the root layout that no child consumes dismisses the dialog.
		layout_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		wheelView_view1.setViewAdapter(hourAdapter);
		wheelView_view2.setViewAdapter(minuteAdapter);
		
	}

	/**
	 * Parses the selected hour string; for example, wheel position 9 holds "09" and returns 9.
	 */
	public int getHourNum() {
		String hour = hourAs.get(wheelView_view1.getCurrentItem());
		return Integer.valueOf(hour);
	}

	/**
	 * Minute position 1 holds "30" and returns 30; only positions 0 and 1 exist.
	 */
	public int getMinuteNum() {
		String minute = minuteAs.get(wheelView_view2.getCurrentItem());
		return Integer.valueOf(minute);
	}

	/**
	 * Joins the two selected strings; for example, hour item 9 and minute item 1 give "09:30".
	 */
	public String getTime() {
		String hour = hourAs.get(wheelView_view1.getCurrentItem());
		String minute = minuteAs.get(wheelView_view2.getCurrentItem());
		return new StringBuilder().append(hour).append(":").append(minute)
				.toString();
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Sizes the window to the full display width and height; multiplying by 1 leaves each value
	 * unchanged.
	 */
	private void setProperty() {
		Window window = getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		p.height = d.getHeight() * 1;
		p.width = d.getWidth() * 1;
		window.setAttributes(p);
	}

}
