/*
 * Shows a three-wheel year, month and day picker and turns the selection into text or numbers. The
 * constructor inflates the layout and sizes the window, then runs initView, initData and
 * setListener in that order, since setListener attaches the adapters that initData builds. The
 * year and month wheels share one change listener and each also has a touch listener. All of them
 * rebuild dayAs and its adapter together from getLastDayOfMonth, so the day wheel offers no date
 * past the month's end. The getters read each wheel's current index back through the list that
 * feeds it.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.iss.R;

import java.util.ArrayList;

/**
 * 日期选择
 * 
 */
public class DateWheelViewDialog extends Dialog implements View.OnClickListener {

	private Activity mContext;
	private ViewGroup layout_root;
	/**
	 * Year, month and day wheels, in that order; the day wheel's list depends on the other two.
	 */
	private WheelViewItotem wheelView_view1, wheelView_view2, wheelView_view3;

	private ArrayList<String> monthAs;
	private ArrayList<String> dayAs;
	private ArrayList<String> yearAs;
	private HoursAdapter monthAdapter;
	private MinuteAdapter dayAdapter;
	private YearAdapter yearAdapter;
	public Button button_cancel, button_ok;

	public DateWheelViewDialog(Activity context) {
		super(context, R.style.dialog_menu);
		mContext = context;
		setContentView(com.talderel.www.uHomeHaierGoodAir.R.layout.dialog_date_wheelview);
		setProperty();
		initView();
		initData();
		setListener();
	}

