/*
 * Shows plain strings as one text row each, with a trailing icon except when the owning
 * SelectCityActivity is at show mode 3. addListBottom keeps the given list as tempCities and,
 * outside the Chinese language, sorts that same list in place before passing it to the base
 * adapter. Because of this, getRealIndex and getRealItem see the sorted order as well.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SelectCityActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.DrawableUtil;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.Collections;

public class CityListAdapters2 extends HaierBaseAdapter<String> {

	private ArrayList<String> tempCities;
	private int showMode = 1;
	/**
	 * Held so createView can read currentShowMode while building rows; it also serves as the
	 * Context for the icon.
	 */
	SelectCityActivity selectCityActivity;

	public CityListAdapters2(SelectCityActivity context) {
		super(context);
		selectCityActivity = context;
	}

	/**
	 * 获取当前对应于未经排序的列表中的item
	 * @param postion 排序后（显示使用）的index
	 */
	public int getRealIndex(int postion) {
		if (tempCities != null) {
			String city = getItem(postion);
			// Equal strings resolve to the first occurrence, so duplicate names share one index;
			// the result is -1 when the name is absent.
			int index = tempCities.indexOf(city);
			return index;
		}
		return postion;
	}

	/**
	 * 获取未排序的列表中在position所对应的item
	 * @param postion 未排序列表的index
	 */
	public String getRealItem(int postion) {
		if (postion >= 0 && tempCities != null && tempCities.size() > postion)
			return tempCities.get(postion);
		return null;
	}

	public void addListBottom(ArrayList<String> list) {
		if (list != null) {
			tempCities = list;
			if (!Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst()
					.getLanguage())){
				// Natural String order, which is case-sensitive; under the Chinese language the
				// incoming order is kept.
				Collections.sort(tempCities);
			}
			super.addListBottom(tempCities);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View createView(int postion, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_city_list, null);

			holder = new Holder();
			holder.textView_cityName = (TextView) convertView
					.findViewById(R.id.textView_cityName);

			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		String city = getItem(postion);
		holder.textView_cityName.setText(city);

		// Reads the activity's currentShowMode, not this adapter's showMode field.
		if (selectCityActivity.currentShowMode == 3) {
			holder.textView_cityName.setCompoundDrawables(null, null, null, null);
		} else {
			// setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the drawable's
			// existing bounds, so the drawable comes from DrawableUtil.getBoundsDrawable.
			holder.textView_cityName
					.setCompoundDrawables(
							null,
							null,
							DrawableUtil
									.getBoundsDrawable(
											selectCityActivity,
											R.drawable.icon_general_to),
							null);
		}
		return convertView;
	}

	private class Holder {
		TextView textView_cityName;
	}

	public int getShowMode() {
		return showMode;
	}

	public void setShowMode(int showMode) {
		this.showMode = showMode;
	}

}
