package com.talderel.www.uHomeHaierGoodAir.widget.flashview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talderel.www.uHomeHaierGoodAir.utils.ImageLoader;
import com.talderel.www.uHomeHaierGoodAir.widget.flashview.listener.FlashViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pictures that turns to the next one every few seconds; a tap on a page tells the
 * listener its position.
 */
public class FlashView extends FrameLayout {

    private static final long INTERVAL_MS = 3000;

    private final ViewPager pager;
    private final List<String> imageUris = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int placeholderId;
    private int effect;
    private FlashViewListener listener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (imageUris.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % imageUris.size(), true);
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public FlashView(Context context) {
        this(context, null);
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new Pages());
    }

    /** Shows these pictures, with the placeholder while each one loads. */
    public void setImageUris(List<String> uris, int placeholderId) {
        imageUris.clear();
        imageUris.addAll(uris);
        this.placeholderId = placeholderId;
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
    }

    /** The page-turn effect; the pictures slide whichever is chosen. */
    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setOnPageClickListener(FlashViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(turn, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance(getContext()).displayImage(imageUris.get(position), placeholderId, image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
