/*
 * Refresh indicator that switches between a text label, a clickable refresh icon and a rotating
 * loading dot according to a Status of LOADING, FINISHED or FAILED. startLoading, or
 * startLoadingFor, which also records a mac, enters LOADING and starts a LoadingTimer; its first
 * tick starts the rotation, and each tick reports the seconds left. finishLoading ends a load
 * before time runs out. If time runs out first, onLoadFailed shows the refresh icon and reports
 * onTimeout with the stored mac. Tapping that icon restarts loading and calls the RefreshListener.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;

/**
 * 带tag的刷新控件
 * 
 */
public class LoadingView extends RelativeLayout {

	private static final String TAG = "LoadingView";

	private int refreshIconResId;
	private ImageView refreshIcon;
	private TextView textView;

	private LinearLayout loadingLayout;
	private StateChangeListener stateChangeListener;
	private RefreshListener refreshListener;
	private final int defaultTimeout = 21000;
	private final int countInterval = 1000;
	private int timeoutMillis;
	private int intervalMillis;
	private Status status;
	private Context context;
	private LoadingTimer countDownTimer;
	/**
	 * These flags are static, so every LoadingView shares them, and one view's click or timeout
	 * changes what all the others report.
	 */
	private static Boolean loading = false;
	private static boolean needToNotify;
	private String finishedText = "";
	private int textColor;

	private int spacing;
	private int[] dotIds = new int[4];
	private ImageView loadingDot;

	private static boolean clicked;

	private String mac = "";

	private Animation rotationAnimation;

	private Context appContext;

	public LoadingView(Context context) {
		super(context);
		// Attributes are read before init because init builds the timer from timeoutMillis and
		// intervalMillis.
		readAttributes(null, 0);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs, 0);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

		appContext = context;
		
