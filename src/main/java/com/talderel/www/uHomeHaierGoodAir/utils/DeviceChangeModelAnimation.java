/*
 * A single shared helper that animates a device-mode view entering or leaving and tells a
 * registered ChangeMode listener the new mode. On entry the listener hears at once, before the
 * push-up-in animation starts. On exit it hears only when the exit animation ends, and only if no
 * entry started meanwhile. The shared isExit flag, flipped by each call, tracks that. The listener
 * is set through setChangeMode and may be null, in which case no one is told.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.talderel.www.uHomeHaierGoodAir.R;

public class DeviceChangeModelAnimation {
	public ChangeMode changeMode;
	static DeviceChangeModelAnimation instance;

	/**
	 * Creates the instance lazily. The second null check inside the lock keeps two threads that
	 * both saw null from each building one.
	 */
	public static DeviceChangeModelAnimation getInstance() {
		if (instance == null) {
			synchronized (DeviceChangeModelAnimation.class) {
				if (instance == null) {
					instance = new DeviceChangeModelAnimation();
				}
			}
		}
		return instance;
	}

	public ChangeMode getChangeMode() {
		return changeMode;
	}

	public void setChangeMode(ChangeMode changeMode) {
		this.changeMode = changeMode;
	}

	/**
	 * True after an entry, false after an exit. A pending exit listener reads it at animation end,
	 * so an entry begun before that end cancels the delayed mode callback.
	 */
	private boolean isExit = false;

	@SuppressLint("NewApi")
	public void animateModeChange(final Context context,
			final int modeTypeTemp, int modeTypeLast, boolean noPower, boolean coming, View v) {
		// Stops any animation still running on v before the new one begins.
		v.clearAnimation();
		if (coming) {
			isExit = true;
			if (changeMode != null)
				changeMode.changeModeType(modeTypeTemp);
			Animation animIn  = AnimationUtils.loadAnimation(
					context.getApplicationContext(), R.anim.anim_push_up_in);
			v.startAnimation(animIn);
		} else {
			isExit = false;
			Animation animOut;
			// 模式变化时不播放退出动画
			if (modeTypeTemp != modeTypeLast) {
				animOut = AnimationUtils.loadAnimation(
						context.getApplicationContext(), R.anim.anim_null);
			}
			else {
				animOut = AnimationUtils.loadAnimation(
						context.getApplicationContext(), R.anim.anim_push_up_out);
			}
			v.startAnimation(animOut);

			animOut.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (!isExit) {
						if (changeMode != null)
							changeMode.changeModeType(modeTypeTemp);
					}
				}
			});
		}
	}

	public interface ChangeMode {
		void changeModeType(int modeType);
	}
}
