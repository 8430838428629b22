/*
 * Draws a five-column weather trend chart: high and low temperature polylines with point markers
 * and °C labels, an icon per column, and date and condition rows. setWidthHeight must be called
 * first, because onMeasure reports only the stored size and the column x positions come from it.
 * setTemperature and setTime store their lists and request a redraw; setBitmap loads icons without
 * redrawing and reads todayIndex, so setTodayIndex should come before it. In onDraw, todayIndex
 * also makes segments before that column dashed and colours its labels yellow, while a value of
 * 10000 marks a gap.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.WeatherIcon;
import com.talderel.www.uHomeHaierGoodAir.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TrendView extends View {
    private Context context;
    private int viewWidth;
    private int viewHeight;
    private Bitmap[] icons;
    /**
     * Column drawn in yellow; segments that start left of it are drawn dashed.
     */
    private int todayIndex;

    /**
     * Horizontal centres of the five columns, set by setWidthHeight and zero until then.
     */
    private int[] xPositions = new int[5];

    /**
     * Temperatures are kept as strings and parsed on each draw; unparsable entries fall into the
     * catch blocks in onDraw.
     */
    private List<String> highTemps;
    private List<String> lowTemps;
    private List<String> dates;
    private List<String> timeLabels;
    /**
     * Stays null until setBitmap runs; onDraw treats null like an empty list.
     */
    private List<String> conditions;

    /**
     * Point marker radius in raw pixels, not density-scaled.
     */
    private float pointRadius = 8;

    private Paint labelPaint;
    private Paint accentTextPaint;
    private Paint bottomTextPaint;
    private Paint pointPaint;
    private Paint linePaint;
    private Paint gridPaint;
    private Paint dashPaint;


    public TrendView(Context context) {
        super(context);
        this.context = context;
        setWillNotDraw(false);

        initPaints();

    }

    public TrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setWillNotDraw(false);

        initPaints();
    }

    /**
     * Builds the paints and empty lists so onDraw can run before any setter; conditions is not set
     * here.
     */
    private void initPaints() {
        icons = new Bitmap[5];
        highTemps = new ArrayList<>();
        lowTemps = new ArrayList<>();
        dates = new ArrayList<>();
        timeLabels = new ArrayList<>();
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.WHITE);

        linePaint = new Paint();
        linePaint.setColor(0xffffffff);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.FILL);


        gridPaint = new Paint();
        gridPaint.setColor(0x88FFFFFF);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth((float) 0.5);
        gridPaint.setStyle(Paint.Style.FILL);

        // Dashes of 15 on and 5 off, phase 1, used for segments before today.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{15, 5, 15, 5}, 1);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(4);

        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(Color.WHITE);
        dashPaint.setPathEffect(dashPathEffect);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.YELLOW);
        // Text sizes are converted from sp so labels follow the user's font scale.
        labelPaint.setTextSize(DensityUtil.spToPx(getContext(), 12));
        labelPaint.setTextAlign(Paint.Align.CENTER);

        accentTextPaint = new Paint();
        accentTextPaint.setAntiAlias(true);
        accentTextPaint.setColor(Color.WHITE);
        accentTextPaint.setTextSize(DensityUtil.spToPx(getContext(), 13));
        accentTextPaint.setTextAlign(Paint.Align.CENTER);

        bottomTextPaint = new Paint();
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setColor(Color.WHITE);
        bottomTextPaint.setTextSize(DensityUtil.spToPx(getContext(), 12));
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
    }
    /**
     * For w = 1000 the columns are centred at 100, 300, 500, 700 and 900, the middles of five
     * 200-pixel slots. Neither invalidates nor requests layout.
     */
    public void setWidthHeight(int w,int h){

        xPositions[0] = w / 10;
        xPositions[1] = w * 3 / 10;
        xPositions[2] = w * 5 / 10;
        xPositions[3] = w * 7 / 10;
        xPositions[4] = w * 9 / 10;

        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Stores the given list references, so later changes by the caller show up on the next draw.
     */
    public void setTemperature(List<String> high, List<String> low) {
        highTemps = high;
        lowTemps = low;
        postInvalidate();
    }

    public int getTodayIndex() {
        return todayIndex;
    }

    public void setTodayIndex(int todayIndex) {
        this.todayIndex = todayIndex;
    }

    /**
     * replaceEmpty edits the caller's lists in place, turning blank entries into "--".
     */
    public void setTime(List<String> date, List<String> time) {
        this.dates = date;
        this.timeLabels = time;
        replaceEmpty(timeLabels, "--");
        replaceEmpty(this.dates, "--");

        postInvalidate();
    }

    /**
     * Null or empty lists are left alone; each null or empty element is replaced by target, in
     * place.
     */
    private void replaceEmpty(List<String> list, String target) {
        if (list == null || list.size() <= 0) return;

        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i)))
                list.set(i, target);
        }
    }

    /**
     * With no conditions, every column gets the "无" icon. Otherwise blank entries become "无" in
     * the caller's list, and up to five icons load, the todayIndex one in its yellow variant;
     * columns past the list keep their previous icons.
     */
    public void setBitmap(List<String> conditions) {

        this.conditions = conditions;

        if (conditions == null || conditions.size() == 0) {
            for (int i = 0; i < 5; i++) {
                icons[i] = WeatherIcon.getPic(context, "无");
            }
            return;
        }
        replaceEmpty(this.conditions, "无");
        for (int i = 0; i < conditions.size() && i < icons.length; i++) {
            if (i != todayIndex) {
                icons[i] = WeatherIcon.getPic(context, conditions.get(i));
            } else {
                icons[i] = WeatherIcon.getYellowPic(context, conditions.get(i));
            }
        }
    }

    /**
     * Ignores the parent's specs and reports the stored size, which is 0 by 0 until
     * setWidthHeight.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Translucent black wash behind the whole chart.
        canvas.drawColor(0x33000000);

        int lineSpacing = (int) DensityUtil.dpToPx(getContext(),5);
        int topPadding = (int) DensityUtil.dpToPx(getContext(),12);
        int dashLineTopMargin = (int) DensityUtil.dpToPx(getContext(),35+5);
        int oneHourSpacingTemp = 0;
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // The label font's full height serves as the vertical unit for placing text rows.
        float fontHeight = fontMetrics.bottom - fontMetrics.top;

        // Baseline 40dp above the bottom: the lowest temperature sits here and higher values rise
        // from it.
        int lowLabelPosY = (int) (viewHeight - DensityUtil.dpToPx(getContext(),40) );

        // High labels sit half a font height above their point, low labels one font height below.
        int xDateLabelPosY = (int) (lowLabelPosY - fontHeight / 2);

        // Icon row top, 2.5 font heights below the top padding.
        int xBitmapPosY = (int) (topPadding + fontHeight * 2.5 );
        int xMarkLabelPosY = (int) (lowLabelPosY  + fontHeight);

        canvas.drawLine(0, dashLineTopMargin, viewWidth, dashLineTopMargin, gridPaint);
        // Pixel span allotted between the lowest and highest temperature.
        int chartHeight = getResources().getDimensionPixelOffset(R.dimen.dimen_weather_chartCenterChartHeight);
        float highTempY;
        float lowTempY;
        // Both extremes start at 0, so the scale always includes zero. Values of 10000 are left
        // out of the range, and so is a high of 100, which the drawing skips.
        float highestTemp = 0;
        float lowestTemp = 0;

        for (int i = 0; i < highTemps.size(); i++) {
            try{
                int temp =  Integer.parseInt(highTemps.get(i));
                if(temp != 10000 && temp != 100){
                    highestTemp = Math.max(highestTemp,temp);
                    lowestTemp = Math.min(lowestTemp,temp);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        for (int i = 0; i < lowTemps.size(); i++) {
            try{
                int temp =  Integer.parseInt(lowTemps.get(i));
                if( temp != 10000){
                    highestTemp = Math.max(highestTemp,temp);
                    lowestTemp = Math.min(lowestTemp,temp);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Pixels per degree, truncated to int; for a 200-pixel chart and a range of -5 to 25, 200
        // / 30 = 6.67 gives 6.
        oneHourSpacingTemp = (int) (chartHeight / (highestTemp - lowestTemp));
        int XUnitCounts = highTemps.size();
      /*  hightemp**/
        for (int i = 0; i < XUnitCounts; i++) {
            try{
                // Negated because canvas y grows downward; with lowest -5 and 6 px per degree, a
                // high of 20 gives -150, i.e. 150 pixels above the baseline.
                highTempY = -((Integer.parseInt(highTemps.get(i)) - lowestTemp) * oneHourSpacingTemp);
                // A high of 100 draws no segment, label, point or icon in this loop.
                if(Integer.parseInt(highTemps.get(i)) == 100){
                    continue;
                }
                if(Integer.parseInt(highTemps.get(i)) != 10000){
                    // Segments from columns before todayIndex are dashed and later ones solid;
                    // with todayIndex 2, segments 0→1 and 1→2 are dashed. Either way, a segment is
                    // skipped when its next value is 10000.
                    if (i < todayIndex && i < XUnitCounts -1) {
                        if(Integer.parseInt(highTemps.get(i+1)) != 10000){
                            Path tmpPath = new Path();
                            float tmpHighestTemp = -((Integer.parseInt(highTemps.get(i +  1)) - lowestTemp) * oneHourSpacingTemp);
                            tmpPath.moveTo( xPositions[i] , lowLabelPosY + highTempY);
                            tmpPath.lineTo( xPositions[i + 1] , lowLabelPosY + tmpHighestTemp);
                            canvas.drawPath(tmpPath, dashPaint);
                        }
                    } else if (i != highTemps.size() -1 && Integer.parseInt(highTemps.get(i+1)) != 10000){
                        float tmpHighestTemp = -((Integer.parseInt(highTemps.get(i + 1)) - lowestTemp) * oneHourSpacingTemp);
                        canvas.drawLine( xPositions[i], lowLabelPosY + highTempY,
                                xPositions[i + 1] ,lowLabelPosY + tmpHighestTemp, linePaint);
                    }
                }
                // Today's label and point are drawn yellow, then both paints go back to white so
                // later columns stay white.
                if (i == todayIndex) {
                    labelPaint.setColor(Color.YELLOW);
                    pointPaint.setColor(Color.YELLOW);
                    canvas.drawText(highTemps.get(i) + "°C", xPositions[i] , xDateLabelPosY + highTempY , labelPaint);

                    canvas.drawCircle(xPositions[i], lowLabelPosY + highTempY, pointRadius, pointPaint);


                    labelPaint.setColor(Color.WHITE);
                    pointPaint.setColor(Color.WHITE);
                } else {
                    canvas.drawText(highTemps.get(i) + "°C", xPositions[i], xDateLabelPosY + highTempY, labelPaint);
                    canvas.drawCircle(xPositions[i], lowLabelPosY + highTempY, pointRadius, pointPaint);
                }

                // Centres the icon horizontally on its column.
                if (icons[i] != null) {
                    canvas.drawBitmap(icons[i], xPositions[i] - icons[i].getWidth() / 2 , xBitmapPosY, null);
                }
            }catch (Exception e){
                // A non-numeric value draws a vertical grid line between this column and the next
                // instead. The final slot of the array has no next column, so nothing is drawn there.
                if (i + 1 < xPositions.length) {
                    canvas.drawLine((xPositions[i] + xPositions[i + 1]) / 2, dashLineTopMargin,
                            (xPositions[i] + xPositions[i + 1]) / 2, viewHeight, gridPaint);
                }
            }
        }
        // Without conditions, the placeholder icons are drawn for all five columns, even where no
        // temperature column drew them.
        if ((conditions == null || conditions.size() == 0) && icons.length == 5) {
            for (int i = 0; i < 5; i++) {
                if (icons[i] != null) {
                    canvas.drawBitmap(icons[i], xPositions[i] - icons[i].getWidth() / 2, xBitmapPosY, null);
                }
            }
        }

        float lowPosY;
        int maxY = lowLabelPosY;
        for (int i = 0; i < lowTemps.size(); i++) {
            try{
                // Same mapping as the highs, but a low of 100 is plotted normally.
                lowTempY = -((Integer.parseInt(lowTemps.get(i)) - lowestTemp) * oneHourSpacingTemp);
                if(Integer.parseInt(lowTemps.get(i)) != 10000){
                    if (i < todayIndex&&i< XUnitCounts -1) {
                        if(Integer.parseInt(lowTemps.get(i+1)) != 10000){
                            Path tmpPath = new Path();
                            float tmpLowTemper = -((Integer.parseInt(lowTemps.get(i + 1)) - lowestTemp) * oneHourSpacingTemp);
                            tmpPath.moveTo(xPositions[i], lowLabelPosY + lowTempY);
                            tmpPath.lineTo(xPositions[i + 1], lowLabelPosY + tmpLowTemper);
                            canvas.drawPath(tmpPath, dashPaint);
                        }
                    } else if (i != lowTemps.size() - 1 && Integer.parseInt(lowTemps.get(i+1)) != 10000){
                        float tmpLowTemper = -((Integer.parseInt(lowTemps.get(i + 1)) - lowestTemp) * oneHourSpacingTemp);
                        canvas.drawLine(xPositions[i], lowLabelPosY + lowTempY,
                                xPositions[i + 1], lowLabelPosY + tmpLowTemper, linePaint);
                    }
                }
                if (i == todayIndex) {
                    labelPaint.setColor(Color.YELLOW);
                    pointPaint.setColor(Color.YELLOW);
                    canvas.drawText(lowTemps.get(i) + "°C", xPositions[i], xMarkLabelPosY + lowTempY, labelPaint);
                    lowPosY = xMarkLabelPosY + lowTempY;
                    canvas.drawCircle(xPositions[i], lowLabelPosY + lowTempY, pointRadius, pointPaint);

                    labelPaint.setColor(Color.WHITE);
                    pointPaint.setColor(Color.WHITE);
                } else {
                    // Resets the label colour in case an earlier step left it yellow.
                    labelPaint.setColor(Color.WHITE);
                    canvas.drawText(lowTemps.get(i) + "°C", xPositions[i], xMarkLabelPosY + lowTempY, labelPaint);
                    lowPosY = xMarkLabelPosY + lowTempY;
                    canvas.drawCircle(xPositions[i], lowLabelPosY + lowTempY, pointRadius, pointPaint);
                }
                if (maxY < (int) (lowPosY + fontHeight)) {
                    maxY = (int) (lowPosY + fontHeight);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // Always draws five date and condition columns, padding missing dates with "-/-".
        int maxCount = Math.min(dates.size() < 5 ? 5 : dates.size(), xPositions.length);

        // With three dates, columns 3 and 4 show "-/-"; with seven, only the first five are drawn.
        for (int i = 0; i < maxCount; i++) {
            // When dates exist, today's column shows the fixed "今天" text in yellow instead of its
            // date.
            if (i == todayIndex) {
                if (dates.size() == 0){
                    labelPaint.setColor(Color.WHITE);
                    // The date row's y adds twice the pixels-per-degree value, so it shifts with
                    // the temperature scale; at 6 px per degree it sits 12 pixels lower.
                    canvas.drawText("-/-", xPositions[i], topPadding + fontHeight + oneHourSpacingTemp * 2, labelPaint);
                }else{
                    labelPaint.setColor(Color.YELLOW);
                    canvas.drawText("今天", xPositions[i], topPadding + fontHeight + oneHourSpacingTemp * 2, labelPaint);
                }
                labelPaint.setColor(Color.WHITE);
            } else {
                if(i>= dates.size()){
                    canvas.drawText("-/-", xPositions[i], topPadding + fontHeight + oneHourSpacingTemp * 2, labelPaint);
                }else{
                    labelPaint.setColor(Color.WHITE);
                    canvas.drawText(dates.get(i), xPositions[i], topPadding + fontHeight + oneHourSpacingTemp * 2, labelPaint);
                }
            }
            // Condition text sits six font heights below the top padding; columns without a
            // condition show "无数据".
            if(conditions != null && i<conditions.size())
            {
                if (i == todayIndex) {
                    bottomTextPaint.setColor(Color.YELLOW);
                    canvas.drawText(conditions.get(i), xPositions[i], topPadding + fontHeight * 6 + oneHourSpacingTemp * 2, bottomTextPaint);
                    bottomTextPaint.setColor(Color.WHITE);
                }else{
                    canvas.drawText(conditions.get(i), xPositions[i], topPadding + fontHeight * 6 + oneHourSpacingTemp * 2, bottomTextPaint);

                }

            }
            else
            {
                canvas.drawText("无数据", xPositions[i], topPadding + fontHeight * 6 + oneHourSpacingTemp * 2, bottomTextPaint);
            }

        }
    }
}
