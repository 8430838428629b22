/*
 * Lets the user pick weekdays and returns them to the caller under the same "_weeks" extra key it
 * was started with. initData builds the rows from the week-name string array and preselects the
 * days named in the incoming extra. Row taps are passed to the adapter, and both the title back
 * button and the Back key return the adapter's selection text before finishing. initData needs
 * initView to have run first, for listView_weekList.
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

import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.WeekListAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.List;

public class WeekListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView listView_weekList;
	private WeekListAdapter weekListAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weeklist);
	}
	
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "周列表");
	}
	
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "周列表");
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
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isUsed = false;
		// Only the key-down of Back is consumed, so the result is set before finishing.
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
		
		Intent intent_getDay=getIntent();
		
		// Expected as comma-separated 1-based day numbers, such as "1,3"; null or empty means
		// nothing is preselected.
		String weekString = intent_getDay.getStringExtra("_weeks");
		
		weekListAdapter = new WeekListAdapter(this);

		String[] weekStrings = getResources().getStringArray(R.array.stringArray_weeks);
		List<String> wList = new ArrayList<String>();
		for (String wString : weekStrings) {
			wList.add(wString);
		}
		weekListAdapter.addListBottom(wList);
		// Each number becomes a 0-based row, so "1,3" selects rows 0 and 2. Every part must parse
		// as an integer, or parseInt throws NumberFormatException. Rows are added first, so the
		// indexes refer to rows that already exist.
		if(!TextUtils.isEmpty(weekString)){
			String[] tempStrings = weekString.split(",");
			if (tempStrings != null) {
				for (String weekIndex : tempStrings) {
					int index = Integer.parseInt(weekIndex);
					weekListAdapter.addSelectedItems(index - 1);
				}
			}
		}

		listView_weekList.setAdapter(weekListAdapter);
		
	}

	@Override
	protected void setListener() {
		listView_weekList.setOnItemClickListener(this);
	}
	
	/**
	 * The result carries only the adapter's selection text. If the adapter is null, no result is
	 * set and the activity just finishes.
	 */
	void returnResult() {
		if (weekListAdapter != null) {
			Intent result = new Intent();
			result.putExtra("_weeks", weekListAdapter.getSelectInfoString());
			setResult(RESULT_OK, result);
		}
		finish();
	}
}
