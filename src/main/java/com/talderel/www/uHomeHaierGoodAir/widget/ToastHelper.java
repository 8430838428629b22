/*
 * Builder for a single shared toast with a custom layout. The setters chain on the helper, and
 * show posts the display to the main looper so it can be called from any thread. The static toast
 * is made once from toast_layout and then reused, with only its text and gravity refreshed on each
 * show. Nothing is shown while ServiceUtils reports the app as not in the foreground.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.ServiceUtils;

public class ToastHelper {

	/**
	 * Static, so every ToastHelper shares one toast; a new message replaces the text of the toast
	 * already on screen instead of stacking another.
	 */
	private static Toast toast = null;
	private String message = "";
	private int duration = 0;
	private int gravity = Gravity.CENTER;
	private Context context;
	private Handler handler;

	public ToastHelper(Context ctx, String message) {
		this.message = message;
		// The application context is stored, so the helper does not keep an activity reachable.
		this.context = ctx.getApplicationContext();
		handler = new Handler(Looper.getMainLooper());
	}

	public ToastHelper(Context ctx, String message, int duration) {
		this.duration = duration;
		this.message = message;
		this.context = ctx.getApplicationContext();
		handler = new Handler(Looper.getMainLooper());
	}

	public ToastHelper setMessage(String message) {
		this.message = message;
		return this;
	}

	public ToastHelper setMessageResId(int resId) {
		if (context != null) {
			this.message = context.getResources().getString(resId);
		}
		return this;
	}

	public ToastHelper setDuration(int duration) {
		this.duration = duration;
		return this;
	}

	public ToastHelper setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}

	public void show() {
		if (context != null && ServiceUtils.isAppForeground(context)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// The duration only counts when the toast is first created; later shows
						// keep that first duration.
						if (toast == null) {
							toast = Toast.makeText(context, message, duration);
							View toastLayout = LayoutInflater.from(context)
									.inflate(R.layout.toast_layout, null);
							toast.setView(toastLayout);
						}
						toast.setText(message);
						toast.setGravity(gravity, 0, 0);
						toast.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
