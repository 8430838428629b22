package com.talderel.www.uHomeBBS.utils;

import android.content.Context;

public class DimensionPixelUtil {

	/** dp 转 px */
	public static float dip2px(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
