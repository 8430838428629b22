/*
 * A compound chart panel: init inflates view_chart into this layout and looks up a bar chart, a
 * line chart, a horizontal scroller, an x-unit label and a hidden seek bar. setData sizes the
 * scrollable content at one x_unit_width per label and hands the data to both charts. The seek
 * bar's listener turns its 0-100 progress into a scroll offset for both the scroller and the bar
 * chart. Only the XML constructor exists.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.BrokenLineBean;
import com.talderel.www.uHomeHaierGoodAir.R;

public class LayoutView extends LinearLayout{
	private Context mContext = null;
	private LeftLineChartView mChartRight = null;
	private RectChartView mRectChartView = null;
	private LinearLayout mLayout = null;
	private HorizontalScrollView mHorizontalScrollView = null;
	private TextView x_unit;
	private SeekBar mSeekBar = null;
	
	public LayoutView(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext = context;
		init();
		
	}
	
	int mChartViewHeight = 0 ;
	private int mContentLength;
	private void init(){
		mLayout =(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_chart, this);
		mChartViewHeight = mContext.getResources().getDimensionPixelSize(R.dimen.chart_view_height);
		mRectChartView = (RectChartView)mLayout.findViewById(R.id.chartView);
		mChartRight = (LeftLineChartView)mLayout.findViewById(R.id.chart_right);
		mHorizontalScrollView  = (HorizontalScrollView)mLayout.findViewById(R.id.horizontalScrollView);
		x_unit = (TextView)mLayout.findViewById(R.id.x_unit);
		mSeekBar =  (SeekBar)mLayout.findViewById(R.id.mSeekBar);
		mSeekBar.setVisibility(GONE);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Maps progress onto the scrollable range. For example, 1000px of content in a
				// 400px scroller at progress 50 gives 300; before setData mContentLength is 0, so
				// the offset is zero or negative.
				int scrollX = (int) ( (mContentLength - mHorizontalScrollView.getWidth()) * progress / 100.0f);
				mHorizontalScrollView.scrollTo(scrollX, mHorizontalScrollView.getHeight());
				// The same offset goes to the bar chart through setScrollTo.
				setScrollTo(scrollX);
			}
		});
	}
	
	public void setData(BrokenLineBean LineBean , int timeType){
		// A null bean is ignored and the previous data stays; timeType 1 shows the x-unit label,
		// and any other value hides it.
		if(null != LineBean){
			mContentLength = getResources().getDimensionPixelSize(R.dimen.x_unit_width) * LineBean.labels.length;
			mChartRight.setVisibility(VISIBLE);
			mChartRight.setData(LineBean.lineType);
			if(timeType ==  1){
				x_unit.setVisibility(VISIBLE);
			}else{
				x_unit.setVisibility(GONE);
			}
			mRectChartView.setData(LineBean);
		}
	}
	
	public void  setScrollTo(int l) {
		mRectChartView.setScrollTo(l);
		
	}
	

}
