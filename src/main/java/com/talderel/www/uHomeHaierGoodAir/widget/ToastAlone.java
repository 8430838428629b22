package com.talderel.www.uHomeHaierGoodAir.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.ServiceUtils;

/**
 * 
 * @ClassName: ToastAlone
 * @Description: 复用同一实例的 Toast
 */
public class ToastAlone {
	/**
	 * One static toast is shared by every call, so quick repeated calls update the same toast
	 * instead of stacking.
	 */
	private static Toast mToast = null;

	private ToastAlone() {
	}

	/**
	 * 默认时长2秒,Toast居中
	 *
	 * @param ctx      the ctx
	 * @param stringid the stringid
	 */
	public static void showToast(final Activity ctx, final int stringid) {
		// 2000 is passed as the Toast duration argument; Toast treats it as a length flag rather
		// than milliseconds.
		showToast(ctx, stringid, 2000);
	}


	/**
	 * 默认时长2秒,Toast居中
	 *
	 * @param ctx  上下文实例
	 * @param tips 显示文本
	 */
	public static void showToast(final Activity ctx, final String tips) {
		showToast(ctx, tips, 2000);
	}


	/**
	 * 指定时长,Toast居中
	 *
	 * @param ctx      the ctx
	 * @param stringid the stringid
	 * @param lastTime the last time
	 */
	public static void showToast(final Activity ctx, final int stringid, final int lastTime) {
		showToast(ctx, Gravity.CENTER, stringid, lastTime);
	}

	/**
	 * 指定时长,Toast居中
	 *
	 * @param ctx      上下文实例
	 * @param tips     显示文本
	 * @param lastTime 显示时长 单位ms
	 */

	public static void showToast(final Activity ctx, final String tips, final int lastTime) {
		showToast(ctx, Gravity.CENTER, tips, lastTime);
	}

	/**
	 * 指定位置显示
	 *
	 * @param ctx      the ctx
	 * @param gravity  静态常量 Gravity.*
	 * @param stringid the stringid
	 * @param lastTime the last time
	 */
	public static void showToast(Activity ctx, int gravity, int stringid, final int lastTime) {
		if (ctx == null) {
			return;
		}
		String text = ctx.getResources().getString(stringid);
		showToast(ctx, gravity, text, lastTime);
	}

	/**
	 * 指定位置显示
	 *
	 * @param ctx      上下文实例
	 * @param gravity  静态常量 Gravity.*
	 * @param lastTime 显示时长 单位ms
	 */
	public static void showToast(final Activity ctx, final int gravity, final String text, final int lastTime) {
		// Calls with a null activity or while the app is in the background are dropped without
		// showing anything.
		if (ctx == null || !ServiceUtils.isAppForeground(ctx)) {
			return;
		}
		// Runs on the activity's UI thread, so callers on worker threads are allowed.
		ctx.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (mToast == null) {
						// The activity and duration of the first call are kept by the shared
						// toast; later calls change only text and gravity.
						mToast = Toast.makeText(ctx, text, lastTime);
						View showContent = LayoutInflater.from(ctx).inflate(R.layout.toast_layout, null);

						mToast.setView(showContent);
					}

					mToast.setText(text);

					// 若gravity == -1，不进行setGravity操作，使用默认位置
					if (gravity != -1) {
						mToast.setGravity(gravity, 0, 0);
					}

					mToast.show();
				} catch (Exception e) {
				}
			}
		});

	}

}
