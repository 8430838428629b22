/*
 * Click listener that remembers one banner page position and reports clicks on that page back to
 * the banner pager adapter, together with the view that was clicked.
 */
package com.galdarix.diy.mall.view.holder;

import android.view.View;

final class BannerItemClickListener implements View.OnClickListener {

  private final HomeBannerHolder.HomeBannerPagerAdapter banner;
  /**
   * Fixed at creation, so each banner page needs its own listener instance.
   */
  private final int position;

  private BannerItemClickListener(HomeBannerHolder.HomeBannerPagerAdapter banner, int position) {
    this.banner = banner;
    this.position = position;
  }

  public static View.OnClickListener create(HomeBannerHolder.HomeBannerPagerAdapter banner,
      int position) {
    return new BannerItemClickListener(banner, position);
  }

  @Override public void onClick(View v) {
    banner.bannerItemClicked(position, v);
  }
}
