/*
 * Draws a 24-hour line chart of two ChartPoint series, outdoor and indoor, with a legend,
 * even-hour labels on X, six value labels with grid lines on Y, and smoothed curves through the
 * points. computeRange runs whenever data is set and fixes the value scale: minValue, valueRange
 * and valueStep. onDraw then derives pixel scales from the view size and draws the legend and
 * axes. positionPoints writes each point's pixel centre back into its ChartPoint, and buildCurve
 * turns those centres into a cubic Path that drawCurves strokes. Drawing reads both point bitmaps
 * and the computed range, so the data and icon resources must be supplied before the first draw.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.utils.DensityUtil;

import java.util.List;

public class LineView extends View {
	// 数据及范围
	private List<ChartPoint> outdoorData;
	private List<ChartPoint> indoorData;
	private float minValue;
	private float maxValue;
	private float valueRange;
	private float valueStep;
	/**
	 * valueRange is maxValue minus minValue after computeRange pads them. pixelsPerValue maps one
	 * data unit to pixels so that the whole range fills the plot height.
	 */
	private float pixelsPerValue;

	// 曲线路径
	private Path curvePath;
	/**
	 * controlPath traces the Bézier control polygon built next to curvePath. pathMeasure measures
	 * curvePath so drawCurves can cut a leading part of it.
	 */
	private Path controlPath;
	private PathMeasure pathMeasure;

	// 图表尺寸
	private float plotWidth;
	private float plotHeight;
	private float textHeight;
	private float textWidth;
	private float unitGap;
	private float labelGap;
	private float textSize;
	private float largeTextSize;
	private float bottomMargin;
	private float leftMargin;
	private float rightMargin;
	private float topMargin;
	private float baselineOffset;
	private float yLabelX;
	private float pixelsPerHour;
	private float pixelsPerStep;
	private float curveStrokeWidth;
	private float gridStrokeWidth;

	// 画笔
	private Paint gridPaint;
	private Paint textPaint;
	private Paint unitPaint;
	private Paint linePaint;
	private Paint hintPaint;

	// 数据点图标
	private Bitmap outdoorPointBitmap;
	private Bitmap indoorPointBitmap;

	private int lineColor = 0x5F777777;
	private int gridColor = 0xFF777777;
	private int textColor = 0xFF000000;
	private int hintColor = 0xFF999999;
	/**
	 * Five intervals give six Y labels and grid lines; computeRange also divides the padded range
	 * by 5.
	 */
	private final int tickCount = 5; // Y轴刻度间隔数

	private String hourUnit = "";
	private String unitY = "";
	private String legendFirst = "";
	private String legendSecond = "";
	private String noDataHint = "";

	/**
	 * smoothness scales neighbour differences into control-point offsets. drawProgress is the
	 * fraction of each curve's length that is drawn, where 1.0 draws all of it.
	 */
	private float smoothness = 0.15f;
	private float drawProgress = 1.0f;

	private int outdoorPointResId;
	private int indoorPointResId;

	public LineView(Context context) {
		super(context);
		initialize(context);
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public LineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Unlike the XML constructors, this one decodes the point icons and computes the value range
	 * itself, so no setter is needed before drawing.
	 */
	public LineView(Context context, List<ChartPoint> outdoorData,
			List<ChartPoint> indoorData, String unitY, String legendFirst,
			String legendSecond, int outdoorPointResId, int indoorPointResId) {
		super(context);

		this.outdoorData = outdoorData;
		this.indoorData = indoorData;
		this.unitY = unitY;
		this.legendFirst = legendFirst;
		this.legendSecond = legendSecond;
		this.outdoorPointResId = outdoorPointResId;
		this.indoorPointResId = indoorPointResId;
		loadBitmaps();

		// 图数据
		computeRange();

		initialize(context);
	}

	/**
	 * 设置图形数据
	 * 
	 * @param outdoorData
	 * @param indoorData
	 */
	public void setLineData(List<ChartPoint> outdoorData,
			List<ChartPoint> indoorData) {
		this.outdoorData = outdoorData;
		this.indoorData = indoorData;

		// 图数据
		computeRange();

		// The range is recomputed before invalidate so the next onDraw scales to the new data. The
		// lists are kept by reference, and positionPoints writes pixel coordinates into their
		// points.
		invalidate();
	}

	/**
	 * 图表名
	 * 
	 * @param unitY
	 */
	public void setUnitY(String unitY) {
		this.unitY = unitY;
		invalidate();
	}

	/**
	 * 数据含义
	 * 
	 * @param legendFirst
	 * @param legendSecond
	 */
	public void setLegent(String legendFirst, String legendSecond) {
		this.legendFirst = legendFirst;
		this.legendSecond = legendSecond;
		invalidate();
	}

	/**
	 * 数据图标
	 * 
	 * @param outdoorPointResId
	 * @param indoorPointResId
	 */
	public void setPointImg(int outdoorPointResId, int indoorPointResId) {
		this.outdoorPointResId = outdoorPointResId;
		this.indoorPointResId = indoorPointResId;
		loadBitmaps();
		invalidate();
	}

	public void setNoDataHint(String noDataHint) {
		this.noDataHint = noDataHint;
		invalidate();
	}

	// 画图
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The hint is drawn only when both series are null or empty and the hint is non-empty.
		// Drawing carries on afterwards, so the legend and axes still appear around it.
		if ((outdoorData == null || outdoorData.size() == 0)
				&& (indoorData == null || indoorData.size() == 0)
				&& noDataHint != null && noDataHint.length() > 0) {
			drawNoDataHint(canvas);
		}

		Rect minHeightRect = new Rect();
		// The bounds of the sample label "24" supply the text height and width that the plot size
		// and label offsets below are computed from.
		textPaint.getTextBounds("24", 0, "24".length(), minHeightRect);
		textHeight = minHeightRect.height();
		textWidth = minHeightRect.width();

		// 绘图区域宽，与chart X轴文字宽度相关
		plotWidth = getWidth() - leftMargin - rightMargin
				- minHeightRect.width() / 2;
		// 绘图区域高，与chart Y轴文字高度相关
		plotHeight = getHeight() - bottomMargin - topMargin - textHeight / 2;

		// 横坐标间距； 小时
		pixelsPerHour = plotWidth / 24;
		// 纵坐标间距；值
		pixelsPerStep = plotHeight / tickCount;

		// 归一化处理
		pixelsPerValue = (pixelsPerStep * tickCount) / valueRange;

		// At this point pixelsPerHour splits the plot width into 24 hours. pixelsPerValue equals
		// plotHeight / valueRange, because pixelsPerStep * tickCount is the plot height again; a
		// 300 px plot with a range of 30 gives 10 px per unit.
		drawLegend(canvas);

		drawXAxis(canvas);
		drawYAxis(canvas);

		// positionPoints must run before drawCurves, because buildCurve reads the X and Y it
		// stores in each ChartPoint.
		positionPoints(canvas);

		drawCurves(canvas);

		positionPoints(canvas);

	}

	/**
	 * 在不用时调用，释放图形
	 */
	public void recycleBitmaps() {
		// Each recycled bitmap is set to null. Drawing needs setPointImg to load icons again after
		// this.
		if (outdoorPointBitmap != null && !outdoorPointBitmap.isRecycled()) {
			outdoorPointBitmap.recycle();
			outdoorPointBitmap = null;
		}
		if (indoorPointBitmap != null && !indoorPointBitmap.isRecycled()) {
			indoorPointBitmap.recycle();
			indoorPointBitmap = null;
		}
	}

	// 初始设置
	private void initialize(Context context) {

		// 坐标轴文字初始化
		hourUnit = context.getResources().getString(R.string.chart_unit_hour);
		// Sizes are converted from sp and dp to pixels once here, and the paints built below read
		// them.
		textSize = DensityUtil.spToPx(context, 10); // 10sp
		largeTextSize = DensityUtil.spToPx(context, 15); // 15sp
		labelGap = DensityUtil.dpToPx(context, 20);
		baselineOffset = DensityUtil.dpToPx(context, 2); // 2dp
		yLabelX = DensityUtil.dpToPx(context, 35); // 35dp
		bottomMargin = DensityUtil.dpToPx(context, 15);
		leftMargin = DensityUtil.dpToPx(context, 40);
		rightMargin = DensityUtil.dpToPx(context, 30);
		topMargin = DensityUtil.dpToPx(context, 20);

		unitGap = DensityUtil.dpToPx(context, 3); // 3dp
		curveStrokeWidth = DensityUtil.dpToPx(context, 1); // 1dp
		gridStrokeWidth = 1.0f;

		// Set up grid pen
		gridPaint = new Paint();
		gridPaint.setStrokeWidth(gridStrokeWidth);
		gridPaint.setColor(gridColor);
		gridPaint.setAntiAlias(true);

		// Set up text pen
		textPaint = new Paint();
		textPaint.setStrokeWidth(gridStrokeWidth);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);

		// Set up unit pen
		unitPaint = new Paint();
		unitPaint.setStrokeWidth(gridStrokeWidth);
		unitPaint.setColor(gridColor);
		unitPaint.setTextSize(textSize);
		unitPaint.setAntiAlias(true);

		// Set up hint pen
		hintPaint = new Paint();
		hintPaint.setStrokeWidth(gridStrokeWidth);
		hintPaint.setColor(hintColor);
		hintPaint.setTextSize(largeTextSize);
		hintPaint.setAntiAlias(true);

		// Set up line pen
		linePaint = new Paint();
		linePaint.setStrokeWidth(curveStrokeWidth);
		linePaint.setColor(lineColor);
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);

		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

	}

	private void loadBitmaps() {
		// Decodes both icons from the current resource ids. drawLegend and positionPoints read
		// their sizes.
		outdoorPointBitmap = BitmapFactory.decodeResource(this.getResources(),
				outdoorPointResId);
		indoorPointBitmap = BitmapFactory.decodeResource(this.getResources(),
				indoorPointResId);
	}

	/**
	 * 绘制图例
	 * 
	 * @param canvas
	 */
	private void drawLegend(Canvas canvas) {
		Rect second = new Rect();
		Rect first = new Rect();
		// The indoor legend (legendSecond) comes first, at leftMargin, with its text baseline at
		// the text's own height. The icon x advances past the text plus one icon width, which
		// leaves an icon-wide gap. The icon top is at text height minus icon height, so its bottom
		// meets the baseline.
		float initWidth = leftMargin;
		// 绘制第二个图例:室内
		textPaint.getTextBounds(legendSecond, 0, legendSecond.length(), second);
		canvas.drawText(legendSecond, initWidth, second.height(),
				textPaint);
		initWidth += second.width() + indoorPointBitmap.getWidth();
		canvas.drawBitmap(indoorPointBitmap, initWidth,
				second.height() - indoorPointBitmap.getHeight(), null);

		// 绘制第一个图例:室外
		initWidth += labelGap;
		// The outdoor legend starts labelGap past the indoor icon's left edge and is laid out the
		// same way.
		textPaint.getTextBounds(legendFirst, 0, legendFirst.length(), first);
		canvas.drawText(legendFirst, initWidth, first.height(),
				textPaint);
		initWidth += first.width() + outdoorPointBitmap.getWidth();
		canvas.drawBitmap(outdoorPointBitmap, initWidth,
				first.height() - outdoorPointBitmap.getHeight(), null);

	}

	/**
	 * 绘制X轴，只显示大单位的刻度
	 * 
	 * @param canvas
	 */
	private void drawXAxis(Canvas canvas) {

		// Only even hours are labelled, 13 labels from 0 to 24. Each is centred on leftMargin +
		// hour * pixelsPerHour, so with 12 px per hour, "6" is centred at leftMargin + 72.
		for (int hour = 0; hour <= 24; hour++) {
			// 0-24点偶数
			if (hour % 2 == 0) {
				String label = "" + hour;
				Rect rect = new Rect();
				textPaint.getTextBounds(label, 0, label.length(), rect);

				float labelX = hour * pixelsPerHour - rect.width() / 2
						+ leftMargin;
				canvas.drawText("" + hour, labelX, getHeight() - baselineOffset,
						textPaint);
			}

		}
		// The hour unit follows hour 24, offset from that hour's x by the width of "24", and uses
		// the grey unit paint.
		canvas.drawText(hourUnit, leftMargin + textWidth + (24 * pixelsPerHour),
				getHeight() - baselineOffset, unitPaint);
	}

	/**
	 * 绘制Y轴
	 * 
	 * @param canvas
	 */
	private void drawYAxis(Canvas canvas) {

		// 0-5 为显示刻度坐标
		for (int i = 0; i < tickCount + 1; i++) {
			// Labels step up from minValue by valueStep, for example 18, 20 … 28. A trailing ".0"
			// from float-to-string conversion is cut, so 20.0 shows as 20 while 20.4 stays.
			String label = "" + (minValue + i * valueStep);

			if (label.endsWith(".0")) {
				int index = label.indexOf(".");
				label = label.substring(0, index);
			}

			Rect rect = new Rect();
			textPaint.getTextBounds(label, 0, label.length(), rect);

			// Labels are right-aligned to yLabelX and lowered by half the text height to centre
			// them on their grid line. That line lies bottomMargin + i * pixelsPerStep above the
			// view bottom.
			canvas.drawText(label, yLabelX - rect.width(), getHeight()
					- bottomMargin - pixelsPerStep * i + textHeight / 2,
					textPaint);
			// 画出网格线
			canvas.drawLine(leftMargin, getHeight() - bottomMargin
					- pixelsPerStep * i, getWidth() - rightMargin, getHeight()
					- bottomMargin - pixelsPerStep * i, gridPaint);
		}

		Rect rect = new Rect();
		textPaint.getTextBounds(unitY, 0, unitY.length(), rect);
		// The Y unit sits one text height plus unitGap above the top grid line and is
		// right-aligned like the labels.
		canvas.drawText(unitY, yLabelX - rect.width(), getHeight()
				- bottomMargin - plotHeight - textHeight - unitGap, unitPaint);
	}

	/**
	 * 计算数据点在图中的坐标
	 * 
	 * @param canvas
	 */
	private void positionPoints(Canvas canvas) {

		// 设置室外点位置
		if (outdoorData != null) {
			// x comes from the point's hour position. y is the value above minValue times
			// pixelsPerValue, measured up from the bottom margin. The half-icon offset subtracted
			// here is added back when storing, so each ChartPoint gets the plotted centre. For
			// example, value 22 with minValue 18 at 10 px per unit lands 40 px above the margin.
			for (int i = 0; i < outdoorData.size(); i++) {

				ChartPoint chartPoint = outdoorData.get(i);
				float x = chartPoint.getPosition() * pixelsPerHour + leftMargin
						- outdoorPointBitmap.getWidth() / 2;
				float y = getHeight() - bottomMargin - pixelsPerValue
						* (chartPoint.getValue() - minValue)
						- outdoorPointBitmap.getHeight() / 2;

				chartPoint.setX(x + outdoorPointBitmap.getWidth() / 2);
				chartPoint.setY(y + outdoorPointBitmap.getHeight() / 2);

			}
		}

		// 设置室内点位置
		if (indoorData != null) {
			for (int i = 0; i < indoorData.size(); i++) {

				ChartPoint chartPoint = indoorData.get(i);
				float x = chartPoint.getPosition() * pixelsPerHour + leftMargin
						- indoorPointBitmap.getWidth() / 2;
				float y = getHeight() - bottomMargin - pixelsPerValue
						* (chartPoint.getValue() - minValue)
						- indoorPointBitmap.getHeight() / 2;

				chartPoint.setX(x + indoorPointBitmap.getWidth() / 2);
				chartPoint.setY(y + indoorPointBitmap.getHeight() / 2);

			}
		}

	}

	/**
	 * 画曲线
	 * 
	 * @param canvas
	 */
	private void drawCurves(Canvas canvas) {

		// A curve needs at least two points. buildCurve replaces pathMeasure for each series, so
		// each series is measured right after its own build.
		if (outdoorData != null && outdoorData.size() > 1) {
			buildCurve(outdoorData);
			Path segment = new Path();
			segment.rLineTo(0, 0);
			// getSegment copies the first drawProgress of the curve's length into segment,
			// starting with a moveTo. It returns false when that range holds no segment, and then
			// nothing is drawn.
			float distance = pathMeasure.getLength() * drawProgress;
			boolean ret = pathMeasure.getSegment(0, distance, segment, true);
			if (ret) {
				// The shared linePaint is recoloured for each series from resources, which
				// replaces the lineColor set in initialize.
				linePaint.setColor(getResources().getColor(
						R.color.outdoor_line));

				canvas.drawPath(segment, linePaint);
			}
		}

		if (indoorData != null && indoorData.size() > 1) {
			buildCurve(indoorData);
			Path segment = new Path();
			segment.rLineTo(0, 0);
			float distance = pathMeasure.getLength() * drawProgress;
			boolean ret = pathMeasure.getSegment(0, distance, segment, true);
			if (ret) {
				linePaint.setColor(getResources()
						.getColor(R.color.indoor_line));
				canvas.drawPath(segment, linePaint);
			}

		}

	}

	/**
	 * 画数据点的方法，暂时不用
	 * 
	 * @param canvas
	 * @param xLimit
	 * @param data
	 */
	private void drawPointsUpTo(Canvas canvas, float[] xLimit,
			List<ChartPoint> data) {
		Paint pp = new Paint();
		pp.setColor(Color.RED);
		pp.setStrokeWidth(3F);
		pp.setStyle(Paint.Style.FILL);
		// Red 10 px circles are drawn in list order, stopping at the first point whose X passes
		// xLimit[0], so the points are taken to be sorted by X.
		for (ChartPoint point : data) {
			if (point.getX() <= xLimit[0])
				canvas.drawCircle(point.getX(), point.getY(), 10f, pp);
			else
				break;
		}
	}

	/**
	 * 图例不可用，绘制提醒文字
	 * 
	 * @param canvas
	 */
	private void drawNoDataHint(Canvas canvas) {

		Rect rect = new Rect();
		hintPaint.getTextBounds(noDataHint, 0, noDataHint.length(), rect);

		// x backs off half the text width. y is a baseline, so moving it down half the text height
		// centres the text vertically.
		float x = getWidth() / 2 - rect.width() / 2;
		float y = getHeight() / 2 + rect.height() / 2;
		canvas.drawText(noDataHint, x, y, hintPaint);
	}

	/**
	 * 计算Y轴坐标值，归一化处理
	 */
	private void computeRange() {
		// min and max are seeded from the first available point, outdoor before indoor, or set to
		// 0..30 when both lists are empty. The loops below then widen them over every point of
		// both lists.
		if (outdoorData != null && outdoorData.size() > 0) {
			minValue = maxValue = outdoorData.get(0).getValue();
		} else if (indoorData != null && indoorData.size() > 0) {
			minValue = maxValue = indoorData.get(0).getValue();
		} else {
			minValue = 0;
			maxValue = 30f;
		}

		if (outdoorData != null) {
			for (ChartPoint point : outdoorData) {
				if (minValue > point.getValue()) {
					minValue = point.getValue();
				}
				if (maxValue < point.getValue()) {
					maxValue = point.getValue();
				}
			}
		}

		if (indoorData != null) {
			for (ChartPoint point : indoorData) {
				if (minValue > point.getValue()) {
					minValue = point.getValue();
				}
				if (maxValue < point.getValue()) {
					maxValue = point.getValue();
				}
			}
		}

		valueRange = maxValue - minValue;

		if (valueRange <= 1) {
			valueStep = 0.2f;
		} else if (valueRange <= 2) {
			valueStep = 0.4f;
		} else if (valueRange <= 5) {
			valueStep = 1.0f;
		} else if (valueRange <= 10) {
			valueStep = 2.0f;
		} else if (valueRange <= 20) {
			valueStep = 5.0f;
		} else if (valueRange <= 50) {
			valueStep = 10.0f;
		} else if (valueRange <= 100) {
			valueStep = 20.0f;
		} else if (valueRange <= 200) {
			valueStep = 40.0f;
		} else if (valueRange <= 300) {
			valueStep = 60.0f;
		} else if (valueRange <= 400) {
			valueStep = 80.0f;
		} else if (valueRange <= 500) {
			valueStep = 100.0f;
		}

		// A range below 1 is widened by 0.1 at each end that is not a multiple of 0.2. If the
		// range is still zero, max is raised by 1, so pixelsPerValue in onDraw gets a non-zero
		// divisor.
		if (valueRange < 1) {

			if (maxValue % 0.2 != 0) {
				maxValue += 0.1f;
			}

			if (minValue % 0.2 != 0) {
				minValue -= 0.1f;
			}

			valueRange = maxValue - minValue;
			if (valueRange == 0) {
				maxValue += 1;
				valueRange = maxValue - minValue;
			}
			valueStep = valueRange / 5;

		}
		else if (valueRange < 10) {

			// For ranges from 1 up to 10, odd ends are pushed out by 1 and the range is then
			// widened evenly to 10 with a step of 2. For example, min 21 and max 25 become 20..26,
			// then 18..28.
			if (maxValue % 2 != 0) {
				maxValue += 1;
			}

			if (minValue % 2 != 0) {
				minValue -= 1;
			}

			valueRange = maxValue - minValue;

			// 范围不足10时两端对称扩展到10
			if (10 - valueRange > 0) {
				maxValue = maxValue + (10 - valueRange) / 2;
				minValue = minValue - (10 - valueRange) / 2;
			}

			valueRange = maxValue - minValue;
			valueStep = valueRange / 5;

		} else {

			// max rises to the next multiple of 10, by a full 10 if it is already one. min drops
			// by 10 plus its remainder. For example, min 12 and max 27 give 0..30 with step 6, and
			// min 20 and max 30 give 10..40.
			maxValue = maxValue + 10 - (maxValue % 10);
			if (minValue % 10 == 0) {
				minValue = minValue - 10;
			} else {
				minValue = minValue - 10 - (minValue % 10);
			}

			valueRange = maxValue - minValue;
			valueStep = valueRange / 5;

		}

	}

	/**
	 * 构造曲线，使曲线更加平滑
	 * 
	 * @param data
	 */
	private void buildCurve(List<ChartPoint> data) {
		// Each segment from the previous point to point i is a cubic Bézier. Its first control
		// point leaves the previous point along (current − second-last), and its second reaches
		// the current point along (next − previous), both scaled by smoothness. At the ends,
		// missing neighbours fall back to the point itself, and the NaN checks fire only on the
		// first pass because the values roll forward at the loop end.
		float lastX = Float.NaN;
		float lastY = Float.NaN;
		float x = Float.NaN;
		float y = Float.NaN;
		float secondLastX = Float.NaN;
		float secondLastY = Float.NaN;
		float nextX = Float.NaN;
		float nextY = Float.NaN;

		curvePath = new Path();
		controlPath = new Path();
		int count = data.size();

		for (int i = 0; i < count; ++i) {
			if (Float.isNaN(x)) {
				ChartPoint point = data.get(i);
				x = point.getX();
				y = point.getY();
			}

			if (Float.isNaN(lastX)) {
				if (i > 0) {
					ChartPoint last = data.get(i - 1);
					lastX = last.getX();
					lastY = last.getY();
				} else {
					lastX = x;
					lastY = y;
				}
			}

			if (Float.isNaN(secondLastX)) {
				if (i > 1) {
					ChartPoint secondLast = data.get(i - 2);
					secondLastX = secondLast.getX();
					secondLastY = secondLast.getY();
				} else {
					secondLastX = lastX;
					secondLastY = lastY;
				}
			}

			if (i < count - 1) {
				ChartPoint next = data.get(i + 1);
				nextX = next.getX();
				nextY = next.getY();
			} else {
				nextX = x;
				nextY = y;
			}

			if (i == 0) {
				curvePath.moveTo(x, y);
				controlPath.moveTo(x, y);
			} else {
				// For x values 0, 10 and 20 with smoothness 0.15, the segment to 10 gets control X
				// values 0 + 10 * 0.15 = 1.5 and 10 − 20 * 0.15 = 7.
				float controlPt1X = lastX + (x - secondLastX) * smoothness;
				float controlPt1Y = lastY + (y - secondLastY) * smoothness;
				float controlPt2X = x - (nextX - lastX) * smoothness;
				float controlPt2Y = y - (nextY - lastY) * smoothness;

				curvePath.cubicTo(controlPt1X, controlPt1Y, controlPt2X,
						controlPt2Y, x, y);
				controlPath.lineTo(controlPt1X, controlPt1Y);
				controlPath.lineTo(controlPt2X, controlPt2Y);
				controlPath.lineTo(x, y);
			}

			secondLastX = lastX;
			secondLastY = lastY;
			lastX = x;
			lastY = y;
			x = nextX;
			y = nextY;
		}

		// With forceClosed set to false, the length covers the open curve only, and drawCurves
		// scales that length by drawProgress.
		pathMeasure = new PathMeasure(curvePath, false);
	}

}