		// 加载动画
		rotationAnimation = AnimationUtils.loadAnimation(context,
				R.anim.rotation);
		LinearInterpolator lin = new LinearInterpolator();
		rotationAnimation.setInterpolator(lin);
		

		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.loading_view, this);

		textView = (TextView) findViewById(R.id.text);
		textView.setVisibility(View.VISIBLE);

		refreshIcon = (ImageView) findViewById(R.id.refresh_icon);

		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);

		loadingDot = (ImageView) findViewById(R.id.loading_dot01);

		refreshIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EventReporter.reportClick(context, "1001500002");

				clicked = true;

				// Clicks act only while the icon is visible, and updateViews shows it only in the
				// FAILED state.
				if (refreshIcon.getVisibility() == View.VISIBLE) {
					// 开始转动图标和计时
					startLoading(clicked);
					// loading依据是否已经点击了刷新
					setLoad(true);

					if (refreshListener != null) {
						refreshListener.onRefresh();
					}

				}
			}
		});

		countDownTimer = new LoadingTimer(timeoutMillis, intervalMillis);

	}

	/**
	 * 读属性文件设置，通过Resource来设置
	 * 
	 * @param attrs
	 * @param defStyle
	 */
	private void readAttributes(AttributeSet attrs, int defStyle) {

		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.LoadingView, defStyle, 0);

		// Values are read by index within the LoadingView styleable: 0 text, 1 colour, 2 spacing,
		// 3 interval, 4 timeout, 5 icon. spacing turns the pixel offset back into dp, so 28 px at
		// density 2 gives 14.
		float density = getResources().getDisplayMetrics().density;

		// 文字
		finishedText = a.getString(0);
        if(finishedText == null){
        	finishedText = "";
        }
		// 倒计时时间
		timeoutMillis = a.getInt(4,
				defaultTimeout);

		// refresh 图标
		refreshIconResId = a.getResourceId(5,
				R.drawable.reload);

		// 计时间隔
		intervalMillis = a.getInt(3,
				countInterval);
		// 字体颜色
		textColor = a.getColor(1, Color.BLACK);

		// loading 和 refresh时图标之间的距离
		spacing = (int) (a.getDimensionPixelOffset(
				2, 14) / density);

		a.recycle();

	}

	public void startLoading(boolean isClick) {

		textView.setVisibility(View.GONE);

		// status starts null, so the first call proceeds. A call made while LOADING only hides the
		// text and does not restart the timer.
		if (status != Status.LOADING) {
			status = Status.LOADING;
			updateViews(status);

			countDownTimer.start();
			if (stateChangeListener != null) {
				stateChangeListener.onStart();
			}

		}
	}

	public String getmMac() {
		return mac;
	}

	public void setmMac(String mac) {
		this.mac = mac;
	}

	public void startLoadingFor(String mac) {
		this.mac = mac;
		startLoading(false);
	}

	public void finishLoading() {
		// Only a running load can finish. rotationStarted is reset so the next load restarts the
		// rotation on its first tick.
		if (status == Status.LOADING) {
			status = Status.FINISHED;

			updateViews(status);

			// 终止旋转动画
			loadingDot.clearAnimation();

			countDownTimer.cancel();
			countDownTimer.rotationStarted = 0;
			if (stateChangeListener != null) {
				stateChangeListener.onFinish();
			}
		}
	}

	private void onLoadFailed() {
		// 没有loading
		setLoad(false);

		status = Status.FAILED;

		// show text
		textView.setVisibility(View.VISIBLE);

		// 终止旋转动画
		loadingDot.clearAnimation();

		countDownTimer.cancel();

		// needToNotify below is set only for loads started by a click. clicked stays set until
		// setNeedToNotify(false) or setClicked(false) clears it.
		updateViews(status);

		// 通知刷新
		if (clicked)
			needToNotify = true;

		if (stateChangeListener != null) {
			stateChangeListener.onTimeout(getmMac());
		}

	}

	private void updateViews(Status status) {

		// loadingIcon
		if (refreshIcon != null) {
			// FAILED is the only state that shows the refresh icon, and LOADING the only one that
			// shows the dot layout; FINISHED hides both.
			refreshIcon.setVisibility(status == Status.FAILED ? View.VISIBLE
					: View.GONE);
		}

		// dot
		if (loadingLayout != null) {
			loadingLayout.setVisibility(status == Status.LOADING ? View.VISIBLE
					: View.GONE);
		}

	}

	public String getLoadingFinishedText() {
		return finishedText;
	}

	public void setLoadingFinishedText(String finishText) {
		this.finishedText = finishText;
	}

	public void setLoadingFinishedText(int id) {
		this.finishedText = context.getString(id);
	}

	public int getRefreshIconResId() {
		return refreshIconResId;
	}

	public void setRefreshIconResId(int refreshIconResId) {
		this.refreshIconResId = refreshIconResId;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		LoadingView.clicked = clicked;
	}

	public boolean isNeedToNotify() {
		return needToNotify;
	}

	// 设置判断是否需要自动refresh
	public void setNeedToNotify(boolean needToNotify) {
		LoadingView.needToNotify = needToNotify;
		// Turning notification off also clears the shared clicked flag.
		if (!needToNotify)
			this.setClicked(false);
	}

	public StateChangeListener getStateChangeListener() {
		return stateChangeListener;
	}

	public void setStateChangeListener(StateChangeListener stateChangeListener) {
		this.stateChangeListener = stateChangeListener;
	}

	public RefreshListener getRefreshListener() {
		return refreshListener;
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	class LoadingTimer extends CountDownTimer {

		/**
		 * Stays 0 until the first tick starts the rotation, then becomes 1; finishLoading and
		 * onFinish reset it.
		 */
		private int rotationStarted = 0;
		
		public LoadingTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			if (loadingLayout != null) {
               
				//开始旋转
				if(rotationStarted == 0){
					startRotation(0L);
					rotationStarted = 1;
				}
				
				if (stateChangeListener != null) {
					// The int cast applies before the division, so 20500 ms left reports 20
					// seconds.
					stateChangeListener.onTimeCount((int) millisUntilFinished / 1000);
				}
			}
		}

		@Override
		public void onFinish() {
			
			loadingDot.clearAnimation();
			rotationStarted = 0;
			
			// finishLoading cancels the timer, so reaching here means the full timeoutMillis
			// passed (21000 ms by default), which counts as a failure.
			onLoadFailed();
		}
	}

	// 进度条状态： 加载 失败 完成
	enum Status {
		LOADING, FAILED, FINISHED
	}

	public interface StateChangeListener {
		void onStart();

		void onFinish();

		void onTimeout(String mac);

		void onTimeCount(int times);

	}

	public interface RefreshListener {
		void onRefresh();
	}

	/**
	 * 记录是否点击了刷新，用于判断是否通知刷新
	 * 
	 * @return
	 */
	public static Boolean getLoad() {
		// The click handler sets this flag and onLoadFailed clears it; finishLoading leaves it
		// unchanged.
		return loading;
	}

	/**
	 * 当点击LoadingView刷新的时候loading设为真，否则设为假
	 * 
	 * @param loading
	 */
	public void setLoad(Boolean loading) {
		LoadingView.loading = loading;
	}

	/**
	 * loading图标转动
	 * @param delayMillis
	 */
	private void startRotation(long delayMillis) {
		loadingDot.startAnimation(rotationAnimation);
	}
}
