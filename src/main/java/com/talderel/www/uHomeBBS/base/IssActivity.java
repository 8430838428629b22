package com.talderel.www.uHomeBBS.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the forum's screens: once the content view is set, the screen finds its views
 * (initView), fills them (initData) and wires its listeners (setListener), in that order.
 */
public abstract class IssActivity extends Activity {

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

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onContentViewSet();
	}

	private void onContentViewSet() {
		initView();
		initData();
		setListener();
	}

	/** 初始化控件 */
	protected abstract void initView();

	/** 初始化数据 */
	protected abstract void initData();

	/** 设置监听 */
	protected abstract void setListener();
}
