package com.talderel.www.uHomeHaierGoodAir.widget.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 在图表内容区的边上画坐标轴的单位: X 轴单位在右下, 左 Y 轴单位在左上
 */
final class ChartUnits {
    private ChartUnits() {
    }

    static void draw(Canvas canvas, RectF content, Paint paint, float density, MyXAxis xAxis, MyYAxis leftAxis) {
        if (xAxis.isEnabled() && xAxis.getUnit().length() > 0) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(xAxis.getUnit(), content.right, content.bottom - 3f * density, paint);
        }
        if (leftAxis.isEnabled() && leftAxis.getUnit().length() > 0) {
            paint.setColor(leftAxis.getTextColor());
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(leftAxis.getUnit(), content.left + 3f * density, content.top + paint.getTextSize(), paint);
        }
    }
}
