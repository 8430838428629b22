/*
 * Hands out two shared fade animations of 500 ms each, one from transparent to opaque for showing
 * and one from opaque to transparent for hiding.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationFactory {

	private static AlphaAnimation mShowAction;

	private static AlphaAnimation mHiddenAction;
	
	public static Animation getShowAnimation()
	{
		// Created on the first call only; later calls return the same object to every caller.
		if (mShowAction == null)
		{
			mShowAction = new AlphaAnimation(0.0f, 1.0f);
			mShowAction.setDuration(500);
		}
			
		return mShowAction;
	}
	
	public static Animation getHideAnimation()
	{
		if (mHiddenAction == null)
		{
			mHiddenAction = new AlphaAnimation(1.0f, 0.0f);
			mHiddenAction.setDuration(500);
		}
			
		return mHiddenAction;
	}
}
