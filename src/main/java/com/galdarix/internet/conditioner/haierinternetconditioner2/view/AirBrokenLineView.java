/*
 * Draws polylines onto a canvas that belongs to a host view; it is not a View itself. The host
 * first calls onLayout with its width, the plot height and the x position of every data point,
 * then setData with the line beans, and then onDraw from its own draw pass. Each line is coloured
 * by its index and scaled against a maximum chosen by its line type. Each point becomes a filled
 * circle, and the segments between consecutive points are shortened so they stop just outside the
 * circles. One Paint is shared and restyled for every point and segment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.AirBrokenLineBean;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;

public class AirBrokenLineView {

    /**
     * 折线坐标
     */
    private ArrayList<AirBrokenLineBean> mLines = null;

    /**
     * 目前view的真实标准
     */
    private float mWidth = 0;

    /**
     * 目前view的真实标准
     */
    private float mHeight = 0;// Y轴的高度

    /**
     * 画笔
     */
    private Paint mPaint = null;

    /**
     * 画点的半径
     */
    private int mRadius = -1;

    private float[] mPointXs = null;

    private Context mContext;

    /**
     * Colours by line index. The fifth and later lines reuse the fourth colour (index 3).
     */
    private int[] colors = new int[]{R.color.color_airchart_line_1, R.color.color_airchart_line_2,
            R.color.color_airchart_line_3, R.color.color_airchart_line_4};

    public AirBrokenLineView(Context context) {

        mContext = context;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // Point radius in pixels. The host reads it through getValueRadiu and uses it as the touch
        // tolerance around each point's x.
        mRadius = context.getResources().getDimensionPixelSize(R.dimen.shadow_size);

    }

    /**
     * 设置数据源
     */
    public void setData(ArrayList<AirBrokenLineBean> lines) {
        mLines = lines;
    }

    /**
     * 绘画
     *
     * @param canvas 当前view的画布
     */
    public void onDraw(Canvas canvas) {
        // A null or empty list draws nothing.
        if ((null != mLines) && (mLines.size() > 0)) {

            int size = mLines.size();
            AirBrokenLineBean lineBean = null;
            for (int i = 0; i < size; i++) {

                lineBean = mLines.get(i);

                if (i < colors.length) {
                    mPaint.setColor(mContext.getResources().getColor(colors[i]));
                } else {
                    mPaint.setColor(mContext.getResources().getColor(colors[3]));
                }

                drawLine(canvas, lineBean);
            }
        }
    }

    /**
     * 绘制折线
     *
     * @param canvas   画布
     * @param lineBean 一条折线的数据对象
     */
    private void drawLine(Canvas canvas, AirBrokenLineBean lineBean) {
        // 一条折线的最大值
        int mMax = 0;

        // Type 1 scales to 120, type 2 to 40, type 3 to 100 and type 4 to 4. Any other type leaves
        // mMax at 0, and the whole line is skipped.
        if (1 == lineBean.getLineType()) {
            mMax = 120;
        } else if (2 == lineBean.getLineType()) {
            mMax = 40;
        } else if (3 == lineBean.getLineType()) {
            mMax = 100;
        } else if (4 == lineBean.getLineType()) {
            mMax = 4;
        }

        if (mMax > 0) {

            mPaint.setStrokeWidth(1);

            ArrayList<Double> data = lineBean.getData();

            float tempX = 0;
            float tempY = 0;
            float x = 0;
            float y = 0;
            // Needs onLayout to have run first, with mPointXs at least as long as this line's
            // data. The host sizes pointXs to the longest line, so every line fits and shorter
            // lines use the leading x positions.
            for (int i = 0; i < data.size(); i++) {

                x = mPointXs[i];
                // Flips the value so that 0 sits at the bottom (y = mHeight) and mMax sits at the
                // top (y = 0). Example: mHeight 300, type 2 (max 40), value 10 gives 300 -
                // 300*10/40 = 225.
                y = (float) (mHeight - mHeight * data.get(i) / mMax);

                drawPoint(canvas, x, y, mPaint);

                if (0 != i) {

                    // Uses an offset length of 4 plus the radius. Adding it to the start and
                    // subtracting it from the end pulls both ends inward along the segment, so the
                    // line leaves a small gap around each circle.
                    float[] shifting = getOffset(tempX, tempY, x, y, 4 + mRadius);

                    canvas.drawLine(tempX + shifting[0], tempY + shifting[1], x - shifting[0], y - shifting[1], mPaint);
                }

                tempX = x;
                tempY = y;
            }
        }
    }

    public void onLayout(int width, int height, float[] pointXs) {
        mWidth = width;
        mHeight = height;
        mPointXs = pointXs;
    }

    /**
     * 画点
     *
     * @param canvas 要画的点所属的画布
     * @param cx     点的x坐标
     * @param cy     点的y坐标
     * @param paint  画笔
     */
    private void drawPoint(Canvas canvas, float cx, float cy, Paint paint) {
        // Restyles the shared paint on every point. Segments drawn after a point therefore use
        // these settings.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(5);
        canvas.drawCircle(cx, cy, mRadius, paint);
    }

    /**
     * Splits the distance radius into x and y parts along the direction from (x,y) to (x1,y1),
     * using the slope a = |dy/dx|. The x part is r/sqrt(a²+1) and the y part is r·a/sqrt(a²+1), so
     * their squares add up to r². Example: r 10, from (0,0) to (30,40): a is 4/3, the x part is 6
     * and the y part is 8. The x part is kept positive because point xs increase left to right,
     * and the y part takes the sign of the direction.
     */
    private float[] getOffset(float x, float y, float x1, float y1, float radius) {
        float[] offset = new float[2];
        float a = Math.abs((y1 - y) / (x1 - x));

        offset[0] = (float) Math.sqrt((radius * radius) / (a * a + 1));

        if (y1 > y) {
            offset[1] = (float) Math.sqrt((radius * radius * a * a) / (a * a + 1));
        } else {
            offset[1] = -(float) Math.sqrt((radius * radius * a * a) / (a * a + 1));
        }

        return offset;
    }

    public int getValueRadiu() {
        return mRadius;
    }

}
