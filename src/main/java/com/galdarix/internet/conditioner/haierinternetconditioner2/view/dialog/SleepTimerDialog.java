/*
 * Shows a dialog that pages through a device's sleep curves one at a time and draws the current
 * curve as a chart. show flattens the device's stored selections into the curves list, clamps
 * currentCurveIndex into range and calls refreshViews. The arrow buttons move that index and call
 * refreshViews again. refreshViews only sets arrow visibility and starts a GetSleepPointTask. That
 * task's onPostExecute fills the name, time and week texts and the chart, and marks the point the
 * server returns. setData replaces the list and goes back to the first curve.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Curve;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetSleepPointRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetSleepPointResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetSleepSelectResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SleepTimerUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.HorizontalScrollViewCustom;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.MoveLineSleepTimerDialogChart;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.DialogSleepTimerListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.app.AbsDialog;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;

import org.json.JSONException;

public class SleepTimerDialog extends AbsDialog implements
		android.view.View.OnClickListener {

	/**
	 * The activity passed in; its window manager supplies the screen metrics for the chart, and it
	 * is handed to toasts, the network task and the SleepTimerUtil helpers.
	 */
	private Activity activityContext;
	private LinearLayout linearLayout_sleepTimer_rootView;
	private TextView textView_dialog_sleepTimer_week;
	private TextView textView_dialog_sleepTimer_name;
	private TextView textView_dialog_sleepTimer_time;
	private ImageButton imageButton_dialog_sleepTimer_left;
	private ImageButton imageButton_dialog_sleepTimer_right;
	private MoveLineSleepTimerDialogChart moveLine_sleepTimerDetailDialog_chart;
	private HorizontalScrollViewCustom horizontalScrollViewCustom_sleepTimerDetailDialog_scroll;
	private DialogSleepTimerListener onToggleChangedListener;

	private String weekString;
	private String nameString;
	private String timeString;

	/**
	 * Zero-based page into curves; show and the arrow handlers keep it within 0..curveCount-1, and
	 * it keeps its value between shows.
	 */
	private int currentCurveIndex = 0;
	/**
	 * Number of pages; show and setData set it from curves.size(), and the right arrow and
	 * refreshViews compare against it.
	 */
	private int curveCount = 0;
	/**
	 * Curve whose page refreshViews last requested; GetSleepPointTask reads this field when its
	 * result arrives.
	 */
	private Curve currentCurve;

	/**
	 * Flat list of the curves from all selections, in selection order; the paging index points
	 * into this list.
	 */
	private ArrayList<Curve> curves;
	/**
	 * Per-selection results as returned by RunningDataUtil; each entry may hold its own list of
	 * curves.
	 */
	private ArrayList<GetSleepSelectResult.GetSleepSelectResultInfo> curveArrayList;

	public SleepTimerDialog(Activity context) {
		super(context, R.style.style_dialog_default);
		activityContext = context;
		this.setContentView(R.layout.dialog_sleep_timer);
	}

	@Override
	protected void initView() {

		linearLayout_sleepTimer_rootView = (LinearLayout) findViewById(R.id.linearLayout_sleepTimer_rootView);
		textView_dialog_sleepTimer_week = (TextView) findViewById(R.id.textView_dialog_sleepTimer_week);
		textView_dialog_sleepTimer_name = (TextView) findViewById(R.id.textView_dialog_sleepTimer_name);
		textView_dialog_sleepTimer_time = (TextView) findViewById(R.id.textView_dialog_sleepTimer_time);
		imageButton_dialog_sleepTimer_left = (ImageButton) findViewById(R.id.imageButton_dialog_sleepTimer_left);
		imageButton_dialog_sleepTimer_right = (ImageButton) findViewById(R.id.imageButton_dialog_sleepTimer_right);
		moveLine_sleepTimerDetailDialog_chart = (MoveLineSleepTimerDialogChart) findViewById(R.id.moveLine_sleepTimerDetailDialog_chart);
		horizontalScrollViewCustom_sleepTimerDetailDialog_scroll = (HorizontalScrollViewCustom) findViewById(R.id.horizontalScrollViewCustom_sleepTimerDetailDialog_scroll);
		
		// The chart is given the full display metrics of the activity's default display; scrolling
		// is then enabled and the scroll view is handed to the chart.
		DisplayMetrics dm = new DisplayMetrics();
		activityContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		moveLine_sleepTimerDetailDialog_chart.setWindowsWH(dm);
		horizontalScrollViewCustom_sleepTimerDetailDialog_scroll.setCanMove(true);
		moveLine_sleepTimerDetailDialog_chart.setScroll(horizontalScrollViewCustom_sleepTimerDetailDialog_scroll);
	}

	@Override
	protected void initData() {

		textView_dialog_sleepTimer_name.setText(nameString);
		textView_dialog_sleepTimer_time.setText(timeString);
		textView_dialog_sleepTimer_week.setText(weekString);
	}

	@Override
	protected void setListener() {
		imageButton_dialog_sleepTimer_right.setOnClickListener(this);
		imageButton_dialog_sleepTimer_left.setOnClickListener(this);
		linearLayout_sleepTimer_rootView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Tapping the root layout closes the dialog.
		case R.id.linearLayout_sleepTimer_rootView:
			dismiss();
			break;

		case R.id.imageButton_dialog_sleepTimer_left:
			// The arrows stop at the ends: left does nothing on page 0 and right does nothing on
			// the last page, so no request is sent for an index out of range.
			if (currentCurveIndex > 0) {
				currentCurveIndex--;
				refreshViews();
			}
			break;
		case R.id.imageButton_dialog_sleepTimer_right:
			if (currentCurveIndex < curveCount - 1) {
				currentCurveIndex++;
				refreshViews();
			}
			break;
		}
	}

	/**
	 * Only shows when not already showing. Flattens every non-null curve list of the device's
	 * selections into one list; with no curves at all, a toast is shown instead and the dialog
	 * stays hidden. The index is not reset here, so a later show keeps the previous page unless
	 * setData ran or that page no longer exists, in which case the last curve is shown.
	 */
	public void show(String deviceid) {
		if (!isShowing()) {

			boolean haveData = false;

			curveArrayList = RunningDataUtil.getSelectCurveArrayList(deviceid);

			if (curveArrayList != null) {

				curves = new ArrayList<Curve>();

				for (GetSleepSelectResult.GetSleepSelectResultInfo getSleepSelectResultInfo : curveArrayList) {

					if (getSleepSelectResultInfo != null
							&& getSleepSelectResultInfo.curve != null) {
						curves.addAll(getSleepSelectResultInfo.curve);
					}
				}

				if (curves.size() > 0) {

					curveCount = curves.size();
					// Clamp: if an earlier show left the index at 4 and the device now has 3
					// curves, the index becomes 2, the last page.
					if (currentCurveIndex >= curveCount) {
						currentCurveIndex = curveCount - 1;
					}

					haveData = true;
					// The dialog is shown first. refreshViews only starts the request, so the
					// texts and chart change later, when the task completes.
					super.show();
					refreshViews();
				}
			}

			if (!haveData) {
				ToastAlone.showToast(activityContext,
						R.string.string_toast_noSleepTimerGet,
						Toast.LENGTH_SHORT);
			}

		}
	}

	public DialogSleepTimerListener getOnToggleChangedListener() {
		return onToggleChangedListener;
	}

	public void setOnToggleChangedListener(
			DialogSleepTimerListener onToggleChangedListener) {
		this.onToggleChangedListener = onToggleChangedListener;
	}

	//刷新视图
	public void refreshViews() {

		// Each arrow hides at its own end; with curveCount 1, index 0 hides both arrows.
		if (currentCurveIndex == 0) {
			imageButton_dialog_sleepTimer_left.setVisibility(View.INVISIBLE);
		} else {
			imageButton_dialog_sleepTimer_left.setVisibility(View.VISIBLE);
		}

		if (currentCurveIndex == curveCount - 1) {
			imageButton_dialog_sleepTimer_right.setVisibility(View.INVISIBLE);
		} else {
			imageButton_dialog_sleepTimer_right.setVisibility(View.VISIBLE);

		}

		// Guards against a null list or an index out of range. For example, setData with an empty
		// list gives curveCount 0 and index 0, so no request is made.
		if (curves != null && currentCurveIndex >= 0
				&& currentCurveIndex < curves.size()) {

			currentCurve = curves.get(currentCurveIndex);

			if (currentCurve != null) {
				// Each page change sends a new request keyed by the id of the current curve.
				GetSleepPointRequest request=new GetSleepPointRequest(new GetSleepPointRequest.GetSleepPointDataBean(currentCurve.id));
				new GetSleepPointTask(activityContext).execute(request);

			}
		}
	}
	
	//接口调用，获取当前曲线的睡眠点并刷新显示
	protected class GetSleepPointTask extends HaierAirAsyncTask<GetSleepPointRequest, String, GetSleepPointResult>
	{
		
		/**
		 * Used to build the base task and to obtain the network library instance.
		 */
		private Activity activity;
		public GetSleepPointTask(Activity activity)
		{
			super(activity);
			this.activity=activity;
		}
		
		@Override
		protected GetSleepPointResult doInBackground(
				GetSleepPointRequest... params) {
			// Stays null when no request is passed or when any of the three caught exceptions
			// occurs. onPostExecute then leaves the split index at 0.
			GetSleepPointResult result=null;
			
			if(params!=null&&params.length>0)
			{
				
				try {
					// Only the first request is sent, with the application's user id; any extra
					// params are ignored.
					result = HaierAirNetLib.getInstance(activity).getSleepPoint(params[0], HaierApplication.getIntenst().getUserId_2());
				} catch (HttpRequestException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (HaierNetException e) {
				}
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(GetSleepPointResult result) {
			super.onPostExecute(result);
			
			// Position of the marked point within the curve. It stays 0 unless the server reports
			// ERROR_OK with a non-empty point that matches a time in the curve data.
			int pointIndex=0;
			
			if(result!=null&&result.get_sleep_point_result!=null)
			{
				if("ERROR_OK".equals(result.get_sleep_point_result.error))
				{
					String pointString=result.get_sleep_point_result.point;
					
					if(!TextUtils.isEmpty(pointString))
					{
						if(currentCurve!=null&&currentCurve.data!=null)
						{
							// Curve data is read as comma-separated pairs, and only the even
							// positions are compared with the point. For data "t0,v0,t1,v1,t2,v2"
							// and point "t1", the match is at i = 2, which gives pointIndex 1.
							String[] timeStrings=currentCurve.data.split(",");
							
							if(timeStrings!=null)
							{
								int count=timeStrings.length;
								
								String timeString="";
								for(int i=0;i<count;i=i+2)
								{
									timeString=timeStrings[i];
									if(pointString.equals(timeString))
									{
										pointIndex=i/2;
										break;
									}
								}
								
							}
							
						}
						
					}
				}
			}
			
			// The texts and chart are filled from currentCurve as it stands when the result
			// arrives, whatever the result was.
			textView_dialog_sleepTimer_name.setText(currentCurve.name);
			
			textView_dialog_sleepTimer_time.setText(
					SleepTimerUtil.getTimeFromData(currentCurve.data,
							" - "));
					textView_dialog_sleepTimer_week
					.setText(SleepTimerUtil.getWeekStringInfo(
							activityContext, currentCurve.week));
					moveLine_sleepTimerDetailDialog_chart
					.setData(SleepTimerUtil.createTemperatureListFromData(
									activityContext, currentCurve.data));
			// The split index is set after the data, and refresh then redraws the chart.
			moveLine_sleepTimerDetailDialog_chart.setSplitXIndex(pointIndex);
			moveLine_sleepTimerDetailDialog_chart.refresh();
		}

	}

	//设置数据
	public void setData(ArrayList<Curve> curves) {
		// Stores the list as given, without flattening. A null list leaves curveCount and the
		// index unchanged and makes no refresh. A non-null list resets to page 0 and requests that
		// page.
		this.curves = curves;
		
		if (curves != null) {

			this.curveCount = curves.size();
			this.currentCurveIndex = 0;
			refreshViews();
		}
	}

}
