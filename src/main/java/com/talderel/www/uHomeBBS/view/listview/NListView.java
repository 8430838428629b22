package com.talderel.www.uHomeBBS.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talderel.www.uHomeBBS.R;

/**
 * A list with pull-down refresh and load-more: pulling the top down past the header's height and
 * letting go asks the listener to refresh; pulling up at the bottom, or tapping the footer, asks it
 * to load more. The refresh header is the list's first header view.
 */
public class NListView extends ListView {

	/** 刷新与加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final float OFFSET_RADIO = 1.8f;
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private IXListViewListener mListViewListener;

	private LinearLayout mHeaderContainer;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	private int mHeaderHeight;

	private View mFooterView;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	private boolean mFooterAdded = false;

	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = false;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;

	private float mLastY = -1;
	private float mPullUp = 0;

	public NListView(Context context) {
		super(context);
		init(context);
	}

	public NListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The header's content keeps its own height (mHeaderHeight); the part of it shown is the
		// height of its layout params inside the container, 0 while the list is not pulled.
		mHeaderContainer = new LinearLayout(context);
		mHeaderContainer.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mHeaderContainer.setGravity(Gravity.BOTTOM);
		mHeaderContent = inflater.inflate(R.layout.nlistview_header, mHeaderContainer, false);
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		mHeaderContainer.addView(mHeaderContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderHint = (TextView) mHeaderContent.findViewById(R.id.nlistview_header_hint);
		mHeaderTime = (TextView) mHeaderContent.findViewById(R.id.nlistview_header_time);
		mHeaderProgress = (ProgressBar) mHeaderContent.findViewById(R.id.nlistview_header_progressbar);
		addHeaderView(mHeaderContainer);

		mFooterView = inflater.inflate(R.layout.nlistview_footer, null);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.nlistview_footer_hint);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.nlistview_footer_progressbar);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setFooterState(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes last, after every header the caller added.
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
		mFooterView.setVisibility(mEnablePullLoad ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mPullLoading = false;
		}
		setFooterState(false);
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	/** 显示正在刷新（不回调监听） */
	public void startRefresh() {
		mPullRefreshing = true;
		setHeaderState(HeaderState.REFRESHING);
		setHeaderHeight(headerContentHeight());
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(HeaderState.NORMAL);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(false);
		}
	}

	public boolean isRefreshing() {
		return mPullRefreshing;
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		setFooterState(true);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private enum HeaderState { NORMAL, READY, REFRESHING }

	private void setHeaderState(HeaderState state) {
		switch (state) {
			case READY:
				mHeaderHint.setText(R.string.nlist_header_hint_ready);
				mHeaderProgress.setVisibility(View.GONE);
				break;
			case REFRESHING:
				mHeaderHint.setText(R.string.nlist_header_hint_loading);
				mHeaderProgress.setVisibility(View.VISIBLE);
				break;
			default:
				mHeaderHint.setText(R.string.nlist_header_hint_normal);
				mHeaderProgress.setVisibility(View.GONE);
				break;
		}
	}

	private void setFooterState(boolean loading) {
		mFooterHint.setText(loading ? R.string.nlist_footer_hint_loading : R.string.nlist_footer_hint_normal);
		mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	private int headerContentHeight() {
		return mHeaderHeight;
	}

	private int headerHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				mPullUp = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
						&& (headerHeight() > 0 || deltaY > 0)) {
					setHeaderHeight((int) (headerHeight() + deltaY / OFFSET_RADIO));
					setHeaderState(headerHeight() > headerContentHeight() ? HeaderState.READY : HeaderState.NORMAL);
					setSelection(0);
				} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
					mPullUp -= deltaY / OFFSET_RADIO;
				}
				break;
			default:
				mLastY = -1;
				if (getFirstVisiblePosition() == 0 && !mPullRefreshing && headerHeight() > 0) {
					if (mEnablePullRefresh && headerHeight() > headerContentHeight()) {
						mPullRefreshing = true;
						setHeaderState(HeaderState.REFRESHING);
						setHeaderHeight(headerContentHeight());
						if (mListViewListener != null) {
							mListViewListener.onRefresh();
						}
					} else {
						setHeaderHeight(0);
					}
				}
				if (mPullUp > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				mPullUp = 0;
				break;
		}
		return super.onTouchEvent(ev);
	}
}
