/*
 * Draws the middle band of a forecast chart: a baseline, evenly spaced x-axis labels, a polyline
 * drawn by a BrokenLineView, and a ruler line with a value box while the user touches it. setData
 * stores the BrokenLineBean, sizes the view to one x_unit_width per label and requests a redraw.
 * onLayout then reads the real width, spreads one point x per data entry across it and passes
 * width, axis height and those points to BrokenLineView.layout. Touch handlers update mCurrentX,
 * mIsDrawRulerLine and mValues, which onDraw reads. setScrollTo supplies the visible window's
 * offset, which keeps the ruler and box inside that window.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.BrokenLineBean;
import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * 预测曲线中间矩形区域视图
 * 
 */
public class RectChartView extends SurfaceView implements SurfaceHolder.Callback {
	SurfaceHolder surfaceHolder;
	private BrokenLineBean LineBean = null;// 画折线的数据

	/**
	 * Chart width in pixels. setData first sets it from the label count, and onLayout then
	 * replaces it with the laid-out width; all point and label positions scale with it.
	 */
	private int mWidth = 0;
	private Paint mXAxisPaint = null;// x坐标轴画笔
	private Paint mTextPaint = null;// x坐标轴文字画笔
	private Paint mRulerLinePaint = null;// 标尺线画笔

	/**
	 * Set in init to axist_y_height minus mMarginTop, so the axis and the top margin together fill
	 * that dimension; the baseline is drawn at this y in the shifted canvas.
	 */
	private int yAxisHeight = 0;// y坐标轴的高度
	private int xTextSpacing = 0;
	private BrokenLineView mBrokenLineView = null;

	private Context mContext = null;
	private String mValues = null;// 每点的数据
	private boolean mIsDrawRulerLine = false;// 是否绘制标尺线
	/**
	 * Starts at -1; onTouchMove keeps it between mScrollTo + 1 and mScrollTo + mScrollViewWidth -
	 * 3.
	 */
	private float mCurrentX = -1;// 当前触碰点的x坐标
	/**
	 * Horizontal offset of the visible window, set through setScrollTo; with mScrollViewWidth it
	 * marks which part of this wider view is on screen.
	 */
	private int mScrollTo = 0;// 滚动到了的位置
	private int mScrollViewWidth = 0;// ScrollView的宽度

	/**
	 * Measured inside the canvas after it has been shifted down by mMarginTop.
	 */
	private int mValueMarginTop = 100;// 每个点的数据距离顶部的距离
	private int mMarginTop = 0;// 顶部边距

	/**
	 * Centre x of each data point, rebuilt by initPointx on every layout; null when there is no
	 * data.
	 */
	private float[] mPointXs = null;// 各点x坐标的坐标集
	/**
	 * Half-width of the touch zone around each point; it only grows, keeping the largest radius
	 * BrokenLineView has reported in any layout.
	 */
	private int mRadius = 0;// 各点的半径（外形是矩形）

