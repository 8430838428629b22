/*
 * Row holder for a pager with a line indicator. The constructor binds both views, gives the pager
 * the supplied adapter, and then attaches the indicator to that pager.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.LinePageIndicator;

public class ViewPagerHolder extends RecyclerView.ViewHolder {

  private static final String TAG = ViewPagerHolder.class.getSimpleName();
  @BindView(R.id.view_pager) ViewPager viewPager;
  @BindView(R.id.banner_lpi) LinePageIndicator linePageIndicator;

  public ViewPagerHolder(View itemView, @NonNull PagerAdapter adapter) {
    super(itemView);
    // Must run before the next lines, which would otherwise find the view fields null.
    ButterKnife.bind(this, itemView);
    // The adapter is set before the indicator is linked, so the indicator attaches to a pager that
    // already has its adapter.
    viewPager.setAdapter(adapter);
    linePageIndicator.setViewPager(viewPager);
  }

  public void release() {
    // Intentionally empty.
  }
}
