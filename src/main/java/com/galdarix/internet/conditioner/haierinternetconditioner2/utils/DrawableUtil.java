/*
 * Loads a drawable resource and sets its bounds to half of its bitmap's pixel size, treated as
 * dips and converted to pixels.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.iss.utils.DimensionPixelUtil;
import com.iss.utils.ImageUtils;

public class DrawableUtil {

	/**
	 * 获取已设置好边距的Drawable
	 */
	public static Drawable getBoundsDrawable(Context context , int resId)
			{

		Drawable ds = ImageUtils.readDrawable(context, resId);
		
		if(ds != null){
			// The cast requires the resource to load as a BitmapDrawable.
			Bitmap bitmap = ((BitmapDrawable)ds).getBitmap();
			
			// For a 200 by 100 bitmap this gives 100 by 50 dips before conversion.
			int widths = bitmap.getWidth() / 2;
			int heights = bitmap.getHeight() / 2;
			
			ds.setBounds(0, 0,
					(int)DimensionPixelUtil.dip2px(context, widths),
					(int)DimensionPixelUtil.dip2px(context, heights));
		}
		
		return ds;
	}
}
