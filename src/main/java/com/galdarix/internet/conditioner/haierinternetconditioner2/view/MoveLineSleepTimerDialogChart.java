/*
 * Draws a wide line chart of temperature entries from 16 to 30, with a marker per entry, segments
 * between them, shading under the line, horizontal grid lines, and a vertical line with a time
 * label per entry. The series is split at splitXIndex: before it the yellow paints and marker are
 * used, after it the blue ones. setData turns the temperatures into pixel points once, using
 * interval for x and the plot height divided into 14 steps for y. onMeasure makes the view 48
 * intervals wide whatever the data, and onDraw paints shading, grid, vertical lines with labels,
 * then segments and markers. The marker bitmaps and their size exist only after setWindowsWH or
 * setImageRes has run, and refresh remeasures and redraws after settings change.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Temperature;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.utils.DimensionPixelUtil;

import java.util.ArrayList;
import java.util.List;

public class MoveLineSleepTimerDialogChart extends View {

    private Paint lineGridPaint;// 画网格偏淡颜色黑色，画上面总得黑色线用
    private Paint lineLinkPointYellowPaint;// 画橙色
    private Paint lineLinkPointBluePaint;//画蓝色
    private Paint textPaint;//画字
    private Paint lineBottomShadowYelowPaint;//橙色浅色
    private Paint lineBottomShadowBluePaint;//蓝色浅色
    private Path lineBottomShadowPath;//阴影区域的路径
    /**
     * Pixel distance between neighbouring points; init sets it to INTERVAL dp in pixels, and it
     * fixes both point x positions and the measured width.
     */
    private int interval;//两个点之间的间隔
    private Bitmap yellowPointBitmap;//黄色的点
    private Bitmap bluePointBitmap;//蓝色的点
    /**
     * Pixel height of the plotting area; every y coordinate adds half the marker height so that a
     * marker centred on the top row stays inside the view.
     */
    private float lineBmpHight;//折线view的高度
    /**
     * Built by setPoints; it can hold fewer entries than temperatures, because building stops at
     * the first temperature of 0.
     */
    private List<Point> points;
    private List<Temperature> temperatures;//显示记录用
    /**
     * Pixel height of one degree step, lineBmpHight divided by splitYLables; set in setPoints.
     */
    private int meanAxisYLables;//平均轴y的间隔
    /**
     * Spacing between grid lines, lineBmpHight divided by horizontalLineCount; it is set only in
     * setPoints, so a new line count moves the middle lines only after the next setData.
     */
    private int meanAxisYLines;
    private Context context;
    /**
     * Size of the yellow marker taken before it is scaled; used to centre markers and to offset
     * every y coordinate.
     */
    private int yellowPointBitmapWidth;
    private int yellowPointBitmapHeight;
    private DisplayMetrics displayMetrics;//屏幕宽高数据类

    HorizontalScrollViewCustom editorScroll;
    private int pointWidth;//点宽度
    private int INTERVAL = 50;//初始点之间间隔
    /**
     * Number of intervals that the measured width and grid lines span, whatever the number of
     * temperatures.
     */
    private int LABLES_Y = 48;//x轴上时刻的个数
    private int pointHeight;//点高度
    /**
     * Index where the chart switches from yellow to blue: the marker at this index is still
     * yellow, but the segment leaving it is blue.
     */
    private int splitXIndex = 0;//分割的点下标
    private int textSizeXAxis = 16;//x轴上时刻的大小
    private int horizontalLineCount = 2;//平行的线横向的个数
    /**
     * Number of degree steps between 16 and 30 that the plot height is divided into.
     */
    private int splitYLables = 14;//y轴上标志的间隔值

    public MoveLineSleepTimerDialogChart(Context context) {
        this(context, null);

    }

    public MoveLineSleepTimerDialogChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        points = new ArrayList<>();
        temperatures = new ArrayList<>();
        lineBottomShadowPath = new Path();
        this.context = context;
        init(context, attrs);
    }

    public MoveLineSleepTimerDialogChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        points = new ArrayList<>();
        temperatures = new ArrayList<>();
        lineBottomShadowPath = new Path();
        this.context = context;
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is fixed by LABLES_Y rather than the data: with interval 100 px and a 20 px
        // marker it is 48 * 100 + 20 = 4820.
        int width = LABLES_Y * interval + yellowPointBitmapWidth;
        // The height is taken as the size part of the height spec, without its mode bits.
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shading is painted first so that grid lines, segments and markers appear over it;
        // segments and markers come last so they stay on top.
        drawLineBottomShadow(canvas);
        drawHorizontalLine(canvas);// 横向的线
        // Each time label is shifted 16 dp left of its vertical line.
        int textWideth = (int) DimensionPixelUtil.dip2px(context, 16);
        drawTextAndVerticalLine(canvas, textWideth);
        drawPointAndLine(canvas);//点和连线

    }

    public int getInterval() {
        return interval;
    }

    /**
     * 设置两点之间的间隔
     *
     * @param interval
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getHorizontalLineCount() {
        return horizontalLineCount;
    }

    /**
     * 横线的个数
     *
     * @param horizontalLineCount
     */
    public void setHorizontalLineCount(int horizontalLineCount) {
        this.horizontalLineCount = horizontalLineCount;
    }

    public int getSplitXIndex() {
        return splitXIndex;
    }

    /**
     * 设置分割点，下标对齐temperatures
     *
     * @param splitXIndex
     */
    public void setSplitXIndex(int splitXIndex) {
        this.splitXIndex = splitXIndex;
    }

    /**
     * Fills the polygon under points start to end - 1: it starts on the baseline below the first
     * point, runs through each point, then drops to the baseline under the last one and closes.
     * Indices at or beyond points.size() are skipped, and the shared Path is reset first because
     * every call reuses it.
     */
    private void drawShadow(Canvas canvas, int start, int end, Paint paint) {
        lineBottomShadowPath.reset();
        int count = points.size();
        for (int i = start; i < end; i++) {
            if (i < count) {
                Point tmp = points.get(i);
                if (i == start) {
                    lineBottomShadowPath.moveTo(tmp.x, lineBmpHight + (yellowPointBitmapHeight / 2));
                    lineBottomShadowPath.lineTo(tmp.x, tmp.y);
                } else if (i == end - 1) {
                    lineBottomShadowPath.lineTo(tmp.x, tmp.y);
                    lineBottomShadowPath.lineTo(tmp.x,lineBmpHight + (yellowPointBitmapHeight / 2));
                    lineBottomShadowPath.close();
                } else {
                    lineBottomShadowPath.lineTo(tmp.x, tmp.y);
                }
            }
        }
        canvas.drawPath(lineBottomShadowPath, paint);
    }

    private void drawLineBottomShadow(Canvas canvas) {
        int count = points.size();
        int half = count / 2;
        lineBottomShadowPath.reset();
        // Ranges are cut at the midpoint and at splitXIndex, and neighbouring ranges share one
        // index so the fills meet. With 10 points and split 3, yellow covers 0–3 and blue covers
        // 3–5 and 5–9; with split 7, yellow covers 0–5 and 5–7, and blue covers 7–9.
        if (splitXIndex < half) {
            drawShadow(canvas, 0, splitXIndex + 1, lineBottomShadowYelowPaint);
            drawShadow(canvas, splitXIndex, half + 1, lineBottomShadowBluePaint);
            drawShadow(canvas, half, count, lineBottomShadowBluePaint);
        } else {
            drawShadow(canvas, 0, half + 1, lineBottomShadowYelowPaint);
            drawShadow(canvas, half, splitXIndex + 1, lineBottomShadowYelowPaint);
            drawShadow(canvas, splitXIndex, count, lineBottomShadowBluePaint);
        }
    }

    private void drawHorizontalLine(Canvas canvas) {
        // Draws horizontalLineCount + 1 lines across the full measured width: index 0 at the top,
        // the last on the baseline, and the rest meanAxisYLines apart going up from the baseline.
        // With the default count of 2 that gives top, middle and bottom.
        for (int i = 0; i <= horizontalLineCount; i++) {
            if (i == 0) {//0开始第一个，画到最大
                canvas.drawLine(0, yellowPointBitmapHeight / 2, (LABLES_Y) * interval + yellowPointBitmapWidth, yellowPointBitmapHeight / 2, lineGridPaint);
            } else if (i == horizontalLineCount) {
                canvas.drawLine(0, lineBmpHight + yellowPointBitmapHeight / 2, (LABLES_Y) * interval + yellowPointBitmapWidth, lineBmpHight + yellowPointBitmapHeight / 2, lineGridPaint);
            } else {
                canvas.drawLine(0, (lineBmpHight - meanAxisYLines * i) + yellowPointBitmapHeight / 2, (LABLES_Y) * interval + yellowPointBitmapWidth, (lineBmpHight - meanAxisYLines * i) + yellowPointBitmapHeight / 2, lineGridPaint);
            }
        }
    }

    /**
     * 图上面的画线和点
     */
    private void drawPointAndLine(Canvas canvas) {
        // Each point draws the segment to its successor and then its marker, so every marker lies
        // over both segments that touch it. The last point draws only its marker, and markers are
        // centred using the unscaled yellow size.
        int count = points.size();
        for (int i = 0; i < count; i++) {
            Point start = points.get(i);

            if(i+1 == count){
                canvas.drawBitmap(getPoint(i), start.x - yellowPointBitmapWidth / 2, (start.y - yellowPointBitmapHeight / 2), textPaint);
                break;
            }
            Point stop = points.get(i + 1);
            canvas.drawLine(start.x, start.y, stop.x, stop.y, getLinePaint(i));
            canvas.drawBitmap(getPoint(i), start.x - yellowPointBitmapWidth / 2, (start.y - yellowPointBitmapHeight / 2), textPaint);

        }

    }

    /**
     * 竖线和字
     */
    private void drawTextAndVerticalLine(Canvas canvas, int textWidth) {
        // Left border, from the baseline up to the top edge.
        canvas.drawLine(0, lineBmpHight + yellowPointBitmapHeight / 2, 0, 0, lineGridPaint);

        // This loop walks temperatures, not points, so entries after a 0 reading still get a
        // vertical line and a time label even though they have no point.
        for (int i = 0; i < temperatures.size(); i++) {
            // Only the x of this point is used.
            Point point = getPoint(temperatures.get(i), i);
            canvas.drawLine(point.x, lineBmpHight + yellowPointBitmapWidth / 2, point.x, 0, lineGridPaint);//画竖线
            // The first and last labels sit below the chart by the marker height; the others sit
            // below it by the marker width.
            if (i == 0) {
                canvas.drawText(temperatures.get(i).time, point.x - textWidth, lineBmpHight + yellowPointBitmapHeight + textSizeXAxis, textPaint);
            } else if (i + 1 == temperatures.size()) {
                canvas.drawText(temperatures.get(i).time, point.x - textWidth, lineBmpHight + yellowPointBitmapHeight + textSizeXAxis, textPaint);
            } else {
                canvas.drawText(temperatures.get(i).time, point.x - textWidth, lineBmpHight + yellowPointBitmapWidth + textSizeXAxis, textPaint);
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The first styled attribute is read as a dimension resource id for the plot height;
            // without it, or without any attributes, the default chart height dimension is used.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HairSleepTimerChart);
            int defaultHeight = R.dimen.dimen_sleepTimer_dialogChartHeight;//判断有没有设置高度
            int dimensionHeight = typedArray.getResourceId(0, defaultHeight);
            lineBmpHight = getResources().getDimension(dimensionHeight);//折线的高度
            typedArray.recycle();
        } else {
            lineBmpHight = getResources().getDimension(R.dimen.dimen_sleepTimer_dialogChartHeight);
        }
        // 50 dp in pixels, for example 100 px at density 2.
        interval = (int) DimensionPixelUtil.dip2px(context, INTERVAL);//默认间隔

        lineGridPaint = new Paint();
        lineGridPaint.setAntiAlias(true);
        // The grid colour has alpha 80 of 255, about one third opaque.
        lineGridPaint.setColor(Color.argb(80, 0x81, 0x90, 0x94));
        lineLinkPointYellowPaint = new Paint();
        lineLinkPointYellowPaint.setStrokeWidth(1.f);
        lineLinkPointYellowPaint.setAntiAlias(true);
        lineLinkPointYellowPaint.setColor(getResources().getColor(R.color.color_general_chart_yellow_line));
        lineLinkPointBluePaint = new Paint();
        lineLinkPointBluePaint.setStrokeWidth(1.f);
        lineLinkPointBluePaint.setAntiAlias(true);
        lineLinkPointBluePaint.setColor(getResources().getColor(R.color.color_general_chart_blue_line));
        lineBottomShadowYelowPaint = new Paint();
        lineBottomShadowYelowPaint.setAntiAlias(true);
        lineBottomShadowYelowPaint.setColor(getResources().getColor(R.color.color_general_chart_yellow));
        lineBottomShadowBluePaint = new Paint();
        lineBottomShadowBluePaint.setAntiAlias(true);
        lineBottomShadowBluePaint.setColor(getResources().getColor(R.color.color_general_chart_blue2));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // The size is in pixels; textSizeXAxis also offsets the label baseline below the chart.
        textPaint.setTextSize(textSizeXAxis);
        textPaint.setColor(getResources().getColor(R.color.color_general_textColor_gray));
    }

    /**
     * 设置点集合
     *
     * @param temperatures
     */
    private void setPoints(List<Temperature> temperatures) {
        // A fresh list replaces the old one, so no earlier points carry over.
        points = new ArrayList<>();
        meanAxisYLables = (int) (lineBmpHight / splitYLables);//y轴平均值
        meanAxisYLines = (int) (lineBmpHight / horizontalLineCount);
        for (int i = 0; i < temperatures.size(); i++) {
            Temperature temperature = temperatures.get(i);
            int x = getPointWidth(i);
            // A temperature of 0 ends the series: this entry and all later ones get no point.
            if (temperature.temperature == 0) {
                break;
            }
            int y = getPointHeight(temperature.temperature, meanAxisYLables);
            Point point = new Point(x, y);
            points.add(point);
        }
    }

    /**
     * 获得点的坐标
     *
     * @param temperature
     * @param i
     * @return
     */
    private Point getPoint(Temperature temperature, int i) {
        int width = getPointWidth(i);
        int height = getPointHeight(temperature.temperature, meanAxisYLables);
        Point point = new Point(width, height);
        return point;
    }


    /**
     * y轴的高度和温度的对应关系
     *
     * @return
     */
    private int getPointHeight(int temperature, int meanAxisY) {
        // Maps 16–30 onto 15 levels. 16 sits on the baseline, 30 sits half a marker below the top,
        // and 17–29 sit at lineBmpHight - meanAxisY * (t - 16) plus that half. With a 280 px plot,
        // a 20 px step and a 20 px marker, 23 gives 280 - 140 + 10 = 150. Any other value reaches
        // the default case and gives 0, the top edge.
        pointHeight = 0;
        switch (temperature) {
            case 16:
                //y轴高度：                   #图表的高度#                       #选定点偏上（下）控件的部分的一半#
                pointHeight = (int) (lineBmpHight + ((yellowPointBitmapHeight / 2)));
                break;
            case 30:
                pointHeight = ((yellowPointBitmapHeight / 2));
                break;
            case 29:
                pointHeight = (int) ((lineBmpHight - meanAxisY * 13) + (yellowPointBitmapHeight / 2));
                break;
            case 28:
                pointHeight = (int) ((lineBmpHight - meanAxisY * 12) + (yellowPointBitmapHeight / 2));
                break;
            case 27:
                pointHeight = (int) ((lineBmpHight - meanAxisY * 11) + (yellowPointBitmapHeight / 2));
                break;
            case 26:
                pointHeight = (int) ((lineBmpHight - meanAxisY * 10) + (yellowPointBitmapHeight / 2));
                break;
            case 25:
                pointHeight = (int) ((lineBmpHight - meanAxisY * 9) + (yellowPointBitmapHeight / 2));
                break;
            case 24:
                pointHeight = (int) ((lineBmpHight - meanAxisY * 8) + (yellowPointBitmapHeight / 2));
                break;
            case 23:
                pointHeight = (int) ((lineBmpHight - meanAxisY * 7) + (yellowPointBitmapHeight / 2));
                break;
            case 22:
                pointHeight = (int) ((lineBmpHight - meanAxisY * 6) + (yellowPointBitmapHeight / 2));
                break;
            case 21:
                pointHeight = (int) ((lineBmpHight - meanAxisY * 5) + (yellowPointBitmapHeight / 2));
                break;
            case 20:
                pointHeight = (int) ((lineBmpHight - meanAxisY * 4) + (yellowPointBitmapHeight / 2));
                break;
            case 19:
                pointHeight = (int) ((lineBmpHight - meanAxisY * 3) + (yellowPointBitmapHeight / 2));
                break;
            case 18:
                pointHeight = (int) ((lineBmpHight - meanAxisY * 2) + (yellowPointBitmapHeight / 2));
                break;
            case 17:
                pointHeight = (int) ((lineBmpHight - meanAxisY) + (yellowPointBitmapHeight / 2));
                break;

            default:
                break;
        }
        return pointHeight;
    }

    /**
     * x轴的宽度
     *
     * @return
     */
    private int getPointWidth(int i) {
        // Points sit in the middle of each interval: with interval 100, indices 0, 1 and 2 give
        // 50, 150 and 250. The product is truncated, so interval 101 at index 0 gives 50.
        pointWidth = (int) (interval * (i + 0.5));
        return pointWidth;
    }

    /**
     * 获得画线钢笔
     *
     * @param i
     * @return
     */
    private Paint getLinePaint(int i) {
        if (i < 0 || i >= points.size()) {
            return lineLinkPointYellowPaint;
        }
        // Segment i runs from point i to point i + 1, and it is yellow only when it starts before
        // splitXIndex.
        if (i < splitXIndex) {
            return lineLinkPointYellowPaint;
        } else {
            return lineLinkPointBluePaint;
        }
    }

    /**
     * 获得点的图片
     *
     * @param i
     * @return
     */
    private Bitmap getPoint(int i) {
        // Indices out of range fall back to the yellow marker.
        if (i < 0 || i >= points.size()) {
            return yellowPointBitmap;
        }
        // Unlike getLinePaint this uses <=, so with split 3 markers 0–3 are yellow while the
        // segment from 3 to 4 is already blue.
        if (i <= splitXIndex) {
            return yellowPointBitmap;
        } else {
            return bluePointBitmap;
        }
    }

    public void refresh() {
        // requestLayout makes onMeasure run again, so a new interval changes the width; existing
        // points move only after the next setData, since their x is computed there.
        invalidate();
        requestLayout();
    }

    /**
     * 加载黄色和蓝色点的图片
     */
    public void setImageRes() {
        yellowPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_general_point_yellow);
        bluePointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_general_point_blue);
        // The size is read before scaling, so all offsets use the unscaled marker even though the
        // yellow one is then drawn 1.2 times larger; the blue marker is not scaled.
        yellowPointBitmapWidth = yellowPointBitmap.getWidth();
        yellowPointBitmapHeight = yellowPointBitmap.getHeight();
        yellowPointBitmap = scaleBmp(yellowPointBitmap, 1.2f, 1.2f);
    }

    public void setData(List<Temperature> temperatures) {
        // Keeps the given list itself and rebuilds points from it; nothing is redrawn until
        // refresh or another invalidation.
        this.temperatures = temperatures;
        setPoints(temperatures);
    }

    public void setScroll(HorizontalScrollViewCustom editorScroll) {
        this.editorScroll = editorScroll;
    }

    public Bitmap scaleBmp(Bitmap bitmap, float x, float y) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix(); //创建矩阵对象
        matrix.postScale(x, y); //设置缩放倍率
        Bitmap bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        // The source bitmap is recycled, so callers must use only the returned bitmap, as
        // setImageRes does by reassigning the field.
        bitmap.recycle();
        return bitmapNew;
    }

    /*设置构造需要的参数*/
    public void setWindowsWH(DisplayMetrics dm) {

        displayMetrics = dm;
        Log.i("MoveLine", "dm:x" + dm.widthPixels + "dm:y" + dm.heightPixels);
        // The marker bitmaps and their size are loaded here; this or setImageRes must run before
        // the chart draws any points.
        setImageRes();
    }
}
