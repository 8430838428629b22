/*
 * Draws a sleep-timer chart of temperature over time and lets the user drag one point up or down
 * to change its temperature between 16 and 30. Callers must call setImageRes before setData and
 * before the first draw, because bitmap sizes feed point positions, measurement and drawing. They
 * must also call setScroll before any touch, because touch handling toggles the enclosing
 * scroller. setData stores the Temperature list and builds the points list through setPoints;
 * onTouch edits the selected Temperature in place while dragging and rebuilds points on release.
 * onDraw paints shadow, grid, time lines and labels, then the polyline, popup box and icons, all
 * from the shared points, temperatures and num state.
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
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Temperature;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SleepTimerUtil;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.utils.DimensionPixelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠控制可移动的曲线图，本类还可对图像根据长度适配,目前只支持16-30摄氏度，其他的需要手动更改
 *
 */
public class MoveLine extends View implements View.OnTouchListener {
    private Bitmap pointBmp;// 移动的点的图片
    private Bitmap downBmp;// 按下时点的图片
    private Bitmap defaultBmp;//默认点图片
    private int defaultBmpWidth;
    private int defaultBmpHeight;
    private Bitmap pointBox;// 弹出框的图片
    /**
     * Position of the last ACTION_DOWN, passed to isInPoint for hit-testing.
     */
    private PointF point;
    private float downBmpWidth;// 按下点Bmp的宽度
    private float downBmpHight;// 按下点Bmp的高度
    private float pointBmpWidth;// 点Bmp的宽度
    private float pointBmpHight;// 点Bmp的高度
    private float pointBoxWidth;// box的宽度
    private float pointBoxHight;// box的高度
    /**
     * pointWidth and pointHeight are scratch fields overwritten by every getPointWidth and
     * getPointHeight call; they only hold the last computed value.
     */
    private int pointWidth;// 点的宽度
    private int pointHeight;// 点的高度
    /**
     * Column spacing in dp; init converts it to pixels into interval.
     */
    private int INTERVAL = 65;// 横轴间距
    /**
     * Pixel height of the plot between the 30-degree and 16-degree levels. Every y is offset by
     * pointBmpHight / 2 so that an icon at either end stays inside the view.
     */
    private float lineBmpHight;// 图表高度
    /**
     * Number of columns in the measured width; with interval it sets the view width and grid line
     * length, whatever the number of temperatures.
     */
    private int LABLES_Y = 48;// 横轴上的表示数量
    private int interval;// 控件的真实间距
    private int horizontalLineCount = 4;// 横线数量
    /**
     * Pixel height of one degree, lineBmpHight / splitYLables truncated; it is set only in
     * setPoints, so it is 0 until setData runs.
     */
    private int meanAxisYLables;// 平均分的y的高度
    /**
     * Pixel gap between horizontal grid lines, lineBmpHight / horizontalLineCount truncated; it is
     * also set only in setPoints.
     */
    private int meanAxisYLines;// 平均分的线的高度
    /**
     * 14 bands span 16 to 30 degrees, one band per degree.
     */
    private int splitYLables = 14;// 纵轴上的row;
    private List<Point> points = new ArrayList<Point>();// 点容器
    private List<Temperature> temperatures = new ArrayList<Temperature>();// 时间 温度 容器
    /**
     * True from an ACTION_DOWN that hits a point until the following ACTION_UP.
     */
    private boolean isSelected = false;
    /**
     * Index of the selected point. It stays set after release and picks which point shows the
     * popup box, starting with index 0.
     */
    private int num = 0;
    /**
     * When false, touches never move points, the default icon is drawn and time labels sit higher.
     */
    private boolean canDrag = false;
    private Paint lineGridPaint;// 画线画笔(横轴)
    private Paint lineAxisPaint;// 轴值画笔
    private Paint lineLinkPointPaint;// 连接直线画笔
    private Paint lineBottomShadowPaint;// 线下部阴影画笔
    private Paint textPaint;// 文字画笔。
    private int textSize;// 字体大小
    /**
     * Text size in pixels from resources, shared by the grid, axis and text paints.
     */
    private int dimen_sleepTimer_timeTextSize;
    private Context context;
    /**
     * Reused for both shadow polygons and reset before each one.
     */
    private Path lineBottomShadowPath = new Path();// 线下阴影路径。

    public MoveLine(Context context) {
        this(context, null);
    }

