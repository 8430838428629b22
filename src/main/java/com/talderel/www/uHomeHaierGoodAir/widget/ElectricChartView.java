/*
 * Draws a bar chart of ElectricResultGroupItem values over a dashed grid. setData picks the number
 * of columns from the mode string, rounds the largest value up to a multiple of 4 and requests a
 * redraw. onDraw then draws the grid and scale, which also sets unitHeight. After that come the
 * bars, which depend on unitHeight, and then the axes, labels and right border. getScreenSize runs
 * in every constructor and sets chartHeight to 300 on screens under 900 px tall, or leaves it at
 * 400; onMeasure turns that into a view height of 330 or 460.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.ElectricResultGroupItem;
import com.talderel.www.uHomeHaierGoodAir.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * 用电量柱状图
 * @ClassName: ElectricChartView
 * @Description: (用电量柱状图)
 */
public class ElectricChartView extends View {
	private static final String LOG_TAG = ElectricChartView.class
			.getSimpleName();
	private Context context;
	private Paint paint;
	private Bitmap indicatorBitmap;
	// 手机屏幕宽高
	private int screenWidth;
	private int screenHeight;
	private ArrayList<ElectricResultGroupItem> items;
	/**
	 * Top of the y scale. setData keeps it a multiple of 4 so that the quarter labels are whole
	 * numbers.
	 */
	private int maxValue;
	private float currentValue;
	private String mode;
	/**
	 * Recomputed on every draw by drawGridAndScale, and read afterwards by drawBars.
	 */
	private float unitHeight;// 每次绘制的单位的小方格的高度
	private int itemCount;// view长度内单元格的数量
	private static final float MARGIN_TOP = 20.0f;
	private static final float MARGIN_LEFT = 35.0f;
	private static final float MARGIN_ICON = 10.0f;
	private float chartHeight = 400;

