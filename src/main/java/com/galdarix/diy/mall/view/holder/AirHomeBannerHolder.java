/*
 * Shows a swipeable banner carousel as a RecyclerView row. The constructor inflates the row
 * layout, binds the pager and indicator, and installs one BannerAdapter for the holder's lifetime.
 * bindBanners swaps in a banner list and sets up looping, the indicator and auto-scroll only when
 * there are at least two banners. The adapter adds one extra page at each end and maps every pager
 * position back to a banner index through toRealPosition, both when loading an image and when
 * handling a tap.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.BannerInfo;
import com.galdarix.diy.view.WebViewActivity;
import com.galdarix.diy.mall.ui.goodsdetail.GoodsDetailActivity;
import com.galdarix.diy.mall.view.BannerAutoScroller;
import com.galdarix.diy.util.ImageRecycler;
import com.galdarix.diy.view.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class AirHomeBannerHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.banner_vp)
    ViewPager bannerViewPager;
    @BindView(R.id.banner_lpi)
    LinePageIndicator bannerIndicator;
    private BannerAdapter adapter;
    /**
     * Pager position 1 maps to banner index 0, so starting here shows the first banner with the
     * extra page for the last banner to its left.
     */
    private int initialPage = 1;
    /**
     * Kept so that the scroller from an earlier bind can be stopped when the holder is reused.
     */
    private BannerAutoScroller autoPlayer;

    public AirHomeBannerHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.air_item_mall_home_banner, parent, false));
        ButterKnife.bind(this, itemView);
        adapter = new BannerAdapter();
        bannerViewPager.setAdapter(adapter);
    }

    /**
     * The list must not be null, since its size is read directly; with one banner or none the
     * pager stays at position 0 and the indicator is hidden.
     */
    public void bindBanners(List<BannerInfo> banners) {
        bannerViewPager.removeAllViews();
        adapter.setBanners(banners);
        if (autoPlayer != null) {
            autoPlayer.stopAutoScroll();
        }
        if (banners.size() > 1) {
            bannerViewPager.setCurrentItem(initialPage);
            bannerIndicator.setViewPager(bannerViewPager);
            autoPlayer = new BannerAutoScroller();
            autoPlayer.attachPager(bannerViewPager, true);
            bannerIndicator.setVisibility(View.VISIBLE);
        } else {
            bannerViewPager.setCurrentItem(0);
            bannerIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Each page is an ImageView that also serves as its own page key, which is why
     * isViewFromObject compares by identity.
     */
    public static class BannerAdapter extends PagerAdapter {
        List<BannerInfo> banners;

        public void setBanners(List<BannerInfo> banners) {
            this.banners = new ArrayList<>();
            this.banners = banners;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int count = getBannerCount();
            // With more than one banner, an extra page at each end lets the pager loop
            if (count > 1) {
                return count + 2;
            }
            return count;
        }

        public int getBannerCount() {
            return banners == null ? 0 : banners.size();
        }

        /**
         * Example with 3 banners: getCount is 5, pager position 0 gives index 2 (the last banner),
         * position 4 gives index 0, and positions 1 to 3 give 0 to 2.
         */
        public int toRealPosition(int position) {
            if (getBannerCount() > 1) {
                if (position == 0) {
                    return getBannerCount() - 1;
                } else if (position == getBannerCount() + 1) {
                    return 0;
                } else {
                    return position - 1;
                }
            } else {
                return position;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);
            Glide.with(container.getContext()).load(
                    banners.get(toRealPosition(position)).getPic()).placeholder(R.drawable.ic_default_rectangle)
                    .error(R.drawable.ic_default_rectangle).centerCrop().into(imageView);
            // An empty URL opens goods detail only when the content type is "product"; any other
            // type does nothing.
            imageView.setOnClickListener(view -> {
                Context context = view.getContext();
                BannerInfo info = banners.get(toRealPosition(position));
                if (TextUtils.isEmpty(info.getUrl())) {
                    if (info.getContentType().equals("product")) {
                        context.startActivity(GoodsDetailActivity.newIntent(context, info.getContentId(), 0L));
                    }
                } else {
                    context.startActivity(WebViewActivity.newIntent(context, info.getUrl()));
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof ImageView) {
                ImageRecycler.release((ImageView) object);
            }
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged in setBanners destroy and rebuild every page
         * for the new list.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