	public RectChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);
		// A SurfaceView skips onDraw by default; the chart is drawn in onDraw.
		setWillNotDraw(false);
		this.mContext = context;
		mMarginTop = context.getResources().getDimensionPixelSize(R.dimen.default_margin_top);
		yAxisHeight = context.getResources().getDimensionPixelSize(R.dimen.axist_y_height) - mMarginTop;
		// Visible width is the screen width minus chart_y_width taken twice, e.g. a 1080 px screen
		// with a 90 px chart_y_width leaves 900 px.
		mScrollViewWidth = HaierApplication.screenWidth - context.getResources().getDimensionPixelSize(R.dimen.chart_y_width) * 2;
		mXAxisPaint = new Paint();
		mTextPaint = new Paint();
		mRulerLinePaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mXAxisPaint.setAntiAlias(true);
		mRulerLinePaint.setAntiAlias(true);
		mRulerLinePaint.setColor(Color.parseColor("#aa9fd7"));
		mRulerLinePaint.setStrokeWidth(4);
		// This helper is not added as a child view; onDraw has it paint the polyline onto this
		// view's own canvas.
		mBrokenLineView = new BrokenLineView(context);
	}

	/**
	 * 加载数据
	 * 
	 * @param LineBean
	 */
	public void setData(BrokenLineBean LineBean) {
		// A null bean is ignored, so any earlier data and width stay in place.
		if (LineBean != null) {
			this.LineBean = LineBean;
			mXAxisPaint.setStrokeWidth(2);
			mXAxisPaint.setColor(Color.parseColor("#898989"));
			mTextPaint.setColor(Color.parseColor("#898989"));
			mTextPaint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.text_size_title));
			mBrokenLineView.setData(LineBean);
			// Width grows with the label count, e.g. 24 labels at 60 px gives 1440 px, so the view
			// can be wider than the screen.
			mWidth = mContext.getResources().getDimensionPixelSize(R.dimen.x_unit_width) * LineBean.labels.length;
			ViewGroup.LayoutParams params = getLayoutParams();
			// Before the view has layout params only mWidth changes; onLayout later overwrites it
			// with the actual width.
			if (params != null) {
				params.width = mWidth;
				setLayoutParams(params);
			}
			invalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Layout follows setData's size request, so the real width replaces the estimate before
		// the point positions are computed.
		this.mWidth = this.getWidth();
		initPointx();
		mBrokenLineView.layout(mWidth, yAxisHeight, mPointXs);
		int r = mBrokenLineView.getValueRadiu();
		if (r > mRadius) {
			mRadius = r;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until setData has supplied a bean.
		if (LineBean == null) {
			return;
		}

		int a = canvas.save();
		// Everything below is drawn shifted down by mMarginTop, and restoreToCount(a) undoes the
		// shift at the end.
		canvas.translate(0, mMarginTop);
		this.drawXAxisLine(canvas);// 画文字上边的线
		this.drawXAxisText(canvas);// 画x轴文字
		mBrokenLineView.draw(canvas, 2);// 画折线及圆点（显示数字）
		int b = canvas.save();
		canvas.translate(0, yAxisHeight);
		canvas.restoreToCount(b);
		// The ruler and value box come after the polyline, so they are painted on top of it.
		this.drawRulerLine(canvas);// 画标尺线
		this.drawValue(canvas);// 被触碰的时候显示一个矩形框里面显示数里
		canvas.restoreToCount(a);
	}

	protected void doDraw(Canvas canvas) {
		if (LineBean == null) {
			return;
		}
		int a = canvas.save();
		canvas.translate(0, mMarginTop);
		this.drawXAxisLine(canvas);// 画文字上边的线
		this.drawXAxisText(canvas);// 画x轴文字
		mBrokenLineView.draw(canvas, 2);// 画折线及圆点（显示数字）
		int b = canvas.save();
		canvas.translate(0, yAxisHeight);
		canvas.restoreToCount(b);
		this.drawRulerLine(canvas);// 画标尺线
		this.drawValue(canvas);// 被触碰的时候显示一个矩形框里面显示数里
		canvas.restoreToCount(a);
	}

	/**
	 * 画文字上边的线
	 * 
	 * @param canvas
	 */
	private void drawXAxisLine(Canvas canvas) {
		// 线的数量是Y轴的线加一
		int len = 7;
		// Seven offsets step up by a sixth of the axis height, but only i == 0 draws, so just the
		// baseline at yAxisHeight appears.
		for (int i = 0; i < len; i++) {
			int k = canvas.save();
			canvas.translate(0, -i * yAxisHeight / 6);
			if (i == 0) {
				canvas.drawLine(0, yAxisHeight, mWidth, yAxisHeight, mXAxisPaint);
			}
			canvas.restoreToCount(k);
		}
	}

	/**
	 * 画x轴文字
	 * 
	 * @param canvas
	 */
	private void drawXAxisText(Canvas canvas) {
		mTextPaint.setColor(Color.parseColor("#9b9b9b"));
		String[] labels = LineBean.labels;
		// Each label gets an equal, truncated slot of the current width, e.g. 1440 px over 24
		// labels gives 60 px slots.
		xTextSpacing = this.getWidth() / labels.length - 0;
		Rect bounds = new Rect();
		for (int i = 0; i < labels.length; i++) {
			mTextPaint.getTextBounds(labels[i], 0, labels[i].length(), bounds);
			int strwid = bounds.width();
			// Centres the text in its slot and nudges it 2 px left: in slot 2 of 60 px, text 20 px
			// wide starts at 120 + 20 - 2 = 138.
			int x = xTextSpacing * i + (xTextSpacing - strwid) / 2 - 2;
			// The baseline sits one text height plus 10 px below the axis line, so the labels hang
			// under it.
			int y = yAxisHeight + bounds.height() + 10;
			canvas.drawText(labels[i], x, y, mTextPaint);
		}
	}

	/**
	 * 画标尺线
	 * 
	 * @param canvas
	 */
	private void drawRulerLine(Canvas canvas) {
		if (mIsDrawRulerLine) {
			System.out.println("mCurrentX   " + mCurrentX + "  " + yAxisHeight);
			// The line runs from the top of the shifted area down to the axis line at the current
			// touch x.
			canvas.drawLine(mCurrentX, 0, mCurrentX, yAxisHeight, mRulerLinePaint);
		}

	}

	/**
	 * 这个应该是被触碰的时候显示一个矩形框里面显示数里
	 * 
	 * @param canvas
	 */
	private void drawValue(Canvas canvas) {
		if (mValues == null || mValues.length() <= 0) {
			return;
		}
		Rect textBound = new Rect();
		mTextPaint.getTextBounds(mValues, 0, mValues.length(), textBound);
		Rect backgroud = null;
		// The box flips to the left of the ruler once the touch passes the middle of the visible
		// window. With mScrollTo 300 and a 900 px window, the switch happens past x 750.
		if (mCurrentX > mScrollTo + mScrollViewWidth / 2) {
			// 显示在左边
			backgroud = new Rect(-textBound.width() - 25 + (int) mCurrentX, mValueMarginTop + textBound.top - 10, (int) mCurrentX - 5, mValueMarginTop + textBound.top + (textBound.height() + 5) + 10);
		} else {
			// On the right side the box starts 10 px right of the ruler and is about 15 px wider
			// than the text.
			backgroud = new Rect(textBound.left + 10 + (int) mCurrentX, mValueMarginTop + textBound.top - 10, textBound.right + 25 + (int) mCurrentX, mValueMarginTop + textBound.top + (textBound.height() + 5) + 10);
		}
		// The text paint first fills the box with a translucent colour and is then set to white
		// for the value; drawXAxisText resets its colour on each frame.
		mTextPaint.setColor(Color.parseColor("#a0aa9fd7"));
		canvas.drawRect(backgroud, mTextPaint);
		mTextPaint.setColor(Color.parseColor("#ffffffff"));

		// The text is placed to match the box: on the left it ends 20 px before the ruler, and on
		// the right it starts 20 px after it.
		if (mCurrentX > mScrollTo + mScrollViewWidth / 2) {
			// 显示在左边
			canvas.drawText(mValues, mCurrentX - textBound.width() - 20, mValueMarginTop + (textBound.height() + 5), mTextPaint);
		} else {
			canvas.drawText(mValues, mCurrentX + 20, mValueMarginTop + (textBound.height() + 5), mTextPaint);
		}

	}

	/**
	 * 触碰事件，按下时消费事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag;
		// Down, move and up are consumed and handed to their handlers, so the ruler line and the
		// value box can follow the finger; consuming ACTION_DOWN makes the later events reach this view.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onTouchDown(event);
			flag = true;
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchMove(event);
			flag = true;
			break;
		case MotionEvent.ACTION_UP:
			onTouchUp(event);
			flag = true;
			break;
		default:
			flag = super.onTouchEvent(event);
		}
		return flag;

	}

	private void onTouchDown(MotionEvent event) {
		Log.d("fenghl", "ontouch down " + event.getX());
		// Stops a scrolling parent from taking over the gesture, so later events keep reaching
		// this view.
		if (this.getParent() != null) {
			this.getParent().requestDisallowInterceptTouchEvent(true);
		}
		mIsDrawRulerLine = true;
		this.setValue();
		this.invalidate();
	}

	private void onTouchMove(MotionEvent event) {
		if (this.getParent() != null) {
			this.getParent().requestDisallowInterceptTouchEvent(true);
			// Clamps the ruler into the visible window: with mScrollTo 300 and width 900, a touch
			// at 50 becomes 301 and one at 1250 becomes 1197.
			if (event.getX() < mScrollTo) {
				mCurrentX = mScrollTo + 1;
			} else if (event.getX() > mScrollTo + mScrollViewWidth) {
				mCurrentX = mScrollTo + mScrollViewWidth - 3;
			} else {
				mCurrentX = event.getX();
			}
			this.setValue();
			this.invalidate();
		}
	}

	private void onTouchUp(MotionEvent event) {
		Log.d("fenghl", "ontouch up " + event.getX());
		mIsDrawRulerLine = false;
		// Clearing mValues hides the box, because drawValue returns at once on null or empty.
		mValues = null;
		this.invalidate();
	}

	/**
	 * onTouchMove's clamp and drawValue's choice of side read this offset; this method does not
	 * request a redraw.
	 */
	public void setScrollTo(int scrollTo) {
		mScrollTo = scrollTo;
	}

	/**
	 * 计算各点的坐标
	 */
	private void initPointx() {
		if (this.LineBean == null) {
			return;
		}
		int len = this.LineBean.data.length;
		if (len > 0) {
			mPointXs = new float[len];
			for (int i = 0; i < len; i++) {
				// Integer arithmetic: width 1440 and 24 points give centres at 0 + 30, 60 + 30,
				// 120 + 30, and so on, one in the middle of each slot.
				mPointXs[i] = mWidth * i / len + mWidth / len / 2;
			}
		} else {
			// Empty data clears the points, which makes setValue return at once.
			mPointXs = null;
		}
	}

	/**
	 * 查找当前触碰位置所在的点
	 */
	private void setValue() {
		if (LineBean == null || mPointXs == null || mPointXs.length <= 0) {
			return;
		}
		for (int i = 0; i < mPointXs.length; i++) {
			// The test is strict on both sides, so a touch exactly mRadius away from a centre does
			// not match that point.
			if (mCurrentX > mPointXs[i] - mRadius && mCurrentX < mPointXs[i] + mRadius) {
				break;
			}
		}
		return;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
}
