/*
 * Draws one data series as hollow circles joined by line segments onto a canvas supplied by a
 * chart that owns it. setData supplies the series and layout supplies the chart height and the x
 * position of every point; both must be called before either draw overload. The series type picks
 * a full-scale maximum and a colour, and each value maps to y = height - height * value / max, so
 * 0 lands at the bottom and the maximum at the top. Segments are trimmed at both ends by getOffset
 * so they stop short of the circles.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.BrokenLineBean;
import com.talderel.www.uHomeHaierGoodAir.R;

public class BrokenLineView {
    private BrokenLineBean mLine = null;
    private float mHeight = 0;
    private Paint mPaint = null;
    private int mRadius = -1;
    private float[] mPointXs = null;
    private Context mContext;

    public BrokenLineView(Context context) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Circle radius in pixels, read from a dimension resource; it also sets how far each
        // segment is trimmed.
        mRadius = context.getResources().getDimensionPixelSize(R.dimen.shadow_size);
    }

    public void setData(BrokenLineBean line) {
        mLine = line;
    }

    public void draw(Canvas canvas) {
        drawLine(canvas, mLine);
    }

    public void draw(Canvas canvas, int lines_num) {
        drawLine(canvas, mLine, lines_num);
    }

    private void drawLine(Canvas canvas, BrokenLineBean line) {
        int mMax = 0;
        // Types 1 and 3 use maximum 100 in blue and type 2 uses 40 in yellow; any other type
        // leaves mMax at 0 and nothing is drawn.
        if (1 == line.lineType) {
            mMax = 100;
            mPaint.setColor(mContext.getResources().getColor(R.color.color_general_chart_blue));
        } else if (2 == line.lineType) {
            mMax = 40;
            mPaint.setColor(mContext.getResources().getColor(R.color.color_general_chart_yellow));
        } else if(3 == line.lineType) {
            mMax = 100;
            mPaint.setColor(mContext.getResources().getColor(R.color.color_general_chart_blue));
        }

        if (mMax > 0) {
            mPaint.setStrokeWidth(1);
            float[] data = line.data;
            float tempX = 0;
            float tempY = 0;
            for (int i = 0; i < data.length; i++) {
                // x positions are matched by index, so the array from layout needs at least as
                // many entries as the data.
                float x = mPointXs[i];
                // With height 200, value 20 and maximum 40, y is 200 - 100 = 100, the vertical
                // middle.
                float y = mHeight - mHeight * data[i] / mMax;

                drawPoint(canvas, x, y, mPaint);

                if (i != 0) {
                    // Each segment's ends move toward each other by radius + 4 along the line, so
                    // the line begins and ends just outside the two circles.
                    float[] offset = getOffset(tempX, tempY, x, y, 4 + mRadius);
                    canvas.drawLine(tempX + offset[0],
                            tempY + offset[1], x - offset[0], y - offset[1], mPaint);
                }

                tempX = x;
                tempY = y;
            }
        }
    }

    private void drawLine(Canvas canvas, BrokenLineBean line, int lines_num) {
        int mMax = 0;
        // Uses its own maxima (300 for type 1, 50 for type 2, 100 for type 3) and repeats the
        // whole series lines_num times over the same data and coordinates.
        if (1 == line.lineType) {
            mMax = 300;
            mPaint.setColor(mContext.getResources().getColor(R.color.color_general_chart_blue));
        } else if (2 == line.lineType) {
            mMax = 50;
            mPaint.setColor(mContext.getResources().getColor(R.color.color_general_chart_yellow));
        } else if(3 == line.lineType) {
            mMax = 100;
            mPaint.setColor(mContext.getResources().getColor(R.color.color_general_chart_blue));
        }

        if (mMax > 0) {
            for (int j = 0; j < lines_num; j++) {
                mPaint.setStrokeWidth(1);
                float[] data = line.data;
                float tempX = 0;
                float tempY = 0;
                for (int i = 0; i < data.length; i++) {
                    float x = mPointXs[i];
                    float y = mHeight - mHeight * data[i] / mMax;

                    drawPoint(canvas, x, y, mPaint);

                    if (i != 0) {
                        float[] offset = getOffset(tempX, tempY, x, y, 4 + mRadius);
                        canvas.drawLine(tempX + offset[0],
                                tempY + offset[1], x - offset[0], y - offset[1], mPaint);
                    }

                    tempX = x;
                    tempY = y;
                }
            }
        }
    }

    public void layout(int width, int height, float[] valueXs) {
        mHeight = height;
        mPointXs = valueXs;
    }

    /**
     * Changes the shared paint to stroke style with width 4, so later calls that use this paint
     * keep those settings.
     */
    private void drawPoint(Canvas canvas, float x, float y, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawCircle(x, y, mRadius, paint);
    }

    /**
     * 根据x1,y1到x2,y2的距离的偏移量
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param d
     * @return
     */
    private float[] getOffset(float x1, float y1, float x2, float y2, float d) {
        float[] offset = new float[2];
        // k is the absolute slope; from (0,0) to (3,4) with d = 10, k = 4/3, x offset = sqrt(100 /
        // (25/9)) = 6 and y offset = 8, signed positive because y2 > y1; the x offset is never
        // negative, matching points whose x grows with their index.
        float k = Math.abs((y2 - y1) / (x2 - x1));
        offset[0] = (float) Math.sqrt(d * d / (k * k + 1));
        if (y2 > y1) {
            offset[1] = (float) Math.sqrt(d * d * k * k / (k * k + 1));
        } else {
            offset[1] = - (float) Math.sqrt(d * d * k * k / (k * k + 1));
        }
        return offset;
    }

    /**
     * Returns the circle radius in pixels so callers can keep room for the markers.
     */
    public int getValueRadiu() {
        return mRadius;
    }

}
