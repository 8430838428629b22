package com.talderel.www.uHomeHaierGoodAir.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放动图资源的视图; 资源不是 GIF 时按普通图片显示
 */
public class GifView extends View {

    private Movie movie;
    private Drawable drawable;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGifResId(int resId) {
        movie = null;
        drawable = null;
        try {
            InputStream in = getResources().openRawResource(resId);
            movie = Movie.decodeStream(in);
            in.close();
        } catch (Exception e) {
            movie = null;
        }
        if (movie == null || movie.duration() <= 0 && movie.width() <= 0) {
            movie = null;
            drawable = getResources().getDrawable(resId);
        }
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            movie.setTime((int) ((now - movieStart) % duration));
            movie.draw(canvas, 0, 0);
            if (getVisibility() == VISIBLE) {
                postInvalidateDelayed(50);
            }
        } else if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }
}
