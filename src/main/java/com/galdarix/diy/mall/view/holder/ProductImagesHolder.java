/*
 * Shows a product's images as a swipeable square banner with a line indicator. The constructor
 * inflates the layout, binds views, sizes the pager to the screen width in both directions and
 * attaches one BannerAdapter before linking the indicator to the pager. bindData passes the URL
 * list and a fallback image to the adapter, which creates an ImageView per page and loads it with
 * Glide; when a fallback is set it appears as one extra page after the images.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.util.FieldValidator;
import com.galdarix.diy.util.ViewUtils;
import com.galdarix.diy.view.LinePageIndicator;

import java.util.List;

public class ProductImagesHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.banner_vp)
    ViewPager bannerViewPager;
    @BindView(R.id.banner_lpi)
    LinePageIndicator bannerIndicator;

    private BannerAdapter pagerAdapter;
    private int startPosition = 1;

    public ProductImagesHolder(ViewGroup parent, @LayoutRes int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        ButterKnife.bind(this, itemView);
        // A 1080-pixel-wide screen gives a 1080 by 1080 pager, so images are square whatever size
        // the layout itself declares.
        int pixelsScreenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
        layoutParams.width = pixelsScreenWidth;
        layoutParams.height = pixelsScreenWidth;
        bannerViewPager.setLayoutParams(layoutParams);

        pagerAdapter = new BannerAdapter();
        bannerViewPager.setAdapter(pagerAdapter);
        // Linked after setAdapter, so the pager already has its adapter when the indicator
        // attaches.
        bannerIndicator.setViewPager(bannerViewPager);
    }

    public ProductImagesHolder(ViewGroup parent) {
        this(parent, R.layout.item_mall_home_banner);
    }

    public void bindData(List<String> images, String defaultImage) {
        pagerAdapter.setData(images, defaultImage);
    }

    public static class BannerAdapter extends PagerAdapter {

        List<String> images;
        private String fallbackUrl;

        /**
         * A null list is ignored entirely, so the fallback URL changes only together with a new
         * list and the earlier list stays on screen.
         */
        public void setData(List<String> images, String fallbackUrl) {
            if (null != images) {
                this.images = images;
                this.fallbackUrl = fallbackUrl;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // Image count plus one for a non-empty fallback; e.g. 3 images and a fallback give 4
            // pages, while no images and no fallback give 0.
            int dataCount = getImageCount();
            int count = dataCount;
            if (!TextUtils.isEmpty(fallbackUrl)) {
                count += 1;
            }
            return count;
        }

        public int getImageCount() {
            return images == null ? 0 : images.size();
        }

        /**
         * Maps a page index of a list padded with one copy at each end back to the image index
         * when there are at least two images: with 3 images, 0 gives 2, 4 gives 0 and 2 gives 1;
         * with one image or none the position is returned unchanged.
         */
        public int toRealPosition(int position) {
            if (getImageCount() > 1) {
                return position == 0 ?
                        getImageCount() - 1 :
                        position == getImageCount() + 1 ?
                                0 : position - 1;
            } else
                return position;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager destroy and rebuild every page on
            // notifyDataSetChanged, so a new list replaces all pages.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // initialize imageView
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(container.getMeasuredWidth(), container.getMeasuredHeight());
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // 设置进图view
            container.addView(imageView);
            // 加载数据
            String imgPath = position < images.size() ? images.get(position) : fallbackUrl;
            com.bumptech.glide.Glide.with(container.getContext())
                    .load(FieldValidator.toImageUrl(imgPath))
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_square)
                    .error(R.drawable.ic_default_square)
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof ImageView) {
                // The image is cleared before the view leaves the container.
                ViewUtils.clearImage((ImageView) object);
            }
            container.removeView((View) object);
        }
    }

}
