/*
 * Hands out two lazily created, shared fade animations: a 500 ms fade-in from alpha 0 to 1 and a
 * matching fade-out from 1 to 0.
 */
package com.talderel.www.uHomeBBS.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationFactory {
	private static AlphaAnimation mShowAction;
	private static AlphaAnimation mHiddenAction;

	public static Animation getShowAnimation() {
		// Built on the first call only, so every caller gets the same animation object afterwards.
		if(mShowAction == null){
			mShowAction = new AlphaAnimation(0, 1);
			mShowAction.setDuration(500);
		}
		return mShowAction;
	}

	public static Animation getHideAnimation() {
		if(mHiddenAction == null){
			mHiddenAction = new AlphaAnimation(1, 0);
			mHiddenAction.setDuration(500);
		}
		return mHiddenAction;
	}
}