	private void initView() {
		layout_root = (ViewGroup) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.layout_root);
		wheelView_view1 = (WheelViewItotem) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheelView_view1);
		wheelView_view2 = (WheelViewItotem) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheelView_view2);
		wheelView_view3 = (WheelViewItotem) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheelView_view3);

		button_cancel = (Button) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheel_button_cancel);
		button_ok = (Button) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheel_button_ok);
	}

	
	/**
	 * Years 2014 to 2044 inclusive make 31 entries. The day list starts at the full 31 and is cut
	 * down per month when a touch ends on the year or month wheel and whenever either wheel moves
	 * to another item.
	 */
	private void initData() {

		yearAs = new ArrayList<String>();
		dayAs = new ArrayList<String>();
		monthAs = new ArrayList<String>();

		for (int i = 2014; i <= 2044; i++) {
			// %02d only pads to a minimum width of two, so four-digit years stay as they are: 2014
			// gives "2014".
			String year = String.format("%02d", i);
			yearAs.add(year);
		}

		for (int i = 1; i <= 12; i++) {
			String month = String.format("%02d", i);
			monthAs.add(month);
		}

		for (int i = 1; i <= 31; i++) {
			String day = String.format("%02d", i);
			dayAs.add(day);
		}

		yearAdapter = new YearAdapter(mContext, yearAs);
		monthAdapter = new HoursAdapter(mContext, monthAs);
		dayAdapter = new MinuteAdapter(mContext, dayAs);
	}

	private void setListener() {
		layout_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});


		wheelView_view2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:

					// Reads the month wheel's index at the moment of lift, which can still be
					// mid-scroll. Where the wheel settles later, the changing listener below
					// rebuilds the days again.
					int maxday = getLastDayOfMonth(getYearNum(), getMonthNum());
					// A fresh list and adapter are built instead of editing the old list, so the
					// adapter already on the day wheel is never changed under it.
					dayAs = new ArrayList<String>();
					for (int i = 1; i <= maxday; i++) {
						String day = String.format("%02d", i);
						dayAs.add(day);
					}
					dayAdapter = new MinuteAdapter(mContext, dayAs);
					wheelView_view3.setViewAdapter(dayAdapter);

					break;
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				}
				// Returning false leaves the event unconsumed, so the wheel still gets the touch
				// and scrolls as usual.
				return false;
			}
		});

		wheelView_view1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					// With year 2016 and month 2 this yields 29, so the day list becomes 01 to 29.
					int maxday = getLastDayOfMonth(getYearNum(), getMonthNum());
					dayAs = new ArrayList<String>();
					for (int i = 1; i <= maxday; i++) {
						String day = String.format("%02d", i);
						dayAs.add(day);
					}
					dayAdapter = new MinuteAdapter(mContext, dayAs);
					wheelView_view3.setViewAdapter(dayAdapter);
					break;
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				}
				return false;
			}
		});

		// A fling or tap can move the year or month wheel after the finger lifts, so the day
		// list is also rebuilt each time either wheel takes a new item, the settled one last.
		OnWheelChangedListener daysOfMonth = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelViewItotem wheel, int oldValue, int newValue) {
				int maxday = getLastDayOfMonth(getYearNum(), getMonthNum());
				dayAs = new ArrayList<String>();
				for (int i = 1; i <= maxday; i++) {
					String day = String.format("%02d", i);
					dayAs.add(day);
				}
				dayAdapter = new MinuteAdapter(mContext, dayAs);
				wheelView_view3.setViewAdapter(dayAdapter);
			}
		};
		// One listener instance can serve both wheels because it rereads both current items and
		// ignores oldValue and newValue.
		wheelView_view1.addChangingListener(daysOfMonth);
		wheelView_view2.addChangingListener(daysOfMonth);

		wheelView_view1.setViewAdapter(yearAdapter);
		wheelView_view2.setViewAdapter(monthAdapter);
		wheelView_view3.setViewAdapter(dayAdapter);
	}

	public int getYearNum() {
		String year = yearAs.get(wheelView_view1.getCurrentItem());
		return Integer.valueOf(year);
	}

	public int getMonthNum() {
		String month = monthAs.get(wheelView_view2.getCurrentItem());
		// Integer.valueOf parses the padded text as decimal, so "07" gives 7.
		return Integer.valueOf(month);
	}

	public int getDayNum() {

		// Reads dayAs as it is now, so the index refers to the list most recently built for the
		// chosen month.
		String day = dayAs.get(wheelView_view3.getCurrentItem());
		return Integer.valueOf(day);

	}

	public String getTime() {
		String year = null;
		String month = null;
		String day = null;

		// Suppose the day wheel sits at index 30 (day 31) and the month is switched to April,
		// whose list holds 30 entries. Then get throws, and the catch falls back to the last day,
		// 30.
		try {

			year = yearAs.get(wheelView_view1.getCurrentItem());
			month = monthAs.get(wheelView_view2.getCurrentItem());
			day = dayAs.get(wheelView_view3.getCurrentItem());
		} catch (Exception e) {
			year = yearAs.get(wheelView_view1.getCurrentItem());
			month = monthAs.get(wheelView_view2.getCurrentItem());
			day = dayAs.get(dayAs.size() - 1);
		}

		// With a context, each part is followed by a string resource; without one, the result
		// reads like 2016-02-29 with no trailing separator.
		return new StringBuilder().append(year)
				.append(mContext == null ? "-" : mContext.getString(com.talderel.www.uHomeHaierGoodAir.R.string.string_nenghao_year))
				.append(month)
				.append(mContext == null ? "-" : mContext.getString(com.talderel.www.uHomeHaierGoodAir.R.string.string_nenghao_month))
				.append(day)
				.append(mContext == null ? "" : mContext.getString(com.talderel.www.uHomeHaierGoodAir.R.string.string_nenghao_day)).toString();
	}

	/**
	 * Sets the window to the default display's full height and width; the factor 1f leaves the
	 * sizes unchanged. Display.getHeight and getWidth are deprecated, hence the suppression.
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

	/**
	 * Months 1, 3, 5, 7, 8, 10 and 12 give 31 and months 4, 6, 9 and 11 give 30. February gives
	 * 28, or 29 in a leap year, and any other value falls through to 31.
	 */
	private int getLastDayOfMonth(int year, int month) {
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
				|| month == 10 || month == 12) {
			return 31;
		}
		if (month == 4 || month == 6 || month == 9 || month == 11) {
			return 30;
		}
		if (month == 2) {
			if (isLeapYear(year)) {
				return 29;
			} else {
				return 28;
			}
		}
		return 31;
	}

	/**
	 * 是否闰年
	 * 
	 * @param year
	 * @return
	 */
	public boolean isLeapYear(int year) {
		// && binds tighter than ||, so any year divisible by 400 is leap: 2016 and 2000 are leap,
		// 2100 is not.
		return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
	}

}
