/*
 * Draws a horizontally scrollable temperature schedule chart. It shows one column per time entry,
 * a smooth curve with a shaded area under it, grid lines, time labels, and a marker with a value
 * box for the selected column. setImageRes must run first, because the marker sizes feed every
 * position formula. setData stores the source values; each onDraw then derives chart height and
 * pixels per degree from the view height, builds screen points from the temperatures once, and
 * paints. When animation is requested, a Timer moves every value from 26 degrees to its source
 * value over 80 ticks and only then enables dragging. Touch handling picks the column under the
 * finger, steps its value by whole degrees between 16 and 30 while dragging, and rebuilds the
 * points on release.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.Temperature;
import com.talderel.www.uHomeHaierGoodAir.utils.DensityUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.ScheduleUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own touch listener, and tells the enclosing HorizontalScrollViewCustom to stop
 * scrolling while a marker is held, so a vertical drag is not taken as a scroll.
 */
public class MoveLine extends View implements View.OnTouchListener {

    // 这里定义一些变量，比如点的个数，坐标轴的顶部底部左侧位置坐标啊，每个点占的间距啊等等。
    HorizontalScrollViewCustom scrollView;
    private Context context;
    private static final int defaultIntervalDp = 65;
    private static final int labelPadding = 12;
    /**
     * Value every column starts from during the grow-in animation, and the base that each tick
     * interpolates from.
     */
    private final float defaultTemperature = 26f;

    /**
     * Counts column gaps, not columns: setData sets it to the entry count minus one (at least 4),
     * and onMeasure and drawGridLines use it for the drawn width.
     */
    private int pointCount = 48;
    /**
     * Gaps between the top and bottom grid lines; with temperatureRange 16 each gap spans 2
     * degrees.
     */
    private int horizontalLineCount = 8;
    /**
     * Degrees spanned by the chart height; toPointY puts 14 on the bottom line, so the top line is
     * 14 + 16 = 30.
     */
    private int temperatureRange = 16;

    /**
     * Screen positions, index-aligned with temperatures; built by buildPoints and empty from
     * setData until the next draw.
     */
    private ArrayList<ChartPoint> points = new ArrayList<ChartPoint>();
    /**
     * Values shown and edited; drag steps and the animation write into these objects.
     */
    private ArrayList<Temperature> temperatures = new ArrayList<Temperature>();
    /**
     * Entries passed to setData; used to refill temperatures and as the animation's end values.
     */
    private ArrayList<Temperature> sourceTemperatures = new ArrayList<Temperature>();
    private Paint gridPaint;
    private Paint linePaint;
    private Paint timeTextPaint ;
    private Paint temperaturePaint;
    private Paint timePaint;
    private Paint curvePaint;
    private Paint fillPaint;
    /**
     * Space above the top grid line, 20dp from init.
     */
    private float topPadding;
    private int textSize;
    private float timeTextSize;
    private float temperatureTextSize;
    private PointF touchPoint;
    /**
     * True from a down event that hit a marker until the next up event.
     */
    private boolean touching = false;
    private boolean animating = false;
    /**
     * Column picked by the last successful hitTest; it is also the column whose value box is
     * drawn.
     */
    private int selectedIndex = 0;
    private boolean canDrag = false;
    public boolean touchEnabled =true;
    /**
     * Pixel gap between grid lines, recomputed in every onDraw.
     */
    private float lineSpacing;
    /**
     * Height between the top and bottom grid lines, recomputed in every onDraw from the current
     * view height.
     */
    private float chartHeight;
    /**
     * Vertical pixels per degree; written in onDraw and read by buildPoints, which the animation's
     * Timer thread also calls.
     */
    private volatile float pixelsPerDegree;
    private Bitmap changeBitmap;
    private Bitmap downBitmap;
    private Bitmap defaultBitmap;
    private Bitmap boxBitmap;
    /**
     * Marker sizes taken from the scaled bitmaps in setImageRes; zero until that runs.
     */
    private float downBitmapWidth;
    private float downBitmapHeight;
    private float changeBitmapWidth;
    private float changeBitmapHeight;
    private float boxWidth;
    private float boxHeight;
    private float touchX;
    private float touchY;
    private float dragY;
    private float pointY;
    private float pointX;
    int animationStep = 0;
    /**
     * Timer of the current animation. setData cancels and clears it, and any tick whose timer no
     * longer matches this field does nothing.
     */
    private Timer animationTimer;
    /**
     * Ticks needed to reach the source values; at the 16 ms period this is about 1.3 seconds.
     */
    private final int animationSteps = 80;
    private Path areaPath = new Path();
    private float chartMarginTop;

    /**
     * Extra hit distance beyond half a marker: 20dp truncated to whole pixels.
     */
    private final float touchSlop;

    public MoveLine(Context context) {
        this(context, null);
    }

