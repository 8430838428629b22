/*
 * Orders cities by one English name field picked by the flag: empty names first, then any name
 * equal to china ignoring case, then the rest by first character only.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

import android.text.TextUtils;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.TCity;

import java.util.Comparator;

public class CityComparator implements Comparator<TCity> {

	private int flag = 3;

	public CityComparator(int flag) {
		super();
		this.flag = flag;
	}

	@Override
	public int compare(TCity o1, TCity o2) {

		// A null city compares equal to anything.
		if (o1 == null || o2 == null) {
			return 0;
		}

		String s1 = null;
		String s2 = null;

		// A flag outside 0 to 3 leaves both strings null, so every pair compares as equal.
		switch (flag) {
		case 0:
			s1 = o1.counen;
			s2 = o2.counen;
			break;
		case 1:
			s1 = o1.proven;
			s2 = o2.proven;
			break;
		case 2:
			s1 = o1.districten;
			s2 = o2.districten;
			break;
		case 3:
			s1 = o1.nameen;
			s2 = o2.nameen;
			break;
		}

		if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
			// Empty names sort before all others.
			if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
				return 0;
			}
			return TextUtils.isEmpty(s1) ? -1 : 1;
		}

		// Names of one character are ordered by that character like any other name.
		
		if("china".equalsIgnoreCase(s1)){
			return "china".equalsIgnoreCase(s2) ? 0 : -1;
		}
		
		if("china".equalsIgnoreCase(s2)){
			return 1;
		}
		
		// The comparison is case-sensitive, so Beijing and Baoding return 0 and keep their input
		// order under a stable sort.
		return s1.substring(0, 1).compareTo(s2.substring(0, 1));
	}
}
