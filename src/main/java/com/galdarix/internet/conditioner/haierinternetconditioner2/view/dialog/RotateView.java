/*
 * Draws a bitmap rotated about the view's centre and animates it with a worker thread that
 * advances the angle and requests a redraw on every tick. start() clears the stop flag and sends a
 * message whose handler launches the thread unless one is still alive. stop() only sets the flag,
 * so the loop ends after its current sleep.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.talderel.www.uHomeHaierGoodAir.R;

public class RotateView extends View 
{
	// 每次绘制间隔10ms
	private final long TIME_STEP = 10;
	private Bitmap mBitmap;
	// 当前旋转角度
	private float mDegree = 0;
	// 动画线程
	private Thread mThread;
	private boolean isStop;
	private Runnable mRunnable = new Runnable() 
	{
		@Override
		public void run() 
		{
			while (!isStop) 
			{
				SystemClock.sleep(TIME_STEP);
				// Each 10 ms tick adds 3.6 degrees, so one turn takes about 100 ticks, roughly a
				// second; on reaching 360 the angle resets to 0 and any excess is dropped.
				mDegree += 360 * 0.01;
				if (mDegree >= 360) 
				{
					mDegree = 0;
				}
				RotateView.this.postInvalidate();
			}

		}

	};
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// A start call made while the loop is still alive reuses it instead of launching a
			// second thread.
			if (mThread == null || !mThread.isAlive()) 
			{
				mThread = new Thread(mRunnable);
				mThread.start();
			}
		}
	};

	public RotateView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		mBitmap = BitmapFactory.decodeResource(getContext().getResources(),
				 R.drawable.custom_loading);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		drawRoundBitmap(canvas);
		super.onDraw(canvas);
	
	}

	private void drawRoundBitmap(Canvas canvas) 
	{
		RectF rf = new RectF();
		rf.left = 0;
		rf.right = this.getWidth();
		rf.top = 0;
		rf.bottom = this.getHeight();
		// The canvas is rotated before drawing, and the bitmap is scaled to fill the view's full
		// bounds.
		canvas.rotate(mDegree, this.getWidth() / 2, this.getHeight() / 2);
		canvas.drawBitmap(mBitmap, null, rf, null);
	}

	public final void start() 
	{
		isStop = false;
		mHandler.sendMessage(mHandler.obtainMessage());
	}

	public final void stop() 
	{
		isStop = true;
	}

}
