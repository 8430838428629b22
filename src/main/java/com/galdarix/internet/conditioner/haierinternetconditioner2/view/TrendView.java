/*
 * Draws a five-column weather forecast: a high and a low temperature polyline with degree labels,
 * weather icons and text, weekday names and dates. Callers fix the column positions with
 * setWidthHeight, then pass string lists through setTemperature, setTime, setBitmap and
 * setTodayIndex. onDraw parses the temperature strings, scales both series to one shared vertical
 * range, and places the text rows around the chart. Segments before todayIndex are dashed and the
 * rest are solid. setWidthHeight has to run before drawing, since width, height and the column
 * positions stay zero until then.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.WeatherPic;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.utils.DimensionPixelUtil;

import java.util.ArrayList;
import java.util.List;

public class TrendView extends View {

	/**
	 * Centre x of the five columns. For a list longer than five, the entries past index four throw
	 * inside onDraw's per-point try and are skipped.
	 */
	private int[] x = new int[5];

	private Paint mLinePaint, mLinePaint1, mLinePaint2;

	private Paint mTextMidPaint;

	private Paint mTextMinPaint;

	private Paint mTitlePaint;

	private Paint mPointPaint;

	/**
	 * Radius in pixels of the dot drawn at each temperature point.
	 */
	private float radius = 8.0f;

	private int height, width;

	/**
	 * Segments of columns before this index are drawn dashed, and this column's weekday is
	 * replaced by 今天.
	 */
	private int todayIndex;

	private List<String> topTem;
	private List<String> lowTem;
	private List<String> timeWeak;
	private List<String> timeDate;

	private List<String> topWeatherList;

	/**
	 * One icon per column, filled by setBitmap; a null slot draws no icon.
	 */
	private Bitmap[] topBmps;

	private Context context;

	public TrendView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		init();
	}

	public TrendView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {

		topBmps = new Bitmap[5];

		topTem = new ArrayList<String>();
		lowTem = new ArrayList<String>();

		timeWeak = new ArrayList<String>();
		timeDate = new ArrayList<String>();

		topWeatherList = new ArrayList<String>();

		mPointPaint = new Paint();
		mPointPaint.setAntiAlias(true);
		mPointPaint.setColor(Color.WHITE);

		mLinePaint1 = new Paint();
		mLinePaint1.setColor(Color.WHITE);
		mLinePaint1.setAntiAlias(true);
		mLinePaint1.setStrokeWidth(4);
		mLinePaint1.setStyle(Paint.Style.FILL);

		mLinePaint = new Paint();
		mLinePaint.setColor(0x88ffffff);
		mLinePaint.setAntiAlias(true);
		mLinePaint.setStrokeWidth(0.5f);
		mLinePaint.setStyle(Paint.Style.FILL);

		PathEffect effects = new DashPathEffect(new float[] { 15, 5, 15, 5 }, 1);
		mLinePaint2 = new Paint();
		mLinePaint2.setAntiAlias(true);
		mLinePaint2.setStrokeWidth(4);
		mLinePaint2.setStyle(Paint.Style.STROKE);
		mLinePaint2.setColor(Color.WHITE);
		mLinePaint2.setPathEffect(effects);

		mTextMidPaint = new Paint();
		mTextMidPaint.setAntiAlias(true);
		mTextMidPaint.setColor(Color.WHITE);
		mTextMidPaint.setTextSize(DimensionPixelUtil.sp2px(getContext(), 14));
		mTextMidPaint.setTextAlign(Paint.Align.CENTER);

		mTitlePaint = new Paint();
		mTitlePaint.setAntiAlias(true);
		mTitlePaint.setColor(Color.WHITE);
		mTitlePaint.setTextSize(DimensionPixelUtil.sp2px(getContext(), 18));
		mTitlePaint.setTextAlign(Paint.Align.CENTER);

		mTextMinPaint = new Paint();
		mTextMinPaint.setAntiAlias(true);
		mTextMinPaint.setColor(Color.WHITE);
		mTextMinPaint.setTextSize(DimensionPixelUtil.sp2px(getContext(), 12));
		mTextMinPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setWidthHeight(int w, int h) {
		// Columns sit at the centres of five equal fifths: for w 1000 they are 100, 300, 500, 700
		// and 900.
		x[0] = w / 10;
		x[1] = w * 3 / 10;
		x[2] = w * 5 / 10;
		x[3] = w * 7 / 10;
		x[4] = w * 9 / 10;
		this.width = w;
		this.height = h;
	}

	/**
	 * 设置温度线的数据
	 * 
	 * @param topTem
	 * @param lowTem
	 */
	public void setTemperature(List<String> topTem, List<String> lowTem) {
		// The lists are kept by reference; their strings are parsed as integers only when drawing,
		// with 10000 meaning no reading.
		this.topTem = topTem;
		this.lowTem = lowTem;
		postInvalidate();
	}

	public int getTodayIndex() {
		return todayIndex;
	}

	/**
	 * 设置今天是哪天 0, 1, 2, 3, 4
	 * 
	 * @param todayIndex
	 */
	public void setTodayIndex(int todayIndex) {
		// No redraw is requested here, so the new index shows on the next draw.
		this.todayIndex = todayIndex;
	}

	/**
	 * 数据加载完成后设定显示更新日期
	 * 
	 * @param timeDate
	 * @param timeWeak
	 */
	public void setTime(List<String> timeWeak, List<String> timeDate) {
		this.timeWeak = timeWeak;
		this.timeDate = timeDate;
		// Blank entries are replaced inside the caller's own lists, since this view keeps those
		// same references.
		checkListItemNull(timeDate, "--");
		checkListItemNull(timeWeak, "--");
		postInvalidate();
	}

	/**
	 * 检查字符串集合中是否存在空值
	 * 
	 * @param list
	 *            需要检查的字符串集合
	 * @param defulteValue
	 *            对于空值的填充字符串
	 */
	private void checkListItemNull(List<String> list, String defulteValue) {
		// A null or empty list is left as it is.
		if (list == null || list.size() <= 0) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			if (TextUtils.isEmpty(list.get(i))) {
				list.set(i, defulteValue);
			}
		}
	}

	public void setBitmap(List<String> topWeather) {
		this.topWeatherList = topWeather;
		// Blank entries become 无, which is both the text shown under the column and the value
		// passed to WeatherPic.
		checkListItemNull(topWeatherList, "无");
		// topBmps holds only five slots, so entries past the fifth get no icon.
		for (int i = 0; i < topWeather.size() && i < topBmps.length; i++) {
			topBmps[i] = WeatherPic.getSmallPic(context, topWeather.get(i));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Lays a translucent black wash over whatever is behind the view.
		canvas.drawColor(0x33000000);

		int topDefaultMargin = (int) DimensionPixelUtil.dip2px(getContext(), 5);
		int topMargin = (int) DimensionPixelUtil.dip2px(getContext(), 12);
		int top1Margin = (int) DimensionPixelUtil.dip2px(getContext(), 40);

		Paint.FontMetrics fm = mTextMidPaint.getFontMetrics();
		float textHeight = fm.bottom - fm.top;

		// The y for a temperature equal to the scale minimum, 50 dp above the bottom; warmer
		// values are drawn above it.
		int topY = (int) (height - DimensionPixelUtil.dip2px(getContext(), 50));
		// High labels sit half a text height above their point, and low labels one text height
		// below it.
		int topChartMarginDefault = (int) (topY - textHeight / 2);
		// Icons share one row, 4.5 text heights below topMargin, whatever the temperature.
		int topIconMargin = (int) (topMargin + textHeight * 4.5 + 0);
		int topChartTemMarginDefault = (int) (topY + textHeight);
		canvas.drawLine(0, top1Margin, width, top1Margin, mLinePaint);

		int tmp;
		// Both bounds start at 0, so the scale always includes zero: highs of 30 and lows of 20
		// give max 30 and min 0.
		float max = 0, min = 0;
		int chartHeight = this.getResources().getDimensionPixelOffset(R.dimen.dimen_weather_chartCenterChartHeight);
		for (int i = 0; i < topTem.size(); i++) {
			try {
				tmp = Integer.parseInt(topTem.get(i));
				// The value 10000 marks a missing reading and is left out of the scale, as is a
				// high of 100, which the drawing skips.
				if (tmp != 10000 && tmp != 100) {
					max = Math.max(max, tmp);
					min = Math.min(min, tmp);
				}

			} catch (Exception e) {
				// A string that is not an integer is left out of the scale.
				continue;
			}

		}
		for (int i = 0; i < lowTem.size(); i++) {
			try {
				tmp = Integer.parseInt(lowTem.get(i));
				if (tmp != 10000) {
					max = Math.max(max, tmp);
					min = Math.min(min, tmp);
				}

			} catch (Exception e) {
				continue;
			}

		}

		float space, space2;

		// Truncated pixels per degree: a chartHeight of 300 over a 30-degree range gives 10, so a
		// reading of 25 is drawn 250 px above topY. The weekday and weather rows are also pushed
		// down by twice this value.
		int temspace = (int) (chartHeight / (max - min)); // 里面一致同样的比例都用了
		float start = min;
		int size = topTem.size();
		for (int i = 0; i < size; i++) {
			try {
				space = -(Integer.parseInt(topTem.get(i)) - start) * temspace;
				// A high of 100 gets no segment, label, dot or icon.
				if (Integer.parseInt(topTem.get(i)) == 100) {
					continue;
				}
				if (Integer.parseInt(topTem.get(i)) != 10000) {
					// From todayIndex onwards, and at the last column, segments are solid. A
					// segment is drawn only when the next value is not 10000, and the last column
					// starts none.
					if (i >= todayIndex || i >= size - 1) {
						if (i != topTem.size() - 1 && Integer.parseInt(topTem.get(i + 1)) != 10000) {

							space2 = -(Integer.parseInt(topTem.get(i + 1)) - start) * temspace;
							canvas.drawLine(x[i], topY + (space), x[i + 1], topY + (space2), mLinePaint1);

							// A thin vertical divider runs from the header line to the bottom,
							// midway between the two columns. Only segments of the high series add
							// these dividers.
							canvas.drawLine((x[i] + x[i + 1]) / 2, top1Margin, (x[i] + x[i + 1]) / 2, height, mLinePaint);
						}

					} else {

						// Columns before today join their neighbour with a dashed path drawn with
						// mLinePaint2.
						if (Integer.parseInt(topTem.get(i + 1)) != 10000) {
							space2 = -(Integer.parseInt(topTem.get(i + 1)) - start) * temspace;
							Path path = new Path();
							path.moveTo(x[i], topY + (space));
							path.lineTo(x[i + 1], topY + (space2));
							canvas.drawPath(path, mLinePaint2);
							canvas.drawLine((x[i] + x[i + 1]) / 2, top1Margin, (x[i] + x[i + 1]) / 2, height, mLinePaint);
						}

					}
				}

				canvas.drawText((topTem.get(i)) + "°", x[i], topChartMarginDefault + space, mTextMidPaint);
				canvas.drawCircle(x[i], topY + space, radius, mPointPaint);
				if (null != topBmps[i]) {
					canvas.drawBitmap(topBmps[i], x[i] - topBmps[i].getWidth() / 2, topIconMargin, null);

				}
			} catch (Exception e) {
				continue;
			}

		}

		// ///////LOW
		int topChartTemMarginMax = topChartTemMarginDefault;

		for (int i = 0; i < lowTem.size(); i++) {
			try {
				space = -(Integer.parseInt(lowTem.get(i)) - start) * temspace;
				if (Integer.parseInt(lowTem.get(i)) != 10000) {
					if (i >= todayIndex || i >= size - 1) {
						if (i != lowTem.size() - 1 && Integer.parseInt(lowTem.get(i + 1)) != 10000) {

							space2 = -(Integer.parseInt(lowTem.get(i + 1)) - start) * temspace;

							canvas.drawLine(x[i], topY + (space), x[i + 1], topY + (space2), mLinePaint1);

						}
					} else {

						if (Integer.parseInt(lowTem.get(i + 1)) != 10000) {
							space2 = -(Integer.parseInt(lowTem.get(i + 1)) - start) * temspace;
							Path path = new Path();
							path.moveTo(x[i], topY + (space));
							path.lineTo(x[i + 1], topY + (space2));
							canvas.drawPath(path, mLinePaint2);
						}

					}
				}

				canvas.drawText((lowTem.get(i)) + "°", x[i], topChartTemMarginDefault + space, mTextMidPaint);
				canvas.drawCircle(x[i], topY + space, radius, mPointPaint);
				// Keeps the largest value of label baseline plus one text height, so the dates end
				// up below the lowest low label.
				if ((int) (topChartTemMarginDefault + space + textHeight) > topChartTemMarginMax) {
					topChartTemMarginMax = (int) (topChartTemMarginDefault + space + textHeight);
				}
			} catch (Exception e) {
				continue;
			}

		}

		// The title is centred over the first column, one text height below topMargin.
		canvas.drawText("预报", x[0], topMargin + textHeight, mTitlePaint);

		// Runs five times, using placeholders for missing entries; x has five columns.
		for (int i = 0, len = Math.min(timeWeak.size(), x.length); i < 5 || i < len; i++) {
			if (i == todayIndex) {
				// The today column shows 今天 instead of its weekday, at the same row position.
				canvas.drawText("今天", x[i], topMargin + 2 * textHeight + temspace * 2, mTextMidPaint);
			} else {
				if (i < timeWeak.size()) {
					canvas.drawText(timeWeak.get(i), x[i], topMargin + 2 * textHeight + temspace * 2, mTextMidPaint);
				} else {
					canvas.drawText("星期", x[i], topMargin + 2 * textHeight + temspace * 2, mTextMidPaint);
				}
			}

			// When a list is shorter than five, the column shows a placeholder (天气 here, 星期 and -
			// -/- - in the other rows).
			if (i < topWeatherList.size()) {
				canvas.drawText(topWeatherList.get(i), x[i], topMargin + 3 * textHeight + temspace * 2, mTextMinPaint);
			} else {
				canvas.drawText("天气", x[i], topMargin + 3 * textHeight + temspace * 2, mTextMinPaint);
			}

			if (i < timeDate.size()) {
				// Dates are drawn at the tracked low-label depth, so they move down as lower
				// temperatures are plotted.
				canvas.drawText(timeDate.get(i), x[i], topChartTemMarginMax, mTextMinPaint);
			} else {
				canvas.drawText("- -/- -", x[i], topChartTemMarginMax, mTextMinPaint);
			}

		}

	}

}
