package com.talderel.www.uHomeBBS.base;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the forum's dialogs: once the content view is set, the dialog finds its views
 * (initView), fills them (initData) and wires its listeners (setListener).
 */
public abstract class AbsDialog extends Dialog {

	public AbsDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onContentViewSet();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onContentViewSet();
	}

	private void onContentViewSet() {
		initView();
		initData();
		setListener();
	}

	/**
	 * Sizes the dialog as a share of the screen: 1, 1 covers the whole screen.
	 */
	protected void setProperty(float widthScale, float heightScale) {
		Window window = getWindow();
		if (window == null) {
			return;
		}
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = (int) (metrics.widthPixels * widthScale);
		p.height = (int) (metrics.heightPixels * heightScale);
		window.setAttributes(p);
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void setListener();
}
