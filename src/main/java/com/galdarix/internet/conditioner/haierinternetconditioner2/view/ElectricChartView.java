/*
 * Draws an energy-use bar chart with a left y axis of 40 steps, an x axis of day, hour or item
 * slots, one bar per item and, when an average is set, a red average line with a marker icon.
 * setData stores the items, picks the slot count from the unit string and rounds the largest value
 * up to a multiple of 4 for the top label. onDraw rebuilds the paint and draws the y axis first,
 * because that sets densityY, which the bar heights use. Horizontal positions come from the screen
 * width, not the view width. Height is static, so a value set by one instance applies to all.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.ElectricResultGroupItem;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.utils.DimensionPixelUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class ElectricChartView extends View {
	private final String TAG = ElectricChartView.class.getSimpleName();
	private static final float SPACING = 35;// 左，右边距
	/**
	 * Bottom y of the plot, where the x axis is drawn; the y axis runs from SPACING + 20 down to
	 * it. Nothing here sets it back to 400 once getScreenSize lowers it.
	 */
	private static float Height = 400; // x轴的长度//判断如果屏幕为480*800是宫格布局
	// 统计时段返回的对象
	private ArrayList<ElectricResultGroupItem> energyItems;
	private static final float WEIGHT = 20;// 宽度
	private Paint paint;
	private int screenHeight;
	private int screenWidth;

	private float densityY;
	private static final float SAMLLSPACING = 10;
	/**
	 * Zero means no average line is drawn.
	 */
	private float mAveValue;
	private Bitmap averageImage;
	/**
	 * Top y-axis label, a multiple of 4; a bar whose value equals it reaches the top of the axis.
	 */
	private int maxValue;
	private Context mContext;
	private String mUnitX = "";
	private int mSumUnitX;

	public ElectricChartView(Context context) {
		super(context);
		mContext = context;
		getScreenSize();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		intiPaint();
		canvas.drawColor(Color.TRANSPARENT);
		initDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is fixed at 460, or 330 for the shorter 300px plot; only the width follows
		// the spec.
		int heightSpecSize = 460;
		if (Height == 300) {
			heightSpecSize = 330;
		}
		int width;
		int height;
		width = measureWidth(widthMeasureSpec);
		height = heightSpecSize;

		setMeasuredDimension(width, height);
	}

	public ElectricChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		getScreenSize();
	}

	public ElectricChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		getScreenSize();
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// 设置一个默认值，就是这个View的默认宽度为480
		int result = 480;
		if (specMode == MeasureSpec.EXACTLY) {// 相当于我们设置为matchparent或者为具体的值时
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {// 相当于我们设置为wrap_content
			result = Math.min(result, specSize);// 这里我们取最小值
		}
		return result;
	}

	// 初始化画笔
	private void intiPaint() {
		// A fresh paint on each draw undoes the text size, colour and stroke changes that canvasXY
		// and initDraw leave on it.
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2.0f);
		paint.setTextSize(14);
	}

	// 绘制方法
	private void initDraw(Canvas canvas) {
		// 绘制Y轴
		canvasStrY(canvas,40,maxValue);// y轴有多少刻度

		// 绘制文字
		canvasStrX(canvas, mSumUnitX);// X轴有多少刻度

		String unitY = getResources().getString(R.string.string_nenghao_degree);
		canvasXY(canvas, mUnitX, unitY);
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(1.0f);
		// Grey right border from the top of the grid down to the x axis.
		canvas.drawLine(screenWidth - SPACING, SPACING + 20, screenWidth
				- SPACING, Height, paint);
	}

	// 供调用的
	public void setData(ArrayList<ElectricResultGroupItem> energys,
                        float aveValue, String unitX) {
		energyItems = energys;
		mAveValue = aveValue;
		mUnitX = unitX;
		// The day unit gives the days of the current month, the time unit 24, and the day unit
		// with a trailing dot or the month unit one slot per item; any other unit keeps the
		// previous count.
		if (getResources().getString(R.string.string_nenghao_day).equals(
				mUnitX)) {
			mSumUnitX = getCurrentMonthLastDay();
		} else if (getResources().getString(R.string.string_nenghao_time)
				.equals(mUnitX)) {
			mSumUnitX = 24;
		} else if ((getResources().getString(R.string.string_nenghao_day) + ".")
				.equals(mUnitX)
				|| getResources().getString(R.string.string_nenghao_month)
						.equals(mUnitX)) {
			// A null list gives no slots.
			mSumUnitX = energys != null ? energys.size() : 0;
		}
		// 获得最大的y轴刻度
		if (energys != null) {
			// An empty list gives a top label of 4; a null list leaves maxValue as it was.
			if (energys.size() < 1) {
				maxValue = 4;
			} else {
				try {
					EnergyItemComparator energyItemComparator = new EnergyItemComparator();
					ElectricResultGroupItem maxstu = Collections.max(
							energyItems, energyItemComparator);
					// The value is truncated, then raised to the next multiple of 4. For example,
					// 13.7 becomes 13 and then 16, while 8 stays 8.
					maxValue = (int) maxstu.value;
					while (maxValue % 4 != 0) {
						maxValue++;
					}
				} catch (Exception e) {
					if (e != null) {
						e.printStackTrace();
					}
				}
			}
		}
		postInvalidate();
	}

	// 绘制轴
	private void canvasXY(Canvas canvas, String unitX, String unitY) {
		float[] pts = { SPACING, SPACING, // 起点坐标
				SPACING, Height, // 终点坐标
				SPACING, Height, // 起点坐标
				screenWidth - SPACING, Height // 终点坐标
		};
		canvas.drawLines(pts, paint);

		paint.setTextSize(18);
		canvas.drawText(unitY, 25, 25, paint);
		// The x-unit text is placed right of the axis end, offset by the icon width less 10dp, and
		// is skipped when the icon fails to decode.
		averageImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_general_red_ave);
		if (averageImage != null) {
			canvas.drawText(unitX, screenWidth - SPACING
					+ averageImage.getWidth()
					- DimensionPixelUtil.dip2px(mContext, SAMLLSPACING),
					Height + 20, paint);
		}

	}

	// 绘制X轴 文字

	@SuppressLint("ResourceAsColor")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void canvasStrX(Canvas canvas, int num) {
		// 矩形的画笔设置，灰颜色
		Paint rectPaint = new Paint();
		rectPaint.setColor(Color.LTGRAY);
		rectPaint.setAntiAlias(true);
		rectPaint.setStrokeWidth(2.0f);
		// 矩形的画笔设置，蓝颜色
		Paint rectPaintOther = new Paint();
		rectPaintOther.setColor(mContext.getResources().getColor(
				R.color.color_nenghaoChart_blue));
		rectPaintOther.setAntiAlias(true);
		rectPaintOther.setStrokeWidth(2.0f);

		// Example: a 480px screen with 31 slots gives (480 - 70 - 20) / 30 = 13px per slot. With
		// num equal to 1 the divisor is kept at 1.
		float densityX = (screenWidth - 2 * SPACING - 2
				* SAMLLSPACING)
				/ Math.max(num - 1, 1);
		Log.i(TAG, "mUnitX = " + mUnitX);
		Log.i(TAG, "densityX = " + densityX);

		// 绘制矩形
		if (energyItems != null) {
			int count = energyItems.size();
			int labelNumb = num;

			for (int i = 0; i < labelNumb; i++) {
				// Slot i sits 10px right of the y axis plus i slot widths; every fifth slot is
				// labelled i + 1, so the labels read 1, 6, 11 and so on.
				float X = SPACING + 10 + i * densityX;

				canvas.drawLine(X, Height - 4, X, Height, paint);

				if (i % 5 == 0) {
					canvas.drawText((i + 1) + "", X - 8, Height + 13, paint);
				}

				// Only slots that have an item get a bar, 9px wide from X - 4 to X + 5. With a
				// unit matching neither branch below, only the ticks are drawn.
				if (i < count) {
					if (mUnitX.equals(getResources().getString(
							R.string.string_nenghao_day))) {
						// A zero maximum is replaced by 4 here, and the change stays in the field.
						if (maxValue == 0) {
							maxValue = 4;
						}

						// In day mode, today's bar (index day of month minus 1) is blue when its
						// value is above zero; every other bar is light grey.
						if (energyItems.get(i).value > 0
								&& i == getNowDay() - 1) {
							// Because 40 * densityY is the full axis length, the bar top is Height
							// minus that length times value / maxValue. At Height 400, densityY =
							// 345 / 40 = 8.625, so value 6 with maxValue 8 puts the top at 400 -
							// 258.75 = 141.25.
							canvas.drawRect(X - 4, Height - 40 * energyItems.get(i).value * densityY / maxValue, X + 5, Height,
									rectPaintOther);
						} else {
							canvas.drawRect(X - 4, Height - 40 * energyItems.get(i).value * densityY / maxValue, X + 5 , Height,
									rectPaint);
						}
					} else if (mUnitX.equals(getResources().getString(
							R.string.string_nenghao_time))
							|| mUnitX.equals((getResources().getString(
									R.string.string_nenghao_day) + "."))
							|| mUnitX.equals(getResources().getString(
									R.string.string_nenghao_month))) {
						if (maxValue == 0) {
							maxValue = 4;
						}

						canvas.drawRect(X - 4, Height - 40 * energyItems.get(i).value * densityY / maxValue, X + 5 , Height,
								rectPaint);
					}
				}

			}
		}
	}

	// 绘制Y轴 文字
	private void canvasStrY(Canvas canvas, int n , int fourth) {
		// y轴刻度之间的间隔
		densityY = (Height - SPACING - 20) / n;
		// y轴刻度之间的虚线
		Paint paint_savedLine = new Paint();
		paint_savedLine.setStyle(Style.STROKE);
		paint_savedLine.setColor(Color.GRAY);
		paint_savedLine.setAlpha(0x50);
		// 路径
		Path path = new Path();
		// 设置画笔的效果
		PathEffect effects = new DashPathEffect(new float[] { 3, 3, 3, 3 }, 3);
		paint_savedLine.setPathEffect(effects);
		// 绘制文字
		for (int i = 0; i < n; i++) {
			// Step 0 is the top of the axis. Every step gets a 4px tick, every fifth an 8px one,
			// and every tenth a 12px one with a label and a dashed grid line.
			float Y = SPACING + 20 + i * densityY;
			canvas.drawLine(SPACING, Y, SPACING + 4, Y, paint);
			if (i % 10 == 0) {
				canvas.drawLine(SPACING, Y, SPACING + 12, Y, paint);
				// Zero is replaced only in this local copy, which the average line below also
				// uses.
				if (fourth == 0) {
					fourth = 4;
				}
				// With n = 40, labels sit at steps 0, 10, 20 and 30 and drop a quarter per group
				// in integer arithmetic, so fourth 8 gives 8, 6, 4, 2; the x axis itself is
				// unlabelled.
				String text = String.valueOf((fourth - i / 10 * fourth / 4));
				canvas.drawText(text, SPACING - 20, Y, paint);
				path.moveTo(SPACING + 12, Y);
				path.lineTo(screenWidth - SPACING, Y);
				canvas.drawPath(path, paint_savedLine);
			}
			if (i % 5 == 0 && i % 10 != 0) {
				canvas.drawLine(SPACING, Y, SPACING + 8, Y, paint);
			}
		}

		if (mAveValue != 0) {
			// 平均值的虚线
			Paint paint_average = new Paint();
			paint_average.setStyle(Style.STROKE);
			paint_average.setColor(Color.RED);
			// Uses the same scale as the bars, so the line sits where a bar of mAveValue would
			// end; the marker is drawn just right of the border, 10px above the line.
			float aveY = Height - 40 * mAveValue * densityY / fourth;
			canvas.drawLine(SPACING, aveY, screenWidth - SPACING, aveY,
					paint_average);
			if (averageImage == null) {
				averageImage = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_general_red_ave);
			}
			canvas.drawBitmap(averageImage, screenWidth - SPACING, aveY - 10,
					paint_average);
		}

	}

	// 获得屏幕的宽和高
	private void getScreenSize() {

		DisplayMetrics dm = new DisplayMetrics();
		dm = mContext.getApplicationContext().getResources()
				.getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Writes the static Height shared by all instances, judged on the whole display's pixel
		// height.
		if (screenHeight < 900) { // 480*800 pxsize 宫格数据
			Height = 300;
		}
		Log.i(TAG,"screenWidth = " + screenWidth);
		Log.i(TAG,"screenHeight = " + screenHeight);
	}

	class EnergyItemComparator implements Comparator<ElectricResultGroupItem> {

		@Override
		public int compare(ElectricResultGroupItem lhs,
				ElectricResultGroupItem rhs) {
			// Orders items by value alone, so Collections.max returns an item holding the largest
			// value.
			return lhs.value < rhs.value ? -1
					: (lhs.value == rhs.value ? 0 : 1);
		}
	}

	private int getCurrentMonthLastDay() {
		Calendar a = Calendar.getInstance();
		// Rolling back from the 1st wraps within the same month, so the result is its last day,
		// for example 29 in a leap-year February.
		a.set(Calendar.DATE, 1);
		a.roll(Calendar.DATE, -1);
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}

	private int getNowDay() {
		Calendar a = Calendar.getInstance();
		// Day of month, starting at 1, used to pick today's bar.
		int nowDate = a.get(Calendar.DATE);
		return nowDate;
	}
}