    public MoveLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The final drag padding must be assigned in each constructor that does not delegate
        // through this(...); it widens the hit box in isInPoint.
        PADDING_DRAG_POINT = (int) DimensionPixelUtil.dip2px(context, 20);
        this.context = context;
        init(context, attrs);
    }

    public MoveLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        PADDING_DRAG_POINT = (int) DimensionPixelUtil.dip2px(context, 20);
        this.context = context;
        init(context, attrs);
    }

    // 移动的block距离手指的位置距离
    private final int PADDING_DRAG_POINT;
    /**
     * downY anchors band counting for the whole gesture; lastY holds the previous dragged y to
     * tell up from down.
     */
    private float downX, downY, lastY, currentY;
    /**
     * Band index reached so far in the current drag, counted from downY; it is reset to 0 on
     * release.
     */
    int flagMove = 0;
    /**
     * Enclosing scroller, set through setScroll. It is used on every ACTION_UP and on a hitting
     * ACTION_DOWN, so it must be set before touches arrive.
     */
    HorizontalScrollViewCustom editorScroll;

    /**
     * Returns true for every event so the view keeps receiving the move and up events of a
     * gesture. A down on a point selects it and stops the outer scroll. Moves drag the point
     * within the plot and step its temperature. Up snaps points back to temperature levels.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 按下事件
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                point = new PointF(downX, downY);
                // On a hit isInPoint also sets num; on a miss num keeps the previous index.
                isSelected = isInPoint(point);
                if (isSelected) {
                    // Keeps the enclosing scroller still while a point is held.
                    editorScroll.setCanMove(false);
                }
                Log.i("ACTION_DOWN", "ACTION_DOWN");
                break;
            // 移动事件
            case MotionEvent.ACTION_MOVE:
                currentY = event.getY();
                if (isSelected && canDrag) {
                    Point selectPoint = points.get(num);
                    // Until ACTION_UP, the icon follows the finger's raw y rather than a
                    // temperature level.
                    selectPoint.y = (int) currentY;
                    // 限定拖动的区域上下限
                    if (currentY > lineBmpHight + pointBmpHight / 2) {
                        currentY = lineBmpHight + pointBmpHight / 2;
                        selectPoint.y = (int) currentY;
                    }
                    if (currentY < pointBmpHight / 2) {
                        currentY = pointBmpHight / 2;
                        selectPoint.y = (int) currentY;
                    }
                    //根据拖动距离改变温度
                    // 上滑
                    if (lastY > currentY) {
                        // flag counts whole bands moved above downY. Example: with meanAxisYLables
                        // 20, downY 200 and currentY 189, (200 - 189) / 20 = 0.55 rounds to 1.
                        // That differs from flagMove 0, so the temperature rises by one. Each move
                        // event changes it by at most one degree.
                        int flag = Math.round((downY - currentY) / meanAxisYLables);
                        if (flag != flagMove) {
                            // Stops at 30, the top of the supported range.
                            if (temperatures.get(num).temperature + 1 <= 30)
                                temperatures.get(num).temperature = temperatures.get(num).temperature + 1;
                        }
                        flagMove = flag;
                    }
                    // 下滑
                    if (lastY < currentY) {
                        // Uses the same band count as upward moves; a change of band while moving
                        // down lowers the temperature by one.
                        int flag = Math.round((downY - currentY) / meanAxisYLables);
                        if (flag != flagMove) {
                            // Stops at 16, the bottom of the supported range.
                            if (temperatures.get(num).temperature - 1 >= 16)
                                temperatures.get(num).temperature = temperatures.get(num).temperature - 1;
                        }
                        flagMove = flag;
                    }
                    lastY = currentY;
                }
                break;
            // 抬起事件
            case MotionEvent.ACTION_UP:
                if (isSelected && canDrag) {
                    // Rebuilds points from the edited temperatures, so the dragged icon jumps to
                    // the exact level of its new temperature.
                    setPoints(temperatures);
                }
                flagMove = 0;
                isSelected = false;
                // Runs on every release, even when no point was hit.
                editorScroll.setCanMove(true);
                Log.i("ACTION_UP:", "ACTION_UP");
                break;
            default:
                break;
        }
        // Redraws after every event, which also removes the pressed icon after release.
        invalidate();
        return true;
    }

    /**
     * The measured width ignores the width spec. If interval is 130 px, the width is 130 * 48 =
     * 6240 px plus downBmpWidth.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width covers LABLES_Y columns of interval pixels plus one pressed bitmap width for
        // the half bitmap at each end. The height is the size part of the height spec.
        setMeasuredDimension((int) (interval * LABLES_Y + downBmpWidth), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Left shift applied to each time label relative to its vertical line.
        int textWidth = (int) DimensionPixelUtil.dip2px(context, 17);
        // Later draws cover earlier ones, so the shadow lies under the grid, and the polyline,
        // popup box and icons end up on top.
        drawLineBottomShadow(canvas);
        drawHorizontalLine(canvas);
        drawTextAndVerticalLine(canvas, textWidth);
        drawPointAndLine(canvas);
    }

    public int getInterval() {
        return interval;
    }

    /**
     * The vertical time lines use the new value at the next draw. The points keep their old x
     * until setPoints runs again through setData or a drag release. Call refresh to remeasure the
     * width.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getHorizontalLineCount() {
        return horizontalLineCount;
    }

    /**
     * drawHorizontalLine uses the new count at the next draw, but the spacing meanAxisYLines
     * changes only at the next setPoints.
     */
    public void setHorizontalLineCount(int horizontalLineCount) {
        this.horizontalLineCount = horizontalLineCount;
    }

    public boolean isCanDrag() {
        return canDrag;
    }

    /**
     * Switches icons, label positions and drag permission from the next draw or touch; setData
     * also sets it.
     */
    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    /**
     * 画直线下面的阴影
     *
     * @param canvas
     */
    private void drawLineBottomShadow(Canvas canvas) {
        // Fills the area between the polyline and the 16-degree baseline as two closed polygons
        // that share the middle point. Example: with 5 points middleCount is 2, so the first
        // polygon covers points 0 to 2 and the second covers points 2 to 4. Each polygon starts
        // and ends on the baseline directly below its end points.
        Point point = null;
        int length = points.size();
        int middleCount = length / 2;// 分成2块绘图
        lineBottomShadowPath.reset();
        // 第一块
        for (int i = 0; i <= middleCount; i++) {
            // Guards the empty case: with no points middleCount is 0 and the loop still runs once.
            if (i < length) {
                point = points.get(i);
                // 移动画笔。
                if (i == 0) {
                    lineBottomShadowPath.moveTo(point.x, lineBmpHight + pointBmpHight / 2);
                }
                lineBottomShadowPath.lineTo(point.x, point.y);
                if (i == middleCount) {
                    lineBottomShadowPath.lineTo(point.x, lineBmpHight + pointBmpHight / 2);
                    lineBottomShadowPath.close();
                }
            }
        }
        // The paint keeps the default fill style, so the closed path is filled rather than
        // outlined.
        canvas.drawPath(lineBottomShadowPath, lineBottomShadowPaint);
        lineBottomShadowPath.reset();
        // 第二块
        for (int i = middleCount; i < length; i++) {
            point = points.get(i);
            // 移动画笔。
            if (i == middleCount) {
                lineBottomShadowPath.moveTo(point.x, lineBmpHight + pointBmpHight / 2);
            }
            lineBottomShadowPath.lineTo(point.x, point.y);
            if (i == length - 1) {
                lineBottomShadowPath.lineTo(point.x, lineBmpHight + pointBmpHight / 2);
                lineBottomShadowPath.close();
            }
        }
        canvas.drawPath(lineBottomShadowPath, lineBottomShadowPaint);
    }

    /**
     * 画横线
     *
     * @param canvas
     */
    private void drawHorizontalLine(Canvas canvas) {
        // Draws horizontalLineCount + 1 lines across the measured width. The top line sits at the
        // 30-degree level and the white bottom axis at the 16-degree level, both placed exactly
        // rather than from the truncated spacing. Inner lines step up from the bottom by
        // meanAxisYLines. Example: lineBmpHight 280 and a count of 4 give inner lines at 210, 140
        // and 70, each plus pointBmpHight / 2.
        for (int j = 0; j <= horizontalLineCount; j++) {
            if (j == 0) {
                canvas.drawLine(0, pointBmpHight / 2, LABLES_Y * interval + downBmpWidth, pointBmpHight / 2,  lineGridPaint);
            } else if (j == horizontalLineCount) {
                canvas.drawLine(0, lineBmpHight + pointBmpHight / 2, LABLES_Y * interval + downBmpWidth, lineBmpHight + pointBmpHight / 2, lineAxisPaint);
            } else {
                canvas.drawLine(0, lineBmpHight - meanAxisYLines * j + pointBmpHight / 2, LABLES_Y * interval + downBmpWidth, lineBmpHight - meanAxisYLines * j + pointBmpHight / 2, lineGridPaint);
            }
        }
    }

    /**
     * 绘制点和线
     *
     * @param canvas
     */
    private void drawPointAndLine(Canvas canvas) {
        // For each point this draws a segment to the next point, then the point's icon. The point
        // at index num also gets the popup box, with its temperature in large text over its time
        // in smaller text. The box goes above the point when there is room and below it otherwise.
        // For every point except the last, a box that would cross the left edge is pinned to x 0.
        Point point = null;
        int length = points.size();
        for (int i = 0; i < length; i++) {
            Point startPoint = points.get(i);
            // The last point has no next point to link to, and its box is never pinned to the left
            // edge.
            if (i + 1 == length) {
                if (i == num) {
                    // Room test for a box above the point: the point's y minus the box height
                    // minus half the pressed icon height must stay above 0.
                    if (startPoint.y - pointBoxHight - downBmpHight / 2 > 0) {
                        canvas.drawBitmap(pointBox, startPoint.x - pointBoxWidth / 2,
                                startPoint.y - pointBoxHight - pointBmpHight / 2, textPaint);
                        Temperature temperature = temperatures.get(i);
                        // textSize switches between two sizes for each popup and stays at the
                        // smaller one afterwards. The time labels are drawn with lineAxisPaint, so
                        // they are not affected.
                        textSize = (int) DimensionPixelUtil.dip2px(context, 28);
                        // 设置字体大小
                        textPaint.setTextSize(textSize);
                        // Baselines at two thirds and one third of the box height above the point
                        // put the temperature over the time inside the box.
                        canvas.drawText(temperature.temperature + "°", startPoint.x - textSize / 2 - 10, startPoint.y - pointBoxHight / 3 * 2, textPaint);
                        textSize = (int) DimensionPixelUtil.dip2px(context, 14);
                        textPaint.setTextSize(textSize);
                        canvas.drawText(temperature.time, startPoint.x - textSize - textSize / 2, startPoint.y - pointBoxHight / 3, textPaint);
                    }
                    if (startPoint.y - pointBoxHight - downBmpHight / 2 <= 0) {
                        // The box starts half an icon below the point's centre, so the text
                        // baselines are shifted down by a full icon height to stay inside it.
                        canvas.drawBitmap(pointBox, startPoint.x - pointBoxWidth / 2, startPoint.y + pointBmpHight / 2, textPaint);
                        Temperature temperature = temperatures.get(i);

                        textSize = (int) DimensionPixelUtil.dip2px(context, 28);
                        // 设置字体大小
                        textPaint.setTextSize(textSize);
                        canvas.drawText(temperature.temperature + "°", startPoint.x - textSize / 2 - 10, startPoint.y + pointBoxHight / 3 + pointBmpHight, textPaint);
                        textSize = (int) DimensionPixelUtil.dip2px(context, 14);
                        textPaint.setTextSize(textSize);
                        canvas.drawText(temperature.time, startPoint.x - textSize - textSize / 2, startPoint.y + pointBoxHight / 3 * 2 + pointBmpHight, textPaint);
                    }
                }
                // Draggable charts show the movable icon, with the pressed icon over the selected
                // point while a drag is held; otherwise the default icon is drawn.
                if (canDrag) {
                    canvas.drawBitmap(pointBmp, startPoint.x - pointBmpWidth / 2, startPoint.y - pointBmpHight / 2, textPaint);
                    if (i == num & isSelected) {
                        canvas.drawBitmap(downBmp, startPoint.x - downBmpWidth / 2, startPoint.y - downBmpHight / 2, textPaint);
                    }
                } else {
                    canvas.drawBitmap(defaultBmp, startPoint.x - defaultBmpWidth / 2, startPoint.y - defaultBmpHeight / 2, textPaint);
                }
            } else {
                point = points.get(i + 1);
                // The segment is drawn before this point's icon, and the next point's icon comes
                // in a later pass, so icons cover both ends of each segment.
                canvas.drawLine(startPoint.x, startPoint.y, point.x, point.y, lineLinkPointPaint);
                if (i == num) {
                    if (startPoint.y - pointBoxHight - downBmpHight / 2 > 0) {
                        // 如果屏幕左边缘超出
                        if (startPoint.x - pointBoxWidth / 2 < 0) {
                            // With the box pinned to x 0, the text starts at the point's x instead
                            // of to its left.
                            canvas.drawBitmap(pointBox, 0, startPoint.y - pointBoxHight -
                                    pointBmpHight / 2, textPaint);
                            Temperature temperature = temperatures.get(i);
                            textSize = (int) DimensionPixelUtil.dip2px(context, 28);
                            // 设置字体大小
                            textPaint.setTextSize(textSize);
                            canvas.drawText(temperature.temperature + "°", startPoint.x, startPoint.y - pointBoxHight / 3 * 2, textPaint);
                            textSize = (int) DimensionPixelUtil.dip2px(context, 14);
                            textPaint.setTextSize(textSize);
                            canvas.drawText(temperature.time, startPoint.x, startPoint.y - pointBoxHight / 3, textPaint);
                        } else {
                            canvas.drawBitmap(pointBox, startPoint.x - pointBoxWidth / 2,
                                    startPoint.y - pointBoxHight - pointBmpHight / 2, textPaint);
                            Temperature temperature = temperatures.get(i);
                            textSize = (int) DimensionPixelUtil.dip2px(context, 28);
                            // 设置字体大小
                            textPaint.setTextSize(textSize);
                            canvas.drawText(temperature.temperature + "°", startPoint.x - textSize / 2 - 10, startPoint.y - pointBoxHight / 3 * 2, textPaint);
                            textSize = (int) DimensionPixelUtil.dip2px(context, 14);
                            textPaint.setTextSize(textSize);
                            canvas.drawText(temperature.time, startPoint.x - textSize - textSize / 2, startPoint.y - pointBoxHight / 3, textPaint);
                        }
                    }
                    // The room test failed, so the box goes below the point, with the same
                    // left-edge pinning as above.
                    if (startPoint.y - pointBoxHight - downBmpHight / 2 <= 0) {
                        // 如果屏幕左边缘超出
                        if (startPoint.x - pointBoxWidth / 2 < 0) {
                            canvas.drawBitmap(pointBox, 0, startPoint.y + pointBmpHight / 2, textPaint);
                            Temperature temperature = temperatures.get(i);
                            textSize = (int) DimensionPixelUtil.dip2px(context, 28);
                            // 设置字体大小
                            textPaint.setTextSize(textSize);
                            canvas.drawText(temperature.temperature + "°", startPoint.x, startPoint.y + pointBoxHight / 3 + pointBmpHight, textPaint);
                            textSize = (int) DimensionPixelUtil.dip2px(context, 14);
                            textPaint.setTextSize(textSize);
                            canvas.drawText(temperature.time, startPoint.x, startPoint.y + pointBoxHight / 3 * 2 + pointBmpHight, textPaint);
                        } else {
                            canvas.drawBitmap(pointBox, startPoint.x - pointBoxWidth / 2,
                                    startPoint.y + pointBmpHight / 2, textPaint);
                            Temperature temperature = temperatures.get(i);
                            textSize = (int) DimensionPixelUtil.dip2px(context, 28);
                            // 设置字体大小
                            textPaint.setTextSize(textSize);
                            canvas.drawText(temperature.temperature + "°", startPoint.x - textSize / 2 - 10, startPoint.y + pointBoxHight / 3 + pointBmpHight, textPaint);
                            textSize = (int) DimensionPixelUtil.dip2px(context, 14);
                            textPaint.setTextSize(textSize);
                            canvas.drawText(temperature.time, startPoint.x - textSize - textSize / 2, startPoint.y + pointBoxHight / 3 * 2 + pointBmpHight, textPaint);
                        }
                    }
                }
                if (canDrag) {
                    canvas.drawBitmap(pointBmp, startPoint.x - pointBmpWidth / 2, startPoint.y - pointBmpHight / 2, textPaint);
                    if (i == num & isSelected) {
                        canvas.drawBitmap(downBmp, startPoint.x - downBmpWidth / 2, startPoint.y - downBmpHight / 2, textPaint);
                    }
                } else {
                    canvas.drawBitmap(defaultBmp, startPoint.x - defaultBmpWidth / 2, startPoint.y - defaultBmpHeight / 2, textPaint);
                }
            }
        }
    }

    /**
     * 画时间及垂直竖线
     *
     * @param canvas
     * @param textWidth
     */
    private void drawTextAndVerticalLine(Canvas canvas, int textWidth) {
        // Draws a vertical grid line and a time label for each entry. The given times are extended
        // with further entries so the time axis continues past the editable points. Extra entries
        // get only lines and labels. Their index continues after the last temperature, so getPoint
        // gives an x with the same column spacing.
        if (temperatures != null) {
            Point point;
            int length = temperatures.size();
            List<Temperature> toAppendList = null;
            // With more than one entry, the last time is split at its first colon into hour and
            // minute to seed SleepTimerUtil.createTemperatureList. A time without a colon, or with
            // non-numeric parts, throws here and leaves no extra entries. With one entry or none,
            // nothing is appended.
            if (length > 1) {
                try {
                    String lastTime = temperatures.get(length - 1).time;
                    int startHour = Integer.parseInt(lastTime.substring(0, lastTime.indexOf(":")));
                    int startMin = Integer.parseInt(lastTime.substring(lastTime.indexOf(":") + 1));
                    toAppendList = (SleepTimerUtil.createTemperatureList(startHour, startMin, 23, 30, 0));
                } catch (Exception e) {
                    toAppendList = null;
                }
            }
            // Drawing works on a copy, so temperatures keeps only the editable entries.
            List<Temperature> realTemperatures = new ArrayList<Temperature>();
            realTemperatures.addAll(temperatures);
            if (toAppendList != null && toAppendList.size() > 0) {
                // Index 0 of the extra list is dropped before the rest is appended.
                toAppendList.remove(0);
                realTemperatures.addAll(toAppendList);
            }
            length = realTemperatures.size();
            for (int i = 0; i < length; i++) {
                point = getPoint(realTemperatures.get(i), i);
                if ((i + 1) == realTemperatures.size()) {
                    if (canDrag) {
                        canvas.drawText(realTemperatures.get(i).time, point.x - textWidth, lineBmpHight + pointBmpHight + (int) DimensionPixelUtil.dip2px(context, 8), lineAxisPaint);
                    } else {
                        canvas.drawText(realTemperatures.get(i).time, point.x - textWidth, lineBmpHight + (int) DimensionPixelUtil.dip2px(context, 15), lineAxisPaint);
                    }
                }
                // Each line runs from the 16-degree baseline up to y 0.
                canvas.drawLine(point.x, lineBmpHight + pointBmpHight / 2, point.x, 0, lineGridPaint);
                // Labels sit lower when the chart is draggable, 8 units below the bottom of the
                // icon band; otherwise they sit 15 units below lineBmpHight.
                if (canDrag) {
                    canvas.drawText(realTemperatures.get(i).time, point.x - textWidth, lineBmpHight + pointBmpHight + (int) DimensionPixelUtil.dip2px(context, 8), lineAxisPaint);
                } else {
                    canvas.drawText(realTemperatures.get(i).time, point.x - textWidth, lineBmpHight + (int) DimensionPixelUtil.dip2px(context, 15), lineAxisPaint);
                }
            }
        }
    }

    /**
     * 初始化控件
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // The chart height comes from the styled attribute at index 0 of HairSleepTimerChart, with
        // the default dimen as fallback. This height drives all vertical scaling.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HairSleepTimerChart);
            int lineID = typedArray.getResourceId(0, R.dimen.dimen_sleepTimer_detailChartHeight);
            lineBmpHight = this.getResources().getDimension(lineID);
            typedArray.recycle();
        } else {
            lineBmpHight = this.getResources().getDimension(R.dimen.dimen_sleepTimer_detailChartHeight);
        }
        // Because onTouch returns true, each event is consumed by this listener before
        // onTouchEvent.
        this.setOnTouchListener((OnTouchListener) this);
        // Converts the 65 dp constant to pixels; onMeasure, getPointWidth and the grid all use it.
        interval = (int) DimensionPixelUtil.dip2px(context, INTERVAL);
        dimen_sleepTimer_timeTextSize = getResources().getDimensionPixelOffset(R.dimen.dimen_sleepTimer_timeTextSize);
        // 初始化画笔
        lineGridPaint = new Paint();
        lineGridPaint.setTextSize(dimen_sleepTimer_timeTextSize);
        lineGridPaint.setAntiAlias(true);
        // An alpha of 80 out of 255 makes the grid lines translucent.
        lineGridPaint.setColor(Color.argb(80, 129, 144, 148));

        lineAxisPaint = new Paint();
        lineAxisPaint.setTextSize(dimen_sleepTimer_timeTextSize);
        lineAxisPaint.setAntiAlias(true);
        lineAxisPaint.setColor(Color.WHITE);
        lineLinkPointPaint = new Paint();
        lineLinkPointPaint.setStrokeWidth(2);// 设置线条粗细
        lineLinkPointPaint.setAntiAlias(true);// 设置消除锯齿
        lineLinkPointPaint.setColor(getResources().getColor(R.color.color_general_chart_blue_line)); // 设置线条颜色
        // 给曲线下方加娇色背景
        lineBottomShadowPaint = new Paint();
        lineBottomShadowPaint.setAntiAlias(true);
        lineBottomShadowPaint.setColor(getResources().getColor(R.color.color_general_chart_blue));
        // 初始化文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dimen_sleepTimer_timeTextSize);
        textPaint.setColor(Color.WHITE);
    }

    /**
     * Hit-tests a touch against each temperature's point in list order. The hit box is half the
     * icon size plus PADDING_DRAG_POINT on each side. The first hit sets num, so it wins over
     * later overlapping points. Positions come from getPointWidth and getPointHeight, so setPoints
     * must already have set meanAxisYLables. Example: pointBmpWidth 40 and a 40 px padding make a
     * point at x 410 accept x strictly between 350 and 470.
     */
    private boolean isInPoint(PointF downPoint) {
        int x = (int) downPoint.x;
        double pointBmpWidthScale = pointBmpWidth / 2 + PADDING_DRAG_POINT;
        double pointBmpHightScale = pointBmpHight / 2 + PADDING_DRAG_POINT;
        double pointTemp;
        for (int i = 0; i < temperatures.size(); i++) {
            Temperature temperature = temperatures.get(i);
            int w = getPointWidth(i);
            int h = getPointHeight(temperature.temperature, meanAxisYLables);
            pointTemp = w - pointBmpWidthScale;
            if (pointTemp < (double) x && (double) x < w + pointBmpWidthScale) {
                pointTemp = h - pointBmpHightScale;
                if (pointTemp < (double) downPoint.y && (double) downPoint.y < h + pointBmpHightScale) {
                    num = i;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置点的集合
     *
     * @param temperatures
     */
    private void setPoints(List<Temperature> temperatures) {
        // Rebuilds points from temperatures and recomputes both vertical spacings, with x from the
        // index and y from the temperature. A null list leaves everything unchanged.
        if (temperatures != null) {
            points = new ArrayList<Point>();
            // Example: a lineBmpHight of 280 divided by 14 gives 20 px per degree; a height not
            // divisible by 14 is truncated.
            meanAxisYLables = (int) (lineBmpHight / splitYLables);
            meanAxisYLines = (int) (lineBmpHight / horizontalLineCount);
            int length = temperatures.size();
            for (int i = 0; i < length; i++) {
                // 获取i对于的温度
                Temperature temperature = temperatures.get(i);
                // 根据序号确定 X 坐标，根据温度确定 Y 坐标
                int x = getPointWidth(i);
                // A temperature of 0 ends the build, so points may hold fewer entries than
                // temperatures, and only the points before it are drawn.
                if (temperature.temperature == 0) {
                    return;
                }
                int y = getPointHeight(temperature.temperature, meanAxisYLables);
                Point point = new Point(x, y);
                points.add(point);
            }
        }
    }

    /**
     * 获取点的宽度和高度
     *
     * @param temperature
     * @param timaNum
     * @return
     */
    private Point getPoint(Temperature temperature, int timaNum) {
        // Computes a position without touching points; the time grid uses it, including for
        // appended entries past the end of the list.
        int x = getPointWidth(timaNum);
        int y = getPointHeight(temperature.temperature, meanAxisYLables);
        Point point = new Point(x, y);
        return point;
    }

    /**
     * 获取点的高度
     *
     * @param temperature
     * @param mean
     * @return
     */
    private int getPointHeight(int temperature, int mean) {
        // Maps 16 to 30 degrees to y, with 16 at the bottom and each degree mean pixels higher.
        // Example: lineBmpHight 280, mean 20 and pointBmpHight 30 give 280 - 4 * 20 + 15 = 215 for
        // 20 degrees. The two ends are fixed at the drag clamp bounds in onTouch even when mean
        // was truncated. Any other temperature gives 0, the top edge of the view.
        pointHeight = 0;
        switch (temperature) {
            case 16:
                pointHeight = (int) (lineBmpHight + pointBmpHight / 2);
                break;
            case 17:
                pointHeight = (int) (lineBmpHight - mean + pointBmpHight / 2);
                break;
            case 18:
                pointHeight = (int) (lineBmpHight - mean * 2 + pointBmpHight / 2);
                break;
            case 19:
                pointHeight = (int) (lineBmpHight - mean * 3 + pointBmpHight / 2);
                break;
            case 20:
                pointHeight = (int) (lineBmpHight - mean * 4 + pointBmpHight / 2);
                break;
            case 21:
                pointHeight = (int) (lineBmpHight - mean * 5 + pointBmpHight / 2);
                break;
            case 22:
                pointHeight = (int) (lineBmpHight - mean * 6 + pointBmpHight / 2);
                break;
            case 23:
                pointHeight = (int) (lineBmpHight - mean * 7 + pointBmpHight / 2);
                break;
            case 24:
                pointHeight = (int) (lineBmpHight - mean * 8 + pointBmpHight / 2);
                break;
            case 25:
                pointHeight = (int) (lineBmpHight - mean * 9 + pointBmpHight / 2);
                break;
            case 26:
                pointHeight = (int) (lineBmpHight - mean * 10 + pointBmpHight / 2);
                break;
            case 27:
                pointHeight = (int) (lineBmpHight - mean * 11 + pointBmpHight / 2);
                break;
            case 28:
                pointHeight = (int) (lineBmpHight - mean * 12 + pointBmpHight / 2);
                break;
            case 29:
                pointHeight = (int) (lineBmpHight - mean * 13 + pointBmpHight / 2);
                break;
            case 30:
                pointHeight = (int) (pointBmpHight / 2);
                break;
            default:
                break;
        }
        return pointHeight;
    }

    private int getPointWidth(int timaNum) {
        // Gives the x of column timaNum: half the pressed icon width as a left margin plus one
        // interval per column. Example: downBmpWidth 40, interval 130 and index 3 give 20 + 390 =
        // 410.
        pointWidth = (int) (downBmpWidth / 2 + interval * timaNum);
        return pointWidth;
    }

    public void refresh() {
        // invalidate redraws the view, and requestLayout remeasures it, which is needed because
        // the measured width depends on interval and downBmpWidth.
        invalidate();
        requestLayout();
    }

    public void setImageRes() {
        // 初始化图片资源
        pointBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sleeptimer_point_change);
        pointBmp = scaleBmp(pointBmp, (float) 0.7, (float) 0.7);

        downBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sleeptimer_point_down);
        downBmp = scaleBmp(downBmp, (float) 0.7, (float) 0.7);

        defaultBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sleeptimer_point_default);
        defaultBmpWidth = defaultBmp.getWidth();
        defaultBmpHeight = defaultBmp.getHeight();
        defaultBmp = scaleBmp(defaultBmp, (float) 1.2, (float) 1.2);

        pointBox = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sleeptimer_point_box);
        // 初始化数据
        pointBmpWidth = pointBmp.getWidth();
        pointBmpHight = pointBmp.getHeight();
        downBmpWidth = downBmp.getWidth();
        downBmpHight = downBmp.getHeight();
        pointBoxWidth = pointBox.getWidth();
        pointBoxHight = pointBox.getHeight();
    }

    public void setData(List<Temperature> temperatures, boolean canDrag) {
        // Keeps the caller's list itself, so drags change the temperature fields of the caller's
        // Temperature objects. Nothing is redrawn here; call refresh to redraw and remeasure.
        this.temperatures = temperatures;
        this.canDrag = canDrag;
        setPoints(temperatures);
    }

    public void setScroll(HorizontalScrollViewCustom editorScroll) {
        // Must be set before the first touch, since onTouch calls setCanMove on it.
        this.editorScroll = editorScroll;
    }

    //对图标的二次缩放
    public Bitmap scaleBmp(Bitmap bitmap, float scaleX, float scaleY) {
        // Builds a new bitmap scaled by the matrix without filtering and recycles the input, so
        // callers must use only the returned bitmap afterwards.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Bitmap scaleBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        bitmap.recycle();
        return scaleBmp;
    }
}
