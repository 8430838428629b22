/*
 * Draws the text of a chart's vertical axis, either numeric scales or four word grades, stacked
 * from the view's bottom edge up toward a top margin read from a dimension resource. A caller sets
 * the left text offset, then calls setData with one of the TYPE constants. setData styles the
 * shared paint, stores the type and requests a redraw. onLayout records the height that the label
 * spacing is derived from, and onDraw hands the drawing to drawInteger.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talderel.www.uHomeHaierGoodAir.R;

public class LeftLineChartView extends View {
	private Paint paint;// 画笔
	// 控件的宽度
	private int width = 0;
	// 控件高度
	private int height = 0;
	// y轴文字间距
	private int mTextPaddingLeft = 0;
	// pm2.5的y轴文字
	private String[] Ylabels_pm;
	// 顶部边距
	private int marginTop = 0;
	// 当前类型
	public static final int TYPE_PM = 1;
	public static final int TYPE_PM_OTHER =4;
	public static final int TYPE_TEMP = 2;
	public static final int TYPE_HUMI = 3;
	/**
	 * Starts at -1, which matches no TYPE constant, so nothing is drawn until setData is called.
	 */
	private int TYPE_NOW = -1;

	public LeftLineChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LeftLineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LeftLineChartView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		paint = new Paint();
		marginTop = context.getResources().getDimensionPixelSize(
				R.dimen.dimen_airChart_default_margin_top);
		// Grades are indexed from bottom to top, and only the TYPE_PM_OTHER branch reads them.
		Ylabels_pm = new String[] { "差", "中", "良", "优" };
	}

	public void setData(int type) {
		// The text size is in pixels, and the paint is restyled on every call.
		paint.setTextSize(18);// 设置字号
		paint.setAntiAlias(true);// 设置抗锯齿
		paint.setColor(Color.parseColor("#898989"));// 设置颜色
		paint.setStrokeWidth(2);// 设置线宽
		TYPE_NOW = type;
		invalidate();// 刷新控件所有内容
	}

	// y轴文字间距
	public void setTextPaddingLeft(int padding) {
		// No redraw is requested here; the new offset shows at the next draw, such as after
		// setData.
		mTextPaddingLeft = padding;
	}

	private void drawInteger(Canvas canvas) {

		// Label baselines start at the bottom edge and move upward as temp decreases.
		int temp = height;
		if (TYPE_PM == TYPE_NOW) {
			for (int i = 0; i < 7; i++) {
				if (i != 5) {
					canvas.drawText(" " + i * 20, mTextPaddingLeft,
							temp, paint);
				} else {
					canvas.drawText(i * 20 + "", mTextPaddingLeft,
							temp, paint);
				}
				// The step is an integer share of the space below marginTop: with height 400 and
				// marginTop 40 it is 60, so 0 sits at y 400 and 120 at y 40.
				temp -= (height - marginTop) / 6;
			}
		} else if (TYPE_TEMP == TYPE_NOW) {
			for (int i = 0; i < 9; i++) {
				canvas.drawText(i * 5 + "", mTextPaddingLeft, temp, paint);
				temp -= (height - marginTop) / 8;
			}
		} else if (TYPE_HUMI == TYPE_NOW) {
			for (int i = 0; i < 6; i++) {
				if (i != 5) {
					canvas.drawText(" " + i * 20, mTextPaddingLeft,
							temp, paint);
				} else {
					canvas.drawText(i * 20 + "", mTextPaddingLeft,
							temp, paint);
				}
				temp -= (height - marginTop) / 5;
			}
		}else if (TYPE_PM_OTHER == TYPE_NOW) {
			for (int i = 0; i < 4; i++) {
				// Each grade is drawn one step above the current baseline, so with height 400 and
				// marginTop 40 the four grades land at 310, 220, 130 and 40.
				canvas.drawText(""+Ylabels_pm[i], mTextPaddingLeft,
						(temp - (height - marginTop) / 4), paint);
				temp -= (height - marginTop) / 4;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawInteger(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		width = getWidth();
		// The height stays 0 until the first layout pass.
		height = getHeight();
	}

}
