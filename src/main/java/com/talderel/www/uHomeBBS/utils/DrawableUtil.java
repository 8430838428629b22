/*
 * Loads a drawable resource and sets its bounds from half its bitmap's pixel size, passed through
 * dip2px.
 */
package com.talderel.www.uHomeBBS.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 对drawable的相关操作
 */
public class DrawableUtil {
	/**
	 * 获取设置了区域的drawable
	 * @return 成功时返回drawable,失败时返回null
	 */
	public static Drawable getBoundsDrawable(Context context,int resid) {
		Drawable drawable = ImageUtils.readDrawable(context, resid);
		if(drawable != null){
			// The cast requires the resource to be a BitmapDrawable. For a 200x100 bitmap, w=100
			// and h=50 go to dip2px. A null drawable is returned without bounds.
			Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
			int w = bitmap.getWidth()/2;
			int h = bitmap.getHeight()/2;
			
			drawable.setBounds(0, 0, (int)DimensionPixelUtil.dip2px(context,w), (int)DimensionPixelUtil.dip2px(context,h));
		}
		return drawable;
	}
}
