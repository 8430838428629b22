/*
 * Hosts the chart. It inflates a layout holding the chart view, a side axis view, an x-axis unit
 * label, three legend rows and a hidden seek bar, then routes data and scroll position to those
 * children. setData picks the side axis scale from the first line's type, hands the whole chart
 * data to the chart view and fills one legend row per name, up to three. The seek bar maps its
 * 0–100 progress to a horizontal offset, scrolls the container and passes the same offset to the
 * chart view.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.AirBrokenLineBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.ChartDataBean;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;

public class AirLayoutView extends LinearLayout {

    private Context mContext = null;

    private LeftLineChartView mChartRight = null;

    private AirRectChartView mRectChartView = null;

    private LinearLayout mLayout = null;

    private LinearLayout mHorizontalScrollView = null;

    private TextView x_unit;

    private LinearLayout deviceOne;

    private LinearLayout deviceTwo;

    private LinearLayout deviceThree;

    private TextView deviceNameOne;

    private TextView deviceNameTwo;

    private TextView deviceNameThree;

    private ArrayList<LinearLayout> layoutData = null;

    private ArrayList<TextView> viewData = null;

    private int mContentLength;

    /**
     * ScrollView滑动进度条
     */
    private SeekBar mSeekBar = null;

    public AirLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // Created before init because init fills both lists in the same order. Index i in
        // layoutData and viewData therefore always refers to the same legend row.
        layoutData = new ArrayList<LinearLayout>();
        // LinearLayout device_item
        viewData = new ArrayList<TextView>();
        // TextView device_item_name
        init();
    }

    /**
     * 绘制y轴的高度
     */
    int mChartViewHeight = 0;

    private void init() {
        // With a non-null root and no attach flag, inflate attaches the layout to this view and
        // returns this view. mLayout is therefore this AirLayoutView, and findViewById searches
        // the inflated children.
        mLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_normal_chart, this);

        // Read from resources here; other code in this class does not use it.
        mChartViewHeight = mContext.getResources().getDimensionPixelSize(R.dimen.chart_view_height);

        mRectChartView = (AirRectChartView) mLayout.findViewById(R.id.chartView);
        mChartRight = (LeftLineChartView) mLayout.findViewById(R.id.chart_right);

        mHorizontalScrollView = (LinearLayout) mLayout.findViewById(R.id.horizontalScrollView);

        x_unit = (TextView) mLayout.findViewById(R.id.x_unit);//x轴的时间单位

        deviceOne = (LinearLayout) mLayout.findViewById(R.id.device_one);
        deviceTwo = (LinearLayout) mLayout.findViewById(R.id.device_two);
        deviceThree = (LinearLayout) mLayout.findViewById(R.id.device_three);
        layoutData.add(deviceOne);
        layoutData.add(deviceTwo);
        layoutData.add(deviceThree);

        deviceNameOne = (TextView) mLayout.findViewById(R.id.device_one_name);
        deviceNameTwo = (TextView) mLayout.findViewById(R.id.device_two_name);
        deviceNameThree = (TextView) mLayout.findViewById(R.id.device_three_name);
        viewData.add(deviceNameOne);
        viewData.add(deviceNameTwo);
        viewData.add(deviceNameThree);

        mSeekBar = (SeekBar) mLayout.findViewById(R.id.mSeekBar);
        // Hidden at start-up.
        mSeekBar.setVisibility(GONE);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress onto the scrollable distance, which is content length minus
                // visible width. Example: content 2000 px, container 800 px, progress 50 gives
                // (2000-800)*50/100 = 600.
                int x = (int) ((mContentLength - mHorizontalScrollView.getWidth()) * progress / 100f);
                mHorizontalScrollView.scrollTo(x, mHorizontalScrollView.getHeight());
                // Passes the same offset to the chart view, which uses it to clamp the touch ruler
                // to the visible window and to choose the side of its value box.
                setScrollTo(x);

            }
        });
    }

    /**
     * 设置折线图数据
     */
    public void setData(ChartDataBean chartData, ArrayList<String> nameList) {

        if (chartData != null) {
            ArrayList<AirBrokenLineBean> lines = chartData.getLines();

            // The side axis is shown only when at least one line exists, and its scale comes from
            // the first line's type alone. INVISIBLE keeps its space in the layout, so the chart
            // does not shift sideways.
            if (lines.size() > 0) {
                mChartRight.setVisibility(VISIBLE);
                int lineType = lines.get(0).getLineType();
                mChartRight.setData(lineType);
            } else {
                mChartRight.setVisibility(INVISIBLE);
            }

            mRectChartView.setData(chartData);

            // Only three legend rows exist, so names past the third are ignored. Rows beyond
            // nameList's size keep whatever visibility they already had.
            for (int i = 0; i < nameList.size(); i++) {
                if (i >= 3) return;
                layoutData.get(i).setVisibility(VISIBLE);
                viewData.get(i).setText(nameList.get(i).toString());
            }
        }
    }

    /**
     * Forwards the offset without redrawing. The chart view applies it on its next touch redraw.
     */
    public void setScrollTo(int x) {
        mRectChartView.setScrollTo(x);
    }

}
