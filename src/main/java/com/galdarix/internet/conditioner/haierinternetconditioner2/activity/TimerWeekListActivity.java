/*
 * Lets the user pick weekdays for a timer from a list built from the week-name string array, and
 * hands the choice back to the caller as an activity result. initData fills the adapter and then
 * preselects rows from the "timerCycleDay" extra through getDay and getDayTag, while row taps go
 * straight to the adapter. On leaving by the title back button or the Back key, returnResult
 * returns both the adapter's selection text and the numeric codes that getDayCode derives from it.
 * initData needs initView to have run first, because it uses listView_weekList.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.TimerWeekListAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.LogUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.List;

public class TimerWeekListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView listView_weekList;
	private TimerWeekListAdapter weekListAdapter;
	/**
	 * Raw "timerCycleDay" extra as last read by getDay; it is null when the caller sent none.
	 */
	private String getDay;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weeklist);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_backTitle_back:
			returnResult();
			break;

		default:
			break;
		}
	};
	

	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "周定时列表");
	}
	
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "周定时列表");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isUsed = false;
		// Only the key-down of Back is consumed here, so the result is set before finishing; every
		// other key keeps the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			returnResult();
			isUsed = true;
		} else {
			isUsed = super.onKeyDown(keyCode, event);
		}

		return isUsed;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (weekListAdapter != null) {
			weekListAdapter.onItemClick(position);
		}
	}
	
	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_sleepTimer_selectWeek_title);
		listView_weekList=(ListView) findViewById(R.id.listView_weekList);
	}

	@Override
	protected void initData() {
		weekListAdapter = new TimerWeekListAdapter(this);

		String[] weekStrings = getResources().getStringArray(R.array.stringArray_weeks);
		List<String> wList = new ArrayList<String>();
		for (String wString : weekStrings) {
			wList.add(wString);
		}
		// All rows must be in the adapter before getDay runs, because getDay selects rows by
		// positions 0 to 6.
		weekListAdapter.addListBottom(wList);
		listView_weekList.setAdapter(weekListAdapter);
		getDay();
	}

	@Override
	protected void setListener() {
		listView_weekList.setOnItemClickListener(this);
	}
	
	/**
	 * If the adapter was never created, no result is set here, so unless one was set earlier the
	 * caller sees RESULT_CANCELED; the activity finishes either way.
	 */
	void returnResult() {
		if (weekListAdapter != null) {
			Intent result = new Intent();
			LogUtil.d("zxb", "   周期        天数："+weekListAdapter.getSelectInfoString());
			LogUtil.d("zxb", "   周期        天数："+getDayCode(weekListAdapter.getSelectInfoString()));
			result.putExtra("SelectDay", weekListAdapter.getSelectInfoString());
			result.putExtra("SelectDayCode", getDayCode(weekListAdapter.getSelectInfoString()));
			setResult(RESULT_OK, result);
		}
		finish();
	}
	
	/**
	 * Maps each comma-separated week name to its 1-based position in the week string array, and
	 * the repeat-every-day text to all seven codes, then joins the codes with commas. For example,
	 * if selectInfo holds the names at index 0 and 2 of the array, the result is "1,3". An empty
	 * selectInfo matches nothing and yields "". The array must hold at least seven entries, or the
	 * lookups throw.
	 */
	public String getDayCode(String selectInfo){
		String[] dayParts=selectInfo.split(",");
		// day is not reset inside the loop, so a part that matches nothing repeats the previous
		// code, or is skipped if it is the first part.
		String day=null;
		List<String> allDay=new ArrayList<String>();
		String[] weekStrings = getApplicationContext().getResources().getStringArray(R.array.stringArray_weeks);
		for(int i=0;i<dayParts.length;i++){
			if(weekStrings[0].equals(dayParts[i])){
				day="1";
			}
			if(weekStrings[1].equals(dayParts[i])){
				day="2";
			}
			if(weekStrings[2].equals(dayParts[i])){
				day="3";
			}
			if(weekStrings[3].equals(dayParts[i])){
				day="4";
			}
			if(weekStrings[4].equals(dayParts[i])){
				day="5";
			}
			if(weekStrings[5].equals(dayParts[i])){
				day="6";
			}
			if(weekStrings[6].equals(dayParts[i])){
				day="7";
			}
			if(getApplicationContext().getResources().getString(R.string.string_settings_timer_repeat_data).equals(dayParts[i])){
				day="1,2,3,4,5,6,7";
			}
			if(day!=null){
				allDay.add(day);
			}
		}
		StringBuffer infoBuffer = new StringBuffer();
		if(allDay.size()>0){
			for (int i = 0, n = allDay.size(); i < n; i++) {
				infoBuffer.append(allDay.get(i));
				if (i == n - 1) {
					break;
				}
				infoBuffer.append(",");
			}
		}
		
		return infoBuffer.toString();
	}
	
	/**
	 * Selects the rows for the caller's "timerCycleDay" codes by passing code minus one to the
	 * adapter's onItemClick, so "2,5" selects positions 1 and 4. Codes outside 1 to 7 are ignored,
	 * and a code listed twice calls onItemClick twice.
	 */
	public void getDay(){
		Intent intent_getday=getIntent();
		List<String> daylist=new ArrayList<String>();
		getDay=intent_getday.getStringExtra("timerCycleDay");
		daylist=getDayTag(getDay);
		if (weekListAdapter != null&&daylist!=null&&daylist.size()>0) {
			for(int i=0,daysize=daylist.size();i<daysize;i++){
				if(daylist.get(i).equals("1"))
					weekListAdapter.onItemClick(0);
				if(daylist.get(i).equals("2"))
					weekListAdapter.onItemClick(1);
				if(daylist.get(i).equals("3"))
					weekListAdapter.onItemClick(2);
				if(daylist.get(i).equals("4"))
					weekListAdapter.onItemClick(3);
				if(daylist.get(i).equals("5"))
					weekListAdapter.onItemClick(4);
				if(daylist.get(i).equals("6"))
					weekListAdapter.onItemClick(5);
				if(daylist.get(i).equals("7"))
					weekListAdapter.onItemClick(6);
			}
		}
	}
		
	/**
	 * Splits a comma-separated string into its parts unchanged. Null or empty input gives an empty
	 * list, never null.
	 */
	public List<String> getDayTag(String dayCount) {
		List<String> dayList = new ArrayList<String>();
		if (!TextUtils.isEmpty(dayCount)) {
			String[] dayParts = dayCount.split(",");
			for (int i = 0, strlength = dayParts.length; i < strlength;i++) {
				dayList.add(dayParts[i]);
			}
			return dayList;
		}
		return dayList;
	}


}
