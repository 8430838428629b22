/*
 * Shows a list of cities as one text row each, and picks which name field to show from showMode
 * and the app language. addListBottom keeps the caller's list in tempCities as the unsorted
 * reference and gives the base adapter sorted copies, so display positions and reference positions
 * differ. getRealIndex maps a display position back to the reference list, and getRealItem reads
 * from it. The sort order follows the showMode in effect when addListBottom runs, because the
 * comparator is built from it at that moment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.TCity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.CityComparator;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityListAdapters extends HaierBaseAdapter<TCity> {

	private List<TCity> tempCities;
	/**
	 * Selects the field createView shows: 0 reads country/counen, 1 provcn/proven, 2
	 * districtcn/districten and 3 namecn/nameen, with the first of each pair used under the
	 * Chinese language; the default is 1.
	 */
	private int showMode = 1;

	public CityListAdapters(Context context) {
		super(context);
	}

	/**
	 * 获取当前对应于未经排序的列表中的item
	 * @param postion 排序后（显示使用）的index
	 */
	public int getRealIndex(int postion) {
		if (tempCities != null) {
			TCity city = getItem(postion);
			// indexOf compares with TCity's equals, and the displayed items are copies, so this
			// returns -1 when no element of tempCities equals the displayed copy.
			int index = tempCities.indexOf(city);
			return index;
		}
		return postion;
	}

	/**
	 * 获取未排序的列表中在position所对应的item
	 * @param postion 未排序列表的index
	 */
	public TCity getRealItem(int postion) {
		// Returns null rather than throwing for a negative or out-of-range index, or before any
		// addListBottom call.
		if (postion >= 0 && tempCities != null && tempCities.size() > postion)
			return tempCities.get(postion);
		return null;
	}

	@Override
	public void addListBottom(List<TCity> list) {
		if (list != null) {
			// The caller's list is stored as is and not copied, so later changes to it show
			// through getRealItem.
			tempCities = list;
			List<TCity> cities = new ArrayList<>();
			for (TCity city : list) {
				// Sorting copies leaves tempCities in its original order, which getRealIndex and
				// getRealItem depend on.
				TCity tCity = new TCity();
				tCity.copy(city);
				cities.add(tCity);
			}
			CityComparator comparator = new CityComparator(showMode);
			Collections.sort(cities, comparator);
			super.addListBottom(cities);
		}
	}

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
		TCity city = getItem(postion);
		if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst()
				.getLanguage())) {
			if (showMode == 0) {
				holder.textView_cityName.setText(city.country);
			}else if (showMode == 1) {
				holder.textView_cityName.setText(city.provcn);
			} else if (showMode == 2) {
				holder.textView_cityName.setText(city.districtcn);
			} else if (showMode == 3) {
				holder.textView_cityName.setText(city.namecn);
			}
		} else {
			if (showMode == 0) {
				holder.textView_cityName.setText(city.counen);
			}else if (showMode == 1) {
				holder.textView_cityName.setText(city.proven);
			} else if (showMode == 2) {
				holder.textView_cityName.setText(city.districten);
			} else if (showMode == 3) {
				holder.textView_cityName.setText(city.nameen);
			}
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
