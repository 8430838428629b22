package com.talderel.www.uHomeBBS.view;

import android.app.Activity;
import android.widget.Toast;

/**
 * 统一 toast 只显示一个toast 的 util类
 */
public class ToastAlone {
	/**
	 * toast
	 */
	private static Toast mToast = null;

	private ToastAlone() {
	}

	/**
	 * 显示一个toast
	 * 
	 * @param ctx
	 *            环境参数
	 * @param stringid
	 *            要显示的字符串在 string.xml中的id
	 * @param lastTime
	 *            toast显示的时间
	 */
	public static void showToast(Activity ctx, final int stringid, final int lastTime) {
		// The toast is always created and updated on the UI thread, so callers may be on any
		// thread.
		ctx.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The first caller's activity and duration fix the shared toast; later calls only
				// change the text, and lastTime is then ignored.
				if (mToast == null) {
					mToast = Toast.makeText(ctx, stringid, lastTime);
				}
				// Reusing one toast replaces the text now showing instead of queuing another
				// toast.
				mToast.setText(stringid);
				mToast.show();
			}
		});
	}

	/**
	 * 显示一个toast
	 * 
	 * @param ctx
	 *            环境参数
	 * @param tips
	 *            要显示的字符串
	 * @param lastTime
	 *            toast显示的时间
	 */
	public static void showToast(Activity ctx, final String tips, final int lastTime) {
		ctx.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mToast == null) {
					mToast = Toast.makeText(ctx, tips, lastTime);
				}
				mToast.setText(tips);
				mToast.show();
			}
		});
	}

	/**
	 * 显示一个toast
	 * 
	 * @param ctx
	 *            环境参数
	 * @param gravity
	 *            toast显示的位置
	 * @param stringid
	 *            要显示的字符串在 string.xml中的id
	 * @param lastTime
	 *            toast显示的时间
	 */
	public static void showToast(Activity ctx, final int gravity, final int stringid, final int lastTime) {
		ctx.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mToast == null) {
					mToast = Toast.makeText(ctx, stringid, lastTime);
				}
				mToast.setText(stringid);
				// The gravity set here remains on the shared toast, so later calls without a
				// gravity still use it.
				mToast.setGravity(gravity, 0, 0);
				mToast.show();
			}
		});
	}

	/**
	 * 显示一个toast
	 * 
	 * @param ctx
	 *            环境参数
	 * @param gravity
	 *            toast显示的位置
	 * @param text
	 *            要显示的字符串
	 * @param lastTime
	 *            toast显示的时间
	 */
	public static void showToast(Activity ctx, final int gravity, final String text, final int lastTime) {
		ctx.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mToast == null) {
					mToast = Toast.makeText(ctx, text, lastTime);
				}
				mToast.setText(text);
				mToast.setGravity(gravity, 0, 0);
				mToast.show();
			}
		});
	}
}
