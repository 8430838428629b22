/*
 * Static helpers that show one shared custom toast, centred, for a resource id or a string. The
 * public show overloads pass a duration of 2000 through showWithDuration and showWithGravity to
 * showOnUiThread, which moves the work to the activity's UI thread. createToast then builds or
 * reuses the static toast, but only when the activity is the top activity of the front task.
 * cancel hides that shared toast.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.ServiceUtils;

import java.util.List;

public class ToastUtils {
	/**
	 * Protected constructor; all behaviour is reached through static methods.
	 */
	protected ToastUtils() {
	}

	private static Toast toast = null;

	/**
	 * 显示 Toast 消息
	 *
	 * @param activity
	 * @param resId
	 */
	public static void show(Activity activity, int resId) {
		showWithDuration(activity, resId, 2000);
	}

	/**
	 * 显示 Toast 消息
	 *
	 * @param activity
	 * @param message
	 */
	public static void show(Activity activity, String message) {
		showWithDuration(activity, message, 2000);
	}

	/**
	 * 根据指定时间长度显示 Toast 消息
	 *
	 * @param activity
	 * @param resId
	 * @param duration
	 */
	private static void showWithDuration(Activity activity, int resId,
			int duration) {
		showWithGravity(activity, Gravity.CENTER, resId, duration);
	}

	/**
	 * 根据指定时间长度显示 Toast 消息
	 *
	 * @param activity
	 * @param message
	 * @param duration
	 */
	private static void showWithDuration(Activity activity, String message,
			int duration) {
		showOnUiThread(activity, Gravity.CENTER, message, duration);
	}

	/**
	 * 根据指定显示起始位置显示 Toast 消息
	 *
	 * @param activity
	 * @param resId
	 * @param duration
	 */
	private static void showWithGravity(Activity activity, int gravity,
			int resId, int duration) {
		if (activity != null) {
			// The resource string is looked up on the caller's thread; a null activity shows
			// nothing.
			String message = activity.getResources().getString(resId);
			showOnUiThread(activity, gravity, message, duration);
		}
	}

	/**
	 * 根据指定显示起始位置显示 Toast 消息
	 *
	 * @param activity
	 * @param message
	 * @param duration
	 */
	private static void showOnUiThread(final Activity activity,
			final int gravity, final String message, final int duration) {
		// For a null activity, or while the app is not in the foreground, nothing is posted and no
		// toast appears.
		if (activity != null && ServiceUtils.isAppForeground(activity)) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						Toast toast = createToast(activity, gravity, message,
								duration);
						if (toast != null) {
							toast.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 创建 Toast
	 */
	private static Toast createToast(Activity activity, int gravity,
			String message, int duration) {
		Toast result = null;
		// A toast is returned only when this activity's class name matches the top activity
		// reported by ActivityManager; otherwise the result is null and nothing is shown.
		if (isTopActivity(activity, activity.getClass().getName())) {
			// The toast is made once with the application context; later calls only change text
			// and gravity, so the duration from the first call stays.
			if (toast == null) {
				toast = Toast.makeText(activity.getApplicationContext(),
						message, duration);
				View toastLayout = LayoutInflater
						.from(activity.getApplicationContext()).inflate(
								R.layout.toast_layout, null);
				toast.setView(toastLayout);
			}
			toast.setText(message);
			// A value of -1 keeps the gravity already on the toast; every caller in this class
			// passes Gravity.CENTER.
			if (gravity != -1) {
				toast.setGravity(gravity, 0, 0);
			}
			result = toast;
		}
		return result;
	}

	/**
	 * 检测需要显示Toast界面是否在最顶端
	 *
	 * @param className
	 * @return
	 */
	private static boolean isTopActivity(Context context, String className) {
		if (context != null && (!TextUtils.isEmpty(className))) {
			ActivityManager am = (ActivityManager) context
					.getApplicationContext().getSystemService(
							Context.ACTIVITY_SERVICE);
			// Asks for at most one running task, the front one, and compares the class name of its
			// top activity.
			List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
			if ((taskList != null) && (taskList.size() > 0)
					&& (className.equals(taskList.get(0).topActivity
							.getClassName()))) {
				return true;
			}
		}
		return false;
	}

	public static void cancel() {
		// Cancels only if a toast was ever created; the instance is kept for reuse afterwards.
		if (toast != null) {
			toast.cancel();
		}
	}
}
