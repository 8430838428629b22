/*
 * Shows a one-wheel picker of county names for a chosen city. The constructor inflates the layout,
 * sizes the window and looks up views. It then starts a background load that reads city rows from
 * the database and keeps those whose areaid begins with 101. When the load ends, getNamecn keeps
 * the rows whose districtcn equals the string given through getCitycnString and puts their namecn
 * values on the wheel. That string may arrive before or after the load; either way the wheel ends
 * filtered by the latest one, and getAddress reads the name under the current item.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.RepairsContactActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.TCity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.iss.R;

import java.util.ArrayList;

public class CountyWhellViewDialog extends Dialog implements View.OnClickListener,
		RepairsContactActivity.toCountyDialog {

	private Activity mContext;
	private ViewGroup layout_root;
	private WheelViewItotem wheelView_view1;
	private HoursAdapter addressAdapter;
	/**
	 * Names now on the wheel, empty until the first filter runs. Each filter replaces the list
	 * rather than changing it, so this list and addressAdapter always match.
	 */
	private ArrayList<String> addressAs = new ArrayList<String>();
	public Button button_cancel, button_ok;
	private String getcitycn;
	/**
	 * Rows kept by the background load. It stays null until the load finishes, which is how
	 * getCitycnString tells whether it can filter at once.
	 */
	private ArrayList<TCity> loadedCitys;

	public CountyWhellViewDialog(Activity context) {
		super(context, R.style.dialog_menu);
		mContext = context;
		setContentView(com.talderel.www.uHomeHaierGoodAir.R.layout.dialog_repairs_contact_select_address);
		setProperty();
		initView();
		initData();
		setListener();
	}

	private void initView() {
		layout_root = (ViewGroup) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.layout_root);
		wheelView_view1 = (WheelViewItotem) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheelView_view1);

		button_cancel = (Button) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheel_button_cancel);
		button_ok = (Button) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheel_button_ok);
	}

	private void initData() {

		// Filled on the worker thread and returned as the task result, so onPostExecute receives
		// this same list.
		final ArrayList<TCity> addressList = new ArrayList<TCity>();

		new HaierAirAsyncTask<Context, Integer, ArrayList<TCity>>(mContext) {
			@Override
			protected ArrayList<TCity> doInBackground(Context... params) {
				ArrayList<TCity> lcityArrayList = HaierAirDBUtil
						.getCitys(params[0]);
				for (int i = 0; i < lcityArrayList.size(); i++) {
					TCity tCity = lcityArrayList.get(i);
					// Only the first three characters of areaid are compared against 101.
					if (tCity.areaid.substring(0, 3).equals("101")) {
						addressList.add(tCity);
					}
				}
				return addressList;
			}

			@Override
			protected void onPostExecute(ArrayList<TCity> result) {
				super.onPostExecute(result);
				// Runs on the UI thread once loading ends. It filters with whatever getcitycn
				// holds at that moment; a later getCitycnString call filters the kept rows again.
				loadedCitys = result;
				CountyWhellViewDialog.this.getNamecn(result);

			}
		}.execute(mContext);

	}

	private void setListener() {
		layout_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	public String getAddress() {

		// Indexes the list the current adapter was built from, so the returned name is the one
		// shown under the wheel's current item.
		String provcnString = addressAs.get(wheelView_view1.getCurrentItem());

		return provcnString;
	}

	@SuppressWarnings("deprecation")
	private void setProperty() {
		Window window = getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		p.height = (int) (d.getHeight() * 1f);
		p.width = (int) (d.getWidth() * 1f);
		window.setAttributes(p);
	}

	@Override
	public void onClick(View v) {

	}

	public void getNamecn(ArrayList<TCity> result) {
		ArrayList<TCity> tCounties = new ArrayList<TCity>();
		for (int i = 0; i < result.size(); i++) {
			// String.equals returns false for a null argument, so while getcitycn is unset no row
			// matches and the wheel gets an empty list.
			if (result.get(i).districtcn.toString().equals(getcitycn)) {

				tCounties.add(result.get(i));
			}
		}

		ArrayList<String> countyList = new ArrayList<String>();
		for (int j = 0; j < tCounties.size(); j++) {
			countyList.add(tCounties.get(j).namecn.toString());
		}
		addressAs = countyList;
		// A new adapter over the new list is set, so the earlier list and adapter are left as they
		// were.
		addressAdapter = new HoursAdapter(mContext, addressAs);

		wheelView_view1.setViewAdapter(addressAdapter);

	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void getCitycnString(String info) {
		// The filter is stored first, so a load still running picks it up in onPostExecute.
		this.getcitycn = info;
		if (loadedCitys != null) {
			getNamecn(loadedCitys);
		}
	}

}
