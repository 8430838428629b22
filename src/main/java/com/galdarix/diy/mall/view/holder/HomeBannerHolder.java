/*
 * Shows a list of banner images inside one RecyclerView item as a looping ViewPager, with a line
 * indicator and an auto-scroller. The constructor sizes the pager from the screen width and
 * installs the nested adapter once. bindBanners then swaps in a new list and stops any running
 * scroll. With two or more banners it starts on page 1 and attaches the indicator and scroller;
 * otherwise it shows page 0 with the indicator hidden. The adapter pads the list with one wrap
 * page at each end and maps padded pager positions back to list indices, both for loading images
 * and for handling clicks.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.BannerInfo;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;
import com.galdarix.diy.mall.view.BannerAutoScroller;
import com.galdarix.diy.util.ViewUtils;
import com.galdarix.diy.view.LinePageIndicator;
import com.galdarix.diy.view.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.banner_vp)
    ViewPager bannerViewPager;

    @BindView(R.id.banner_lpi)
    LinePageIndicator bannerIndicator;

    private HomeBannerPagerAdapter bannerAdapter;
    private BannerAutoScroller bannerScroller;

    /**
     * Page 1 is the first real banner once the list is padded at both ends; toRealPosition(1)
     * returns 0.
     */
    private int initialPage = 1;

    public HomeBannerHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.air_item_mall_home_banner, parent, false));
        ButterKnife.bind(this, itemView);
        // Banner height keeps a 720:302 ratio to the screen width
        WindowManager manager = (WindowManager) parent.getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        // Integer division truncates: a screen 1080 pixels wide gives 1080 * 302 / 720 = 453
        // pixels.
        int imageHeight = (screenWidth * 302) / 720;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        bannerViewPager.setLayoutParams(params);

        bannerScroller = new BannerAutoScroller();
        // The adapter is created once per holder and reused across binds; bindBanners only
        // replaces its list.
        bannerAdapter = new HomeBannerPagerAdapter();
        bannerViewPager.setAdapter(bannerAdapter);
    }

    /**
     * banners must not be null, because its size is read directly after the adapter takes it.
     */
    public void bindBanners(List<BannerInfo> banners) {
        // 先清除数据, 再设置数据, 否者ViewPager会缓存
        bannerViewPager.removeAllViews();
        bannerAdapter.setBanners(banners);
        // Any scroll left from an earlier bind is stopped first, so a list that shrinks to one
        // banner stops moving.
        if (bannerScroller != null)
            bannerScroller.stopAutoScroll();
        // With two or more banners the pager holds count + 2 pages, so it opens on page 1 rather
        // than on the leading wrap page.
        if (banners.size() > 1) {
            bannerViewPager.setCurrentItem(initialPage);
            bannerIndicator.setViewPager(bannerViewPager);
            bannerScroller.attachPager(bannerViewPager, true);
            bannerIndicator.setVisibility(View.VISIBLE);
        } else {
            // With zero or one banner there is no padding, so page 0 is the only page, or there
            // are no pages at all.
            bannerViewPager.setCurrentItem(0);
            bannerIndicator.setVisibility(View.GONE);
        }

    }

    public static class HomeBannerPagerAdapter extends PagerAdapter {

        /**
         * Null until setBanners runs; getBannerCount treats null as zero.
         */
        List<BannerInfo> banners;

        public void setBanners(List<BannerInfo> banners) {
            this.banners = new ArrayList<>();
            this.banners = banners;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Worked cases: 3 banners give 5 pages, 1 banner gives 1 page, and 0 banners give 0
            // pages.
            int bannerCount = getBannerCount();
            // Two extra pages wrap around for endless scrolling
            return bannerCount > 1 ? bannerCount + 2 : bannerCount;
        }

        public int getBannerCount() {
            return banners == null ? 0 : banners.size();
        }

        /**
         * For 3 banners, pager position 0 maps to 2, position 4 maps to 0, and positions 1 to 3
         * map to 0 to 2. With one banner or none, the position passes through unchanged.
         */
        public int toRealPosition(int position) {
            return getBannerCount() > 1 ?
                    position == 0 ? getBannerCount() - 1 :
                            position == getBannerCount() + 1 ? 0 : position - 1
                    : position;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == (object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The view is added to the container before it is returned, as PagerAdapter requires;
            // destroyItem removes it again.
            container.addView(view);
            com.bumptech.glide.Glide.with(container.getContext())
                    .load(banners.get(toRealPosition(position)).getPic())
                    .placeholder(R.drawable.ic_default_rectangle)
                    .error(R.drawable.ic_default_rectangle)
                    .centerCrop()
                    .into(view);
            // The listener is given the padded pager position, which is the kind of position
            // bannerItemClicked expects, since that method maps it through toRealPosition.
            view.setOnClickListener(BannerItemClickListener.create(this, position));
            return view;
        }

        /**
         * Does nothing unless the banner has a non-empty URL. If the content type is exactly
         * "product", it opens product detail for the content id. Any other non-empty type starts
         * nothing, and an empty type opens the URL in a web view.
         */
        void bannerItemClicked(int position, View v) {
            Context context = v.getContext();
            BannerInfo info = banners.get(toRealPosition(position));
            if (!TextUtils.isEmpty(info.getUrl())) {
                if (!TextUtils.isEmpty(info.getContentType())) {
                    if (info.getContentType().equals("product")) {
                        context.startActivity(ProductDetailActivity.createIntent(context, info.getContentId(), 0L));
                    }
                } else {
                    context.startActivity(WebViewActivity.newIntent(context, info.getUrl()));
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Every page this adapter builds is an ImageView, so each one has its image cleared
            // before removal.
            if ((object) instanceof ImageView) {
                ViewUtils.clearImage((ImageView) object);
            }
            container.removeView((View) object);
        }

        /**
         * Returning POSITION_NONE makes the ViewPager drop and rebuild every page on
         * notifyDataSetChanged, so pages built for an older list are not reused.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