    public MoveLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = (int) DensityUtil.dpToPx(context, 20);
        this.context = context;
        init(attrs);
    }

    public MoveLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = (int) DensityUtil.dpToPx(context, 20);
        this.context = context;
        init(attrs);
    }

    /**
     * Finger y at the previous move event, used to tell an upward drag from a downward one.
     */
    float lastTouchY;
    /**
     * Rounded degree offset from the press point at the last step; a new step happens only when
     * this rounded value changes.
     */
    int lastDelta;


    /**
     * Returns true for every event, so this view keeps the whole gesture, and redraws after each
     * event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                touchY = event.getY();
                lastTouchY = touchY;// 重置
                touchPoint = new PointF(touchX, touchY);
                // hitTest also sets selectedIndex to the column that was hit.
                touching = hitTest(touchPoint);
                if (touching) {
                    // Keeps ancestors from intercepting the rest of this gesture and stops the
                    // custom scroll view, so a vertical drag stays with the marker.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    scrollView.setCanMove(false);
                }
                Log.i("ACTION_DOWN", "ACTION_DOWN");
                break;
            }

            case MotionEvent.ACTION_UP: {
                // The value was changed step by step during the move; rebuilding the points here
                // snaps the marker from the finger position to the stepped value.
                if (touching && canDrag) {
                    onTemperaturesChanged(temperatures);
                }
                lastDelta = 0;// 重置
                touching = false;
                // scrollView is used here without a null check, so setScroll must be called before
                // the first touch.
                scrollView.setCanMove(true);
                Log.i("ACTION_UP:", "ACTION_UP");
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                dragY = event.getY();

                if (touchEnabled && touching && canDrag) {
                    ChartPoint point = points.get(selectedIndex);
                    // The marker follows the finger directly, while its value changes only in
                    // whole-degree steps below.
                    point.y = dragY;
                    // 保证留指定的区域中
                    if (dragY < (topPadding + changeBitmapHeight / 2)) {
                        point.y = topPadding + changeBitmapHeight / 2;
                        dragY = topPadding + changeBitmapHeight / 2;
                    }
                    if (dragY > (chartHeight + changeBitmapHeight / 2 + topPadding)) {
                        point.y = chartHeight + changeBitmapHeight / 2 + topPadding;
                        dragY = chartHeight + changeBitmapHeight / 2 + topPadding;
                    }
                    if (dragY < changeBitmapHeight / 2) {
                        point.y = changeBitmapHeight / 2;
                        dragY = changeBitmapHeight / 2;
                    }
                    // 手指往上拖
                    if (lastTouchY > dragY) {
                        // Example with pixelsPerDegree 20 and a press at y 300: at y 289 delta is
                        // round(11/20) = 1, which differs from 0, so the value rises by 1. At y
                        // 280 round(1.0) stays 1, so there is no step. At y 269 round(1.55) = 2
                        // gives another +1. That is about one degree per 20 pixels, capped at 30.
                        int delta = Math.round((touchY - dragY) / pixelsPerDegree);
                        if (delta != lastDelta && temperatures.get(selectedIndex).getTemperature() + 1 <= 30) {
                            temperatures.get(selectedIndex).setTemperature(temperatures.get(selectedIndex).getTemperature() + 1);
                        }
                        lastDelta = delta;
                    }

                    // 手指往下拖动
                    if (lastTouchY < dragY) {
                        float dragDif = touchY - dragY;
                        // Moving down lowers the rounded offset; each change lowers the value by
                        // one, floored at 16.
                        int delta = Math.round(dragDif / pixelsPerDegree);
                        if (delta != lastDelta && temperatures.get(selectedIndex).getTemperature() - 1 >= 16) {
                            temperatures.get(selectedIndex).setTemperature(temperatures.get(selectedIndex).getTemperature() - 1);
                        }
                        lastDelta = delta;
                    }
                    // Stored after clamping, so moving further past a bound gives an equal y and
                    // no step in either direction.
                    lastTouchY = dragY;
                }
            }
            break;
        }
        invalidate();
        return true;
    }

    /**
     * The width covers pointCount intervals plus one marker width, so the last column fits. The
     * height is the size part of the height spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Example: 10 entries give pointCount 9, and the last marker centre is downBitmapWidth/2 +
        // 9 * interval, which leaves half a marker of room at each end.
        setMeasuredDimension((int) (interval * pointCount + downBitmapWidth), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: with height 400, topPadding 60 and both marker images 40 high, chartHeight =
        // 400 - 60 - 40 - 20 = 280. That gives 17.5 px per degree and 35 px between grid lines,
        // with the top grid line at 60 + 20 = 80 and the bottom one at 360.
        chartHeight = getHeight() - topPadding - changeBitmapHeight - downBitmapHeight / 2;
        pixelsPerDegree = chartHeight / temperatureRange;
        lineSpacing = chartHeight / horizontalLineCount;
        // Must follow the size computations, because points built on the first draw after setData
        // use this frame's pixelsPerDegree; once built, they are not rebuilt here.
        fillFromSource(temperatures);
        // Call order sets the layering: grid and time lines first, then the curve and its fill,
        // then markers and the value box on top.
        drawGridLines(canvas);
        drawTimeLabels(canvas);
        drawCurve(canvas);
        drawTemperatureLabels(canvas);
    }

    public int getInterval() {
        return interval;
    }

    /**
     * The new width reaches layout only through refresh or another measure pass, and existing
     * points keep their old x until buildPoints runs again.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getHorizontalLineCount() {
        return horizontalLineCount;
    }

    public void setHorizontalLineCount(int horizontalLineCount) {
        this.horizontalLineCount = horizontalLineCount;
    }

    public boolean isCanDrag() {
        return canDrag;
    }

    /**
     * startAnimation overrides this value: it clears it at the start and sets it when the
     * animation ends.
     */
    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    // 画填充区域。
    private void drawArea(Canvas canvas) {
        int pointSize = points.size();
        int half = (pointSize / 2);
        areaPath.reset();
        for (int i = 0; i <= half; i++) {
            if (i < pointSize){
            ChartPoint point = points.get(i);

            if (i == 0) {
                areaPath.moveTo(point.x, chartHeight + changeBitmapHeight / 2
                        + topPadding);
            }

            areaPath.lineTo(point.x, point.y);
            if (i == half) {
                areaPath.lineTo(point.x, chartHeight + changeBitmapHeight / 2
                        + topPadding);
                areaPath.close();
            }
        }}

        canvas.drawPath(areaPath, fillPaint);

        areaPath.reset();
        for (int i = half; i < pointSize; i++) {
            ChartPoint point = points.get(i);

            if (i == half) {
                areaPath.moveTo(point.x, chartHeight + changeBitmapHeight / 2
                        + topPadding);
            }

            areaPath.lineTo(point.x, point.y);

            if (i == pointSize - 1) {
                areaPath.lineTo(point.x, chartHeight + changeBitmapHeight / 2
                        + topPadding);
                areaPath.close();
            }
        }

        canvas.drawPath(areaPath, fillPaint);


    }


    private void drawGridLines(Canvas canvas) {

        for (int i = 0; i <= horizontalLineCount; i++) {
            if (i == 0) {
                float startX = 0;
                float startY = changeBitmapHeight / 2 + topPadding;
                float stopX = interval * (pointCount)
                        + downBitmapWidth;
                float stopY = changeBitmapHeight / 2 + topPadding;
                canvas.drawLine(startX, startY, stopX, stopY, gridPaint);
            } else if (i == horizontalLineCount) {
                float startX = 0;
                float startY = chartHeight + changeBitmapHeight / 2
                        + topPadding;
                float stopX = interval * (pointCount)
                        + downBitmapWidth;
                float stopY = chartHeight + changeBitmapHeight / 2
                        + topPadding;
                canvas.drawLine(startX, startY, stopX, stopY, timeTextPaint);
            } else {
                float startX = 0;
                float startY = chartHeight - lineSpacing * i
                        + changeBitmapHeight / 2 + topPadding;
                float stopX = interval * (pointCount)
                        + downBitmapWidth;
                float stopY = chartHeight - lineSpacing * i
                        + changeBitmapHeight / 2 + topPadding;
                canvas.drawLine(startX, startY, stopX, stopY, gridPaint);
            }


        }
    }


    // 画温度
    private void drawTemperatureLabels(Canvas canvas) {
        if (points == null || points.size() == 0)
            return;
        int size = points.size();
        for (int i = 0; i < size; i++) {
            ChartPoint point = points.get(i);
            Temperature temperature = temperatures.get(i);
            // The cast truncates, so a fractional animation value such as 25.9 shows as 25°C.
            String temText = (int) temperature.getTemperature() + "°C";
            String time = temperature.getTime();

            Rect firViewTemRect = new Rect();
            Rect firViewRect = new Rect();
            temperaturePaint.getTextBounds(temText, 0, temText.length(),
                    firViewTemRect);
            timePaint.getTextBounds(time, 0, time.length(),
                    firViewRect);

            float firTemwidth = firViewTemRect.width();
            float firviewWidth = firViewRect.width();

            // The last column is handled separately: its box is right-aligned to end at point.x +
            // downBitmapWidth/2, the right edge of the measured width, so it is not cut off.
            if (i + 1 == size) {
                if (i == selectedIndex) {
                    // The box goes above the marker when it fits below the view top, and is
                    // flipped below it otherwise. Above, the box top is point.y - boxHeight -
                    // changeBitmapHeight/2, and the two text baselines sit two thirds and one
                    // third of the box height above point.y.
                    if (point.y - boxHeight - downBitmapHeight / 2 > 0) {
                        canvas.drawBitmap(boxBitmap, point.x - boxWidth
                                + downBitmapWidth / 2, point.y - boxHeight
                                - changeBitmapHeight / 2, temperaturePaint);
                        // Both texts are centred on the box centre, point.x - boxWidth/2 +
                        // downBitmapWidth/2, by subtracting half their measured bounds width.
                        canvas.drawText(temText, point.x - boxWidth / 2
                                + downBitmapWidth / 2 - firTemwidth/2, point.y - boxHeight
                                / 3 * 2, temperaturePaint);
                        canvas.drawText(time, point.x - boxWidth / 2
                                + downBitmapWidth / 2 - firviewWidth/2, point.y - boxHeight
                                / 3, timePaint);
                    }
                    // Below the marker, the box top is point.y + changeBitmapHeight/2, and the
                    // baselines are shifted down by a full marker height plus one and two thirds
                    // of the box height.
                    if (point.y - boxHeight - downBitmapHeight / 2 <= 0) {
                        canvas.drawBitmap(boxBitmap, point.x - boxWidth
                                + downBitmapWidth / 2, point.y + changeBitmapHeight / 2, temperaturePaint);
                        canvas.drawText(temText, point.x - boxWidth / 2
                                + downBitmapWidth / 2 - firTemwidth/2, point.y + boxHeight
                                /3 + changeBitmapHeight, temperaturePaint);
                        canvas.drawText(temperature.getTime(), point.x - boxWidth / 2
                                + downBitmapWidth / 2 - firviewWidth/2, point.y + boxHeight
                                / 3 * 2 + changeBitmapHeight, timePaint);
                    }
                }
                // When dragging is allowed, the pressed image is drawn over the marker being held.
                if (canDrag) {
                    canvas.drawBitmap(changeBitmap, point.x - changeBitmapWidth / 2, point.y - changeBitmapHeight / 2, temperaturePaint);
                    if (i == selectedIndex && touching)
                        canvas.drawBitmap(downBitmap, point.x - downBitmapWidth / 2, point.y - downBitmapHeight / 2, temperaturePaint);
                } else {
                    canvas.drawBitmap(changeBitmap, point.x - changeBitmapWidth / 2, point.y - changeBitmapWidth / 2, temperaturePaint);
                }
                return;
            } else {
                ChartPoint point2 = points.get(i + 1);

                // Other columns centre the box on the marker, except near the left edge: with
                // boxWidth 100 and point.x 30, 30 - 50 < 0, so the box is pinned at x 0 and the
                // texts are centred at x 50.
                if (i == selectedIndex) {
                    if (point.y - boxHeight - downBitmapHeight / 2 > 0) {
                        if (point.x - boxWidth / 2 < 0) {
                            canvas.drawBitmap(boxBitmap, 0, point.y
                                    - boxHeight - changeBitmapHeight / 2, temperaturePaint);
                            canvas.drawText(temText, 0 - firTemwidth/2
                                    + boxWidth / 2, point.y - boxHeight
                                    / 3 * 2, temperaturePaint);
                            canvas.drawText(time, 0 - firviewWidth/2
                                    + boxWidth / 2, point.y - boxHeight
                                    / 3, timePaint);
                        } else {
                            canvas.drawBitmap(boxBitmap, point.x - boxWidth
                                    / 2, point.y - boxHeight - changeBitmapHeight / 2, temperaturePaint);
                            canvas.drawText(temText, point.x - firTemwidth/2, point.y
                                    - boxHeight / 3 * 2, temperaturePaint);
                            canvas.drawText(time, point.x - firviewWidth/2, point.y - boxHeight
                                    / 3, timePaint);
                        }

                    }
                    if (point.y - boxHeight - downBitmapHeight / 2 <= 0) {
                        if (point.x - boxWidth / 2 < 0) {
                            canvas.drawBitmap(boxBitmap, 0,
                                    point.y + changeBitmapHeight / 2, temperaturePaint);
                            canvas.drawText(temText, 0 - firTemwidth/2
                                            + boxWidth / 2, point.y + boxHeight
                                            / 3 + changeBitmapHeight,
                                    temperaturePaint);
                            canvas.drawText(time, 0 - firviewWidth/2
                                            + boxWidth / 2, point.y + boxHeight / 3
                                            * 2 + changeBitmapHeight, timePaint);
                        } else {
                            canvas.drawBitmap(boxBitmap, point.x - boxWidth
                                    / 2, point.y + changeBitmapHeight / 2, timePaint);
                            canvas.drawText(temText, point.x - firTemwidth/2, point.y
                                    + boxHeight / 3 + changeBitmapHeight,
                                    temperaturePaint);
                            canvas.drawText(time, point.x - firviewWidth/2, point.y
                                    + boxHeight / 3 * 2 + changeBitmapHeight, timePaint);
                        }

                    }
                }

                if (canDrag) {
                    canvas.drawBitmap(changeBitmap, point.x - changeBitmapWidth / 2, point.y - changeBitmapHeight / 2, temperaturePaint);
                    if (i == selectedIndex && touching)
                        canvas.drawBitmap(downBitmap, point.x - downBitmapWidth / 2, point.y - downBitmapHeight / 2, temperaturePaint);
                } else {
                    canvas.drawBitmap(changeBitmap, point.x - changeBitmapWidth / 2, point.y - changeBitmapWidth / 2, temperaturePaint);
                }
            }
        }
    }

    /**
     * Draws a vertical line and a time label for each chart entry, then for extra entries from
     * ScheduleUtils. The last entry's time is split at its colon into two integers and passed
     * along with 23, 30 and 0. A missing colon or a non-number makes the parse throw, and then
     * only the chart's own entries are labelled.
     */
    private void drawTimeLabels(Canvas canvas) {

        if (temperatures == null)
            return;
        List<Temperature> wTemperatures;
        if (temperatures.size() > 1) {
            try {
                String tempStr = temperatures.get(temperatures.size() - 1).getTime();
                wTemperatures = ScheduleUtils.buildHalfHourTemperatures(Integer.parseInt(tempStr.substring(0, tempStr.indexOf(":"))), Integer.parseInt(tempStr.substring(tempStr.indexOf(":") + 1)), 23, 30, 0);
            } catch (Exception e) {
                wTemperatures = null;
                e.printStackTrace();
            }
        } else
            wTemperatures = null;


        List<Temperature> wWTemperatures = new ArrayList<Temperature>();
        wWTemperatures.addAll(temperatures);

        // Drops the first returned entry and appends the rest; their x comes from their index in
        // the combined list, so they sit to the right of the last data column.
        if (wTemperatures != null && wTemperatures.size() > 0) {
            wTemperatures.remove(0);
            wWTemperatures.addAll(wTemperatures);
        }

        int size = wWTemperatures.size();
        Rect textRect = new Rect();
        for (int i = 0; i < size; i++) {
            String time = wWTemperatures.get(i).getTime();
            timeTextPaint.getTextBounds(time, 0, time.length(), textRect);

            int width = textRect.width();
            ChartPoint point = toChartPoint(wWTemperatures.get(i), i);

            if (i + 1 == wWTemperatures.size()) {
                if (canDrag) {
                    float startY = chartHeight + changeBitmapHeight + (int) DensityUtil.dpToPx(context, 8) + topPadding;
                    canvas.drawText(wWTemperatures.get(i).getTime(), point.x - width / 2,
                            startY, timeTextPaint);
                } else {
                    float startY = chartHeight + (int) DensityUtil.dpToPx(context, 15) + topPadding;
                    canvas.drawText(wWTemperatures.get(i).getTime(), point.x - width / 2,
                            startY, timeTextPaint);
                }
            }
            float startX = point.x;
            // The line runs from the bottom grid line up to topPadding, which lies half a marker
            // height above the top grid line.
            float startY = chartHeight + changeBitmapHeight / 2 + topPadding;
            float stopX = point.x;
            float stopY = topPadding + 0;
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);
            // When dragging is allowed, labels sit half a marker plus 8dp below the bottom grid
            // line. Otherwise they sit 15dp minus half a marker below it.
            if (canDrag) {
                float startY2 = chartHeight + changeBitmapHeight + (int) DensityUtil.dpToPx(context, 8) + topPadding;
                canvas.drawText(wWTemperatures.get(i).getTime(), point.x - width / 2, startY2, timeTextPaint);
            } else {
                float startY2 = chartHeight + (int) DensityUtil.dpToPx(context, 15) + topPadding;
                canvas.drawText(wWTemperatures.get(i).getTime(), point.x - width / 2, startY2, timeTextPaint);
            }

        }
    }


    private int interval;

    /**
     * Called by both constructors: registers the view as its own touch listener, converts the dp
     * sizes with DensityUtil and builds the paints. Bitmaps are loaded separately by setImageRes.
     */
    private void init( AttributeSet attrs) {

        this.setOnTouchListener(this);
        topPadding = DensityUtil.dpToPx(context, 20);
        interval = (int) DensityUtil.dpToPx(context, defaultIntervalDp);

        textSize = getResources().getDimensionPixelOffset(R.dimen.dimen_sleepTimer_timeTextSize);

        gridPaint = new Paint();

        gridPaint.setTextSize(textSize);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.argb(80, 129, 144, 148));

        linePaint = new Paint();
        linePaint.setTextSize(textSize);
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.color_general_chart_green_line));

        timeTextPaint = new Paint();
        timeTextPaint.setTextSize(textSize);
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setColor(Color.BLACK);

        curvePaint = new Paint();
        curvePaint.setStrokeWidth(3);
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setColor(getResources().getColor(R.color.color_general_chart_green_line));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#ff00FF00"));
        // The colour is opaque green; setAlpha(30) makes the fill about 12% opaque (30 of 255).
        fillPaint.setAlpha(30);

        temperatureTextSize = (int) DensityUtil.dpToPx(context, 18);
        temperaturePaint = new Paint();
        temperaturePaint.setAntiAlias(true);
        temperaturePaint.setTextSize(temperatureTextSize);
        temperaturePaint.setColor(Color.BLACK);

        timeTextSize = (int) DensityUtil.dpToPx(context, 14);
        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setTextSize(timeTextSize);
        timePaint.setColor(Color.BLACK);

        valueListA = new LinkedList<Float>();
        valueListB = new LinkedList<Float>();
    }

    List<Float> valueListA;
    List<Float> valueListB;

    private List<CubicSegment> computeSplines(List<Float> pointsList) {
        final int size = pointsList.size();
        final int n = size - 1;
        float[] gamma = new float[n + 1];
        float[] delta = new float[n + 1];
        float[] d = new float[n + 1];

        int i;

        // We solve the equation [2 1 ] [D[0]] [3(x[1] - x[0]) ]
        // |1 4 1 | |D[1]| |3(x[2] - x[0]) |
        // | 1 4 1 | | . | = | . |
        // | ..... | | . | | . |
        // | 1 4 1| | . | |3(x[n] - x[n-2])|
        // [ 1 2] [D[n]] [3(x[n] - x[n-1])]
        //
        // by using row operations to convert the matrix to upper triangular
        // and then back sustitution. The D[i] are the derivatives at the knots.

        gamma[0] = 1.0f / 2.0f;
        for (i = 1; i < n; i++) {
            gamma[i] = 1 / (4 - gamma[i - 1]);
        }
        gamma[n] = 1 / (2 - gamma[n - 1]);

        delta[0] = 3 * (pointsList.get(1) - pointsList.get(0)) * gamma[0];
        for (i = 1; i < n; i++) {
            delta[i] = (3 * (pointsList.get(i + 1) - pointsList.get(i - 1)) - delta[i - 1])
                    * gamma[i];
        }
        delta[n] = (3 * (pointsList.get(n) - pointsList.get(n - 1)) - delta[n - 1])
                * gamma[n];

        d[n] = delta[n];
        for (i = n - 1; i >= 0; i--) {
            d[i] = delta[i] - gamma[i] * d[i + 1];
        }

        // now compute the coefficients of the cubics
        List<CubicSegment> segments = new LinkedList<CubicSegment>();
        for (i = 0; i < n; i++) {
            float a = pointsList.get(i);
            float b = d[i];
            float c = 3 * (pointsList.get(i + 1) - pointsList.get(i)) - 2 * d[i]
                    - d[i + 1];
            float s = 2 * (pointsList.get(i) - pointsList.get(i + 1)) + d[i] + d[i + 1];
            segments.add(new CubicSegment(a, b, c, s));
        }

        return segments;
    }

    public class CubicSegment {
        float a, b, c, d; // a + b*s + c*s^2 + d*s^3
        public CubicSegment(float a, float b, float c, float d) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }

        public float evaluate(float s) {
            return ((d * s + c) * s + b) * s + a;
        }
    }

    /**
     * Checks columns in index order and selects the first whose marker box, widened by touchSlop
     * on every side, strictly contains the touch. The y comes from the temperature value through
     * toPointY, not from points, so it matches the value rather than where a marker was last
     * dragged. With a 30 px marker and 40 px slop, touches up to 55 px either side of the centre
     * count.
     */
    private boolean hitTest(PointF touch) {
        float touchBiasX = touch.x;
        for (int i = 0; i < temperatures.size(); i++) {
            Temperature temperature = temperatures.get(i);
            float pointX = toPointX(i);
            float pointY = toPointY(temperature.getTemperature(), pixelsPerDegree);
            double pointCircleRadius = changeBitmapWidth / 2 + touchSlop;
            if (pointX - pointCircleRadius < touchBiasX && pointX + pointCircleRadius > touchBiasX) {
                if (pointY - (double) (changeBitmapHeight / 2 + touchSlop) < touch.y && pointY + (double) (changeBitmapHeight / 2 + touchSlop) > touch.y) {
                    selectedIndex = i;
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Only rebuilds the points; onTouch invalidates afterwards.
     */
    private void onTemperaturesChanged(List<Temperature> temperatures) {
        if (temperatures == null)
            return;
        buildPoints();
    }

    /**
     * Runs only while there are no points yet. Without animation it copies the source values as
     * they are. With a pending animation it starts every column at defaultTemperature (26) so the
     * curve grows from a flat line towards the source values.
     */
    private void fillFromSource(List<Temperature> temperatures) {
        if (temperatures == null || points.size() != 0)
            return;
        if (!animating) {
            // An empty list is refilled with new Temperature copies of the source entries, so
            // edits do not write into the objects passed to setData.
            if (temperatures.isEmpty()) {
                for (int i = 0; i < sourceTemperatures.size(); i++) {
                    Temperature source = sourceTemperatures.get(i);
                    temperatures.add(new Temperature(source.getTime(), source.getTemperature()));
                }
            }
            buildPoints();
            return;
        }
        for (int i = 0; i < sourceTemperatures.size(); i++) {
            Temperature source = sourceTemperatures.get(i);
            temperatures.add(new Temperature(source.getTime(), defaultTemperature));
        }
        // The flat line built here is drawn in this same onDraw pass, before the first tick
        // changes any value.
        buildPoints();
        startAnimation();
    }

    /**
     * Synchronized on the view, like setData and every tick, so a tick never runs while setData is
     * clearing the lists. With no source entries it ends at once, with dragging off and animating
     * false.
     */
    private synchronized void startAnimation() {
        canDrag = false;
        if (sourceTemperatures == null || sourceTemperatures.isEmpty()) {
            animating = false;
            return;
        }
        final Timer timer = new Timer();
        animationTimer = timer;
        animationStep = 0;

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                synchronized (MoveLine.this) {
                    // A tick from a cancelled or replaced timer finds a different animationTimer
                    // and returns, which covers a tick already queued when setData cancels.
                    if (animationTimer != timer)
                        return;
                    for (int i = 0; i < sourceTemperatures.size(); i++) {
                        Temperature point = sourceTemperatures.get(i);
                        Temperature targetValue = temperatures.get(i);
                        float endTemperature = point.getTemperature();
                        float interval = (endTemperature - defaultTemperature);
                        // Example: a source value of 22 gives interval -4 and delta -0.05 per
                        // tick, so tick 40 shows 26 - 2 = 24 and tick 80 sets exactly 22.
                        float delta = interval != 0 ? interval / animationSteps : 0;
                        // On the final tick each column gets its exact end value, the timer is
                        // cancelled, animating is cleared, and dragging is enabled whatever
                        // setData was given.
                        if (animationStep >= animationSteps) {
                            targetValue.setTemperature(endTemperature);
                            animating = false;
                            canDrag = true;
                            timer.cancel();
                        } else {
                            targetValue.setTemperature(defaultTemperature + delta * animationStep);
                        }
                        // Points are rebuilt and a redraw is posted once per column on every tick;
                        // postInvalidate is used because this runs on the Timer thread.
                        buildPoints();
                        MoveLine.this.postInvalidate();
                    }
                    // Steps run from 0 through 80, so the animation takes 81 ticks.
                    animationStep++;
                }
            }
        };
        // Starts at once and repeats every 16 ms.
        timer.schedule(task, 0, 16);
    }

    /**
     * Converts each temperature to a screen point with the current pixelsPerDegree. It appends
     * while points is shorter than temperatures and replaces in place otherwise. A value of
     * exactly 0 stops the pass, so that column and the ones after it keep their old points or get
     * none.
     */
    private void buildPoints() {
        int size = temperatures.size();
        for (int i = 0; i < size; i++) {
            Temperature temperature = temperatures.get(i);
            float pointX = toPointX(i);
            if (temperature.getTemperature() == 0) {
                return;
            }
            float pointY = toPointY(temperature.getTemperature(), pixelsPerDegree);
            ChartPoint point = new ChartPoint(pointX, pointY);
            if (points.size() < temperatures.size()) {
                points.add(point);
            } else {
                points.set(i, point);
            }
        }
    }

    private ChartPoint toChartPoint(Temperature temperature, int index) {
        float pointX = toPointX(index);
        float pointY = toPointY(temperature.getTemperature(), pixelsPerDegree);
        return new ChartPoint(pointX, pointY);
    }

    /**
     * Maps 14 degrees to the bottom grid line and 14 + temperatureRange to the top one. With
     * chartHeight 280, 17.5 px per degree and a top offset of 80, 26 degrees gives 280 - 12 * 17.5
     * + 80 = 150. The result is also stored in the pointY field.
     */
    private float toPointY(float temperature, float pixelsPerDegree) {
        pointY = chartHeight
                - ((temperature - 14) * pixelsPerDegree) + changeBitmapHeight / 2
                + topPadding;
        return pointY;
    }

    /**
     * Column centres start half a pressed-marker width from the left edge; with interval 130 and
     * downBitmapWidth 40, index 3 gives 20 + 390 = 410.
     */
    private float toPointX(int index) {
        pointX = downBitmapWidth / 2 + (interval * index);
        return pointX;
    }


    // 刷新界面
    public void refresh() {
        requestLayout();
        invalidate();
    }

    // 设置图片资源
    public void setImageRes() {
        changeBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_sleeptimer_point_change);
        changeBitmap = scaleBitmap(changeBitmap, 0.7f, 0.7f);
        downBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_sleeptimer_point_down);
        downBitmap = scaleBitmap(downBitmap, 0.7f, 0.7f);
        defaultBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_sleeptimer_point_default);
        defaultBitmap = scaleBitmap(defaultBitmap, 1.2f, 1.2f);
        boxBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_sleeptimer_point_box);
        changeBitmapWidth = changeBitmap.getWidth();
        changeBitmapHeight = changeBitmap.getHeight();
        downBitmapWidth = downBitmap.getWidth();
        downBitmapHeight = downBitmap.getHeight();
        boxWidth = boxBitmap.getWidth();
        boxHeight = boxBitmap.getHeight();
        // The y of the top grid line, which is the 30-degree level.
        chartMarginTop = topPadding + changeBitmapHeight / 2;
    }

    public float getChartMarginTop() {
        return chartMarginTop;
    }


    /**
     * Two degrees in pixels; with the default 8 grid gaps over 16 degrees this equals the grid
     * line spacing. It is only meaningful after a draw has set pixelsPerDegree.
     */
    public float getYInterval() {
        return pixelsPerDegree * 2;
    }


    /**
     * Resets the chart for new data. It cancels a running animation, copies the entries into
     * sourceTemperatures, and empties temperatures and points, so the next onDraw rebuilds them
     * through fillFromSource. It neither measures nor redraws; refresh does that.
     */
    public synchronized void setData(List<Temperature> temperatures, boolean canDrag, boolean animating) {
        if (animationTimer != null) {
            animationTimer.cancel();
            animationTimer = null;
        }
        this.animating = animating;
        this.temperatures.clear();
        this.sourceTemperatures.clear();

        this.sourceTemperatures.addAll(temperatures);
        this.points.clear();
        if (temperatures != null && temperatures.size() > 0) {
            // Example: 10 entries give pointCount 9, and 1 to 5 entries give 4. An empty list
            // keeps the previous count unless that count is below 5.
            pointCount = temperatures.size() - 1;
        }
        if (pointCount < 5) {
            pointCount = 4;
        }
        // With animating true, startAnimation later clears this flag and sets it again only when
        // the animation ends.
        this.canDrag = canDrag;

    }

    /**
     * Returns the list the chart itself edits, so drag steps and animation values show up in it.
     */
    public ArrayList<Temperature> getData() {
        return temperatures;
    }

    public void setScroll(HorizontalScrollViewCustom parentScrollView) {
        this.scrollView = parentScrollView;
    }

    /**
     * Recycles origin, so the passed bitmap must not be used afterwards; scaling is done without
     * filtering.
     */
    public Bitmap scaleBitmap(Bitmap origin, float ratioWidth, float ratioHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratioWidth, ratioHeight);

        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        origin.recycle();
        return newBM;
    }

    /**
     * Joins consecutive points with cubic Bézier segments whose two control points share the
     * midpoint x, the first at the start y and the second at the end y. The curve is therefore
     * flat at every point and stays between the two values in each gap. From (0,100) to (130,50)
     * the controls are (65,100) and (65,50).
     */
    private void drawCurve(Canvas canvas) {
        if (points == null || points.size() == 0)
            return;
        PointF first = new PointF();
        PointF last = new PointF();
        PointF[] controlPoints = new PointF[2];
        Path path = new Path();
        for (int i = 0; i < points.size() - 1; i++) {
            first.x = points.get(i).x;
            first.y = points.get(i).y;
            last.x = points.get(1 + i).x;
            last.y = points.get(1 + i).y;

            float controlPointX = (last.x + first.x) / 2;
            controlPoints[0] = new PointF();
            controlPoints[1] = new PointF();
            controlPoints[0].x = controlPointX;
            controlPoints[0].y = first.y;
            controlPoints[1].x = controlPointX;
            controlPoints[1].y = last.y;
            if (i == 0) {
                path.moveTo(first.x, first.y);
            }
            path.cubicTo(controlPoints[0].x, controlPoints[0].y,
                    controlPoints[1].x, controlPoints[1].y, last.x, last.y);
        }

        canvas.drawPath(path, curvePaint);

        drawFill(canvas, path);
    }


    /**
     * Reused across frames by drawFill, so no new Path is made on each draw.
     */
    Path fillPath = new Path();

    /**
     * Closes a copy of the curve down to the bottom grid line under the last point, back under the
     * first point, and fills it. drawCurve calls it only when points is not empty.
     */
    private void drawFill(Canvas canvas, Path linePath) {

        fillPath.reset();

        fillPath.addPath(linePath);
        ChartPoint last = points.get(points.size() - 1);
        fillPath.lineTo(last.x, chartHeight + changeBitmapHeight / 2
                + topPadding);
        ChartPoint first = points.get(0);
        fillPath.lineTo(first.x, chartHeight + changeBitmapHeight / 2
                + topPadding);
        fillPath.close();
        canvas.drawPath(fillPath, fillPaint);
    }
}
