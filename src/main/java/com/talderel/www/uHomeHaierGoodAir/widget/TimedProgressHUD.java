/*
 * A single shared progress HUD that closes itself after about 30 seconds. create dismisses any HUD
 * still showing, then builds and shows a new one held in the static instance. It then starts a
 * Timer that posts to a Handler every second: message 1 counts secondsLeft down and message 2
 * dismisses the instance. dismiss cancels the timer first, so a manual close also stops the
 * countdown. The timer, counter and instance are static and shared by every caller.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimedProgressHUD extends Dialog {

	public TimedProgressHUD(Context context) {
		super(context);
	}

	public TimedProgressHUD(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		// 获得动画图片
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
	}

	public void setMessage(CharSequence message) {
		if (message != null && message.length() > 0) {
			findViewById(R.id.message).setVisibility(View.VISIBLE);
			TextView txt = (TextView) findViewById(R.id.message);
			txt.setText(message);
			txt.invalidate();
		}
	}

	private static TextView messageView;
	/**
	 * Holds the latest HUD from create; when the countdown ends, the handler dismisses whatever is
	 * stored here.
	 */
	private static TimedProgressHUD instance;

	public static TimedProgressHUD create(Context context, CharSequence message,
			boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		// Closing the previous HUD also cancels its timer through the overridden dismiss, before a
		// new timer is made below.
		if (instance != null && instance.isShowing()) {
			instance.dismiss();
		}
		instance = new TimedProgressHUD(context, R.style.ProgressHUD);
		instance.setTitle("");
		instance.setContentView(R.layout.progress_dialog_layout);
		if (message == null || message.length() == 0) {
			instance.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			messageView = (TextView) instance.findViewById(R.id.message);
			messageView.setText(message);
		}
		instance.setCancelable(cancelable);
		instance.setOnCancelListener(cancelListener);
		WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;

		WindowManager.LayoutParams lparams = instance.getWindow()
				.getAttributes();
		lparams.dimAmount = 0.2f;
		instance.getWindow().setAttributes(lparams);
		instance.show();

		//动画播放时计时器也开始计时
		secondsLeft = 30;
		// secondsLeft is reset just before this, so each new HUD gets the full countdown.
		timer=new Timer();
		startCountdown();
		return instance;
	}

	private static Timer timer;
	private static int secondsLeft = 30;

	/**
	 * The no-argument Handler binds to the looper of the thread that first initialises this class,
	 * so the counting and the dismiss run on that thread.
	 */
	private static Handler handler= new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
		    super.handleMessage(msg);
			switch (msg.what)
			{
				case 1:
					secondsLeft--;
					break;
				case 2:
					TimedProgressHUD.instance.dismiss();
					break;
			}
		}
	};

	private static void startCountdown()
	{
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg=new Message();
				// Worked example: the task first runs after 1 s with secondsLeft at 30. Each run
				// while secondsLeft > 1 sends 1 and the count drops, so after 29 ticks it reaches
				// 1 and the 30th tick, about 30 s in, sends 2.
				if(secondsLeft>1)
					msg.what=1;
				else
					msg.what = 2;
				handler.sendMessage(msg);
			}
		},1000,1000);
	}

	@Override
	public void dismiss(){
		if(timer != null) {
			// Nulled so a later dismiss skips the cancel.
			timer.cancel();
			timer = null;
		}
		super.dismiss();
	}
}
