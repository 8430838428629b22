/*
 * Lists stored information messages and opens one in the detail screen when it is tapped. initData
 * creates the adapter and calls loadData. loadData reads the rows from HaierAirDBUtil on a
 * background task, keeps those whose isDelede is "1", reformats their time and gives the list to
 * the adapter. onRestart runs loadData again, so a message deleted in the detail screen is gone
 * when the user comes back. The right title text switches the adapter between edit mode and normal
 * mode.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.InformationAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.InformationDBBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 信息中心页面
 *
 */
public class InformationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	public static final String INTENT_DELETE_ID = "intent_delete_id";

	/**
	 * 信息列表
	 */
	private ListView listview_information;

	/**
	 * 信息适配器
	 */
	private InformationAdapter inFormationAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
	}

	/**
	 * Starts the page under the same name that onPause ends, and counts one page view each time
	 * the screen resumes.
	 */
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this,"信息");
		MobclickAgent.onEvent(this, "info_pv_count");
	}

	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this,"信息");
	}

	/**
	 * Takes the tapped row's bean from the adapter and passes it to InformationDitalActivity as
	 * the "msgInfo" extra; nothing happens if the adapter or the row is null.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (inFormationAdapter != null) {
			InformationDBBean informationDBBean = inFormationAdapter.getItem(position);
			if (informationDBBean != null) {
				Intent intent_dital = new Intent(this, InformationDitalActivity.class);
				// With no history, the detail screen leaves the back stack as soon as the user
				// navigates away from it.
				intent_dital.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent_dital.putExtra("msgInfo", informationDBBean);
				startActivity(intent_dital);
			}
		}

	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText))
				.setText(R.string.string_information_information);
		findViewById(R.id.imageButton_backTitle_back).setOnClickListener(this);
		textView_backTitle_rightText = (TextView) findViewById(R.id.textView_backTitle_rightText);
		textView_backTitle_rightText.setText(R.string.string_information_edit);
		listview_information = (ListView) findViewById(R.id.listview_information);
	}

	/**
	 * Uses listview_information, which initView sets. loadData skips its work while the adapter is
	 * null, so the adapter must exist before the load starts.
	 */
	@Override
	protected void initData() {
		inFormationAdapter = new InformationAdapter(this);
		listview_information.setAdapter(inFormationAdapter);
		loadData();

	}

	@Override
	protected void setListener() {
		listview_information.setOnItemClickListener(this);
	}

	private TextView textView_backTitle_rightText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageButton_backTitle_back:
				finish();
				break;
			case R.id.textView_backTitle_rightText:
				if (inFormationAdapter != null)
					infomationStatus();
				break;
		}

	}

	/**
	 * 信息编辑/不是被编辑
	 */
	public void infomationStatus() {

		// Flips the adapter's edit flag and changes the right title text to match the new mode.
		if (inFormationAdapter != null) {
			if (inFormationAdapter.isEdit()) {
				inFormationAdapter.setEdit(false);
				textView_backTitle_rightText
						.setText(R.string.string_information_edit);
			} else {
				inFormationAdapter.setEdit(true);
				textView_backTitle_rightText
						.setText(R.string.string_settings_timer_success);
			}
		}

	}


	/**
	 * Reloads whenever the screen returns from being stopped, which picks up changes made
	 * elsewhere, such as a deletion in the detail screen.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadData();
	}

	private void loadData() {
		if (inFormationAdapter != null) {
			new HaierAirAsyncTask<Void, Void, List<InformationDBBean>>(this) {

				@Override
				protected List<InformationDBBean> doInBackground(Void... params) {
					List<InformationDBBean> informationDBBeans = new ArrayList<InformationDBBean>();
					List<InformationDBBean> dbBeans = HaierAirDBUtil.getInformations(getApplicationContext());
					int beansize = dbBeans.size();
					// Stored times are parsed as a 14-digit string running from year to second.
					// They are then rewritten in the display pattern held in string resources.
					SimpleDateFormat parseDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
					SimpleDateFormat format = new SimpleDateFormat(getResources()
							.getString(R.string.string_information_simpledate_format));
					for (int k = 0; k < beansize; k++) {
						InformationDBBean bean = new InformationDBBean();

						bean = dbBeans.get(k);
						// Only rows whose isDelede is "1" are listed. The detail screen sets this
						// field to "2" on delete, so deleted rows drop out here; null beans are
						// also skipped.
						if (bean != null && ("1").equals(bean.isDelede)) {
							try {
								// A time that does not fit the pattern only prints the exception;
								// the row is still listed with its raw time text.
								bean.time = format.format(parseDateFormat.parse(bean.time));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							informationDBBeans.add(bean);
						}

					}
					return informationDBBeans;
				}

				@Override
				protected void onPostExecute(List<InformationDBBean> result) {
					super.onPostExecute(result);
					// Runs on the UI thread and replaces the adapter's whole list, so an empty
					// result clears the screen.
					if (result != null && inFormationAdapter != null) {
						inFormationAdapter.setListInformation(result);
					}
				}
			}.execute();
		}
	}
}