	public ElectricChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mode = "";
		this.context = context;
		getScreenSize();
	}

	public ElectricChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mode = "";
		this.context = context;
		getScreenSize();
	}

	public ElectricChartView(Context context) {
		super(context);
		mode = "";
		this.context = context;
		getScreenSize();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		initPaint();
		canvas.drawColor(Color.TRANSPARENT);
		drawFrame(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heigth = 0;
		// Each chart height leaves space below the x axis for the column numbers: 30 px when
		// chartHeight is 300, otherwise 60 px.
		if (chartHeight == 300) {
			heigth = 330;
		} else {
			heigth = 460;
		}
		setMeasuredDimension(measureSize(widthMeasureSpec), heigth);
	}

	/**
	 * Width rule, for example: UNSPECIFIED gives 480, AT_MOST 720 gives 480, and EXACTLY 720 stays
	 * 720.
	 */
	private int measureSize(int measureSpec) {
		int mode = View.MeasureSpec.getMode(measureSpec);
		int size = View.MeasureSpec.getSize(measureSpec);

		switch (mode) {
		case View.MeasureSpec.UNSPECIFIED:
			size = 480;
			break;
		case View.MeasureSpec.AT_MOST:
			size = Math.min(480, size);
			break;
		case View.MeasureSpec.EXACTLY:
			break;
		}
		return size;
	}

	private void initPaint() {
		// A fresh Paint on each draw resets the text size to 14, because drawUnitLabel raises it
		// to 18.
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		paint.setTextSize(14);
	}

	private void drawFrame(Canvas canvas) {
		// Must run before drawBars, since it sets the unitHeight used for bar heights; 40 is the
		// number of grid ticks.
		drawGridAndScale(canvas, 40, maxValue);
		drawBars(canvas, itemCount);
		drawUnitLabel(canvas, mode, getResources().getString(
				R.string.string_nenghao_degree));
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(1);
		canvas.drawLine(screenWidth - MARGIN_LEFT, 55, screenWidth
				- MARGIN_LEFT, chartHeight, paint);
	}

	public void setData(ArrayList<ElectricResultGroupItem> items,
			float currentValue, String mode) {
		this.items = items;
		this.currentValue = currentValue;
		this.mode = mode;

		// Day mode uses the number of days in the current month, whatever the list size. Time mode
		// uses 24 columns. The day string with a trailing "." and month mode use the list size.
		// Any other mode leaves itemCount unchanged.
		if (getResources().getString(R.string.string_nenghao_day).equals(
				this.mode)) {
			// 获取这个月的有多少天
			this.itemCount = getCurrentMonthLastDay();
		} else if (getResources().getString(R.string.string_nenghao_time)
				.equals(this.mode)) {
			this.itemCount = 24;
		} else if ((getResources().getString(R.string.string_nenghao_day) + ".")
				.equals(this.mode)
				|| getResources().getString(R.string.string_nenghao_month)
						.equals(this.mode)) {
			this.itemCount = items != null ? items.size() : 0;
		}
		if (items != null) {
			if (items.size() < 1) {
				// An empty list gives a scale of 4, while a null list leaves maxValue as it was.
				this.maxValue = 4;
			} else {
				try {
					// The largest value is cast to int, which drops the fraction, and then raised
					// to the next multiple of 4. For example, 13.7 gives 13 and then 16. A maximum
					// of 0 stays 0, and the drawing code replaces it with 4.
					this.maxValue = (int) Collections.max(this.items,
							new ValueComparator()).value;
					while (this.maxValue % 4 != 0) {
						this.maxValue++;
					}
				} catch (Exception e) {
					if (e != null) {
						e.printStackTrace();
					}
				}
			}
		}
		// postInvalidate lets setData be called off the UI thread.
		postInvalidate();
	}

	/**
	 * 绘制X、Y轴线
	 */
	private void drawUnitLabel(Canvas canvas, String strY, String strX) {
		// Two segments: the y axis from (35, 35) down to the baseline, and the x axis along the
		// baseline to the right margin.
		float[] pts = { MARGIN_LEFT, MARGIN_LEFT, MARGIN_LEFT, chartHeight,
				MARGIN_LEFT, chartHeight, screenWidth - MARGIN_LEFT,
				chartHeight };
		canvas.drawLines(pts, paint);
		paint.setTextSize(18);
		canvas.drawText(strX, 25, 25, paint);
		// The icon is decoded on every draw; its width positions the mode text to the right of the
		// red marker.
		indicatorBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_general_red_ave);
		if (null != indicatorBitmap) {
			canvas.drawText(
					strY,
					screenWidth - MARGIN_LEFT + indicatorBitmap.getWidth()
							- DensityUtil.dpToPx(context, MARGIN_ICON),
					chartHeight + MARGIN_TOP, paint);
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@SuppressLint("ResourceAsColor")
	/**
	 * 绘制能耗柱状图
	 */
	private void drawBars(Canvas canvas, int uintCount) {
		Paint paint = new Paint();
		paint.setColor(Color.LTGRAY);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);// 画笔的粗细
		Paint paintLightBlue = new Paint();
		paintLightBlue.setColor(context.getResources().getColor(
				R.color.color_nenghaoChart_blue));
		paintLightBlue.setAntiAlias(true);// 平滑线
		paintLightBlue.setStrokeWidth(2);// 画笔的粗细

		float xLength = screenWidth - MARGIN_LEFT * 2 - MARGIN_TOP;// view长度

		// uintCount - 1 gaps fit the width; with 1 the divisor is kept at 1.
		// E.g. width 480 gives xLength 390, and 30 days gives about 13.4 px per column.
		float mUnitX = (xLength) / Math.max(uintCount - 1, 1);// 每个单元格的宽度
		Log.i(LOG_TAG, "mUnitX = " + mode);
		Log.i(LOG_TAG, "densityX = " + mUnitX);
		if (null != items) {
			int valueSize = items.size();
			for (int i = 0; i < uintCount; i++) {// 总条数
				// Columns start 10 px right of the y axis and are mUnitX apart.
				float m = MARGIN_LEFT + 10 + i * mUnitX;// 从第一个起点开始
				// 画线，逐一画条数下端横线
				canvas.drawLine(m, chartHeight - 4, m, chartHeight, this.paint);
				// 添加时间坐标
				if (i % 5 == 0) {
					// Labels are 1-based column numbers on every fifth column: 1, 6, 11 and so on.
					canvas.drawText("" + (i + 1), m - 8, chartHeight
							+ MARGIN_ICON + 3, this.paint);
				}
				// Columns past the end of the data get only their tick and no bar.
				if (i < valueSize) {
					if (mode.equals(getResources().getString(
							R.string.string_nenghao_day))) {// 月条形图的时间单位
						if (maxValue == 0) {
							maxValue = 4;
						}
						// In day mode only, today's column (day of month minus one) is drawn blue
						// when its value is positive.
						if (items.get(i).value > 0
								&& i == getNowDay() - 1) {// 把当天数据标成蓝色
							// A value equal to maxValue spans all 40 grid units. With chartHeight
							// 400, unitHeight is 8.625, so value 8 against a maximum of 16 gives a
							// bar 40*8*8.625/16 = 172.5 px tall.
							canvas.drawRect(m - 4, chartHeight - 40
									* items.get(i).value * unitHeight
									/ maxValue, m + 5, chartHeight,
									paintLightBlue);
						} else {
							canvas.drawRect(m - 4, chartHeight - 40
									* items.get(i).value * unitHeight
									/ maxValue, m + 5, chartHeight, paint);
						}
					} else {
						if (mode.equals(getResources().getString(
								R.string.string_nenghao_time))
								|| mode.equals(getResources().getString(
										R.string.string_nenghao_day) + ".")
								|| mode.equals(getResources().getString(
										R.string.string_nenghao_month))) {// 天数据或月数据画矩形条图
							if (maxValue == 0) {
								maxValue = 4;
							}
							canvas.drawRect(m - 4, chartHeight - 40
									* items.get(i).value * unitHeight
									/ maxValue, m + 5, chartHeight, paint);// 第一个参数是对照上面矩形左上点x坐标，第二个参数左上点y坐标，第三个是右下点x坐标，第四个参数右下点的y坐标
						}
					}
				}
			}
		}
	}

	/**
	 * 画出刻度和网格线，以及标准值所在的线
	 */
	private void drawGridAndScale(Canvas canvas, int itemCount, int maxValue) {
		// The 40 units fill the space from y = 55 down to the baseline: (400 - 20 - 35) / 40 =
		// 8.625 px, and 55 + 40 * 8.625 = 400.
		unitHeight = (chartHeight - MARGIN_TOP - MARGIN_LEFT) / itemCount;
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);// 设置非填充
		paint.setColor(Color.GRAY);// 设置画笔颜色
		paint.setAlpha(80);
		Path path = new Path();
		paint.setPathEffect(new DashPathEffect(
				new float[] { 3, 3, 3, 3 }, 3));
		for (int i = 0; i < itemCount; i++) {
			float y = 20 + MARGIN_LEFT + i * unitHeight;
			canvas.drawLine(MARGIN_LEFT, y, MARGIN_LEFT + 4, y, this.paint);
			// Every tenth tick (i = 0, 10, 20, 30) gets a long mark, a dashed line and a label.
			// With a maximum of 16 the labels read 16, 12, 8 and 4 from the top down.
			if (i % 10 == 0) {
				canvas.drawLine(MARGIN_LEFT, y, MARGIN_LEFT + 12, y, this.paint);
				if (maxValue == 0) {
					maxValue = 4;
				}
				canvas.drawText(
						String.valueOf(maxValue - i / 10 * maxValue / 4),
						MARGIN_LEFT - 20, y, this.paint);
				path.moveTo(MARGIN_LEFT + 12, y);
				path.lineTo(screenWidth - MARGIN_LEFT, y);
				// The path keeps its earlier segments, so each drawPath call redraws every dashed
				// line added so far.
				canvas.drawPath(path, paint);
			}
			// Ticks 5, 15, 25 and 35 get a medium-length mark.
			if (i % 5 == 0 && i % 10 != 0) {
				canvas.drawLine(MARGIN_LEFT, y, MARGIN_LEFT + 8, y, this.paint);
			}
		}

		// 标准值的线
		if (currentValue != 0) {
			Paint paint1 = new Paint();
			paint1.setStyle(Paint.Style.STROKE);// 设置非填充
			paint1.setColor(Color.RED);// 设置画笔颜色
			// Uses the same scale as the bars, so the red line sits at the height a bar of
			// currentValue would reach.
			float y1 = chartHeight - 40 * currentValue * unitHeight / maxValue;
			canvas.drawLine(MARGIN_LEFT, y1, screenWidth - MARGIN_LEFT, y1,
					paint1);
			if (indicatorBitmap == null) {
				indicatorBitmap = BitmapFactory.decodeResource(
						this.getResources(), R.drawable.icon_general_red_ave);
			}
			// The marker is placed at the right margin, raised 10 px above the line.
			canvas.drawBitmap(indicatorBitmap, screenWidth - MARGIN_LEFT, y1
					- MARGIN_ICON, paint1);// 在标准值的线旁加一个标志
		}

	}

	/**
	 * 取得当前手机尺寸
	 */
	private void getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Screens under 900 px tall get the shorter chart, which also selects the 330 px measured
		// height.
		if (screenHeight < 900) {
			chartHeight = 300;
		}
		Log.i(LOG_TAG, "screenWidth = " + screenWidth);
		Log.i(LOG_TAG, "screenHeight = " + screenHeight);
	}

	/**
	 * Orders items ascending by value, so Collections.max returns the item with the largest value.
	 */
	class ValueComparator implements Comparator<ElectricResultGroupItem> {

		public int compare(ElectricResultGroupItem arg0,
				ElectricResultGroupItem arg1) {
			return compareValues(arg0, arg1);
		}

		public int compareValues(ElectricResultGroupItem arg0,
				ElectricResultGroupItem arg1) {

			if (arg0.value < arg1.value) {
				return -1;
			} else if (arg0.value == arg1.value) {
				return 0;
			} else {
				return 1;
			}
		}
	}

	/**
	 * @Description: 获取当月天数
	 */
	private int getCurrentMonthLastDay() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, 1);
		// roll steps back one day without changing the month, which turns day 1 into the month's
		// last day, for example 29 in a leap-year February.
		calendar.roll(Calendar.DATE, -1);
		int maxDate = calendar.get(Calendar.DATE);
		return maxDate;
	}

	/**
	 * @Description: 获取当前日期
	 */
	private int getNowDay() {
		Calendar calendar = Calendar.getInstance();
		// The day of the month is 1-based, which is why drawBars compares it with the column index
		// plus one.
		return calendar.get(Calendar.DATE);
	}
}
