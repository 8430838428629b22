/*
 * Butter Knife view binding for HomeMainActivity. The constructor copies ten views from source
 * into the activity's fields and hooks the four tab containers to the activity's control, service,
 * bbs and me methods. unbind reverses this by nulling the fields and detaching the listeners. It
 * may run only once: this.target is cleared at the end, so a second call throws.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talderel.www.uHomeHaierGoodAir.R;

public class HomeMainActivity_ViewBinding<T extends HomeMainActivity> implements Unbinder {
  protected T target;

  /**
   * The tab views are kept so that unbind can remove their click listeners.
   */
  private View controlTab;

  private View serviceTab;

  private View bbsTab;

  private View meTab;

  @UiThread
  public HomeMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.mainTabControlImg = Utils.findRequiredViewAsType(source, R.id.main_tab_control_img, "field 'mainTabControlImg'", ImageView.class);
    target.mainTabControlTv = Utils.findRequiredViewAsType(source, R.id.main_tab_control_tv, "field 'mainTabControlTv'", TextView.class);
    target.mainTabServiceImg = Utils.findRequiredViewAsType(source, R.id.main_tab_service_img, "field 'mainTabServiceImg'", ImageView.class);
    target.mainTabServiceTv = Utils.findRequiredViewAsType(source, R.id.main_tab_service_tv, "field 'mainTabServiceTv'", TextView.class);
    target.mainTabBbsImg = Utils.findRequiredViewAsType(source, R.id.main_tab_bbs_img, "field 'mainTabBbsImg'", ImageView.class);
    target.mainTabBbsTv = Utils.findRequiredViewAsType(source, R.id.main_tab_bbs_tv, "field 'mainTabBbsTv'", TextView.class);
    target.mainTabMeImg = Utils.findRequiredViewAsType(source, R.id.main_tab_me_img, "field 'mainTabMeImg'", ImageView.class);
    target.mainTabMeTv = Utils.findRequiredViewAsType(source, R.id.main_tab_me_tv, "field 'mainTabMeTv'", TextView.class);
    target.mainTabBbsNews = Utils.findRequiredViewAsType(source, R.id.main_tab_bbs_news, "field 'mainTabBbsNews'", ImageView.class);
    target.mainTabMeNews = Utils.findRequiredViewAsType(source, R.id.main_tab_me_news, "field 'mainTabMeNews'", ImageView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.main_tab_control, "method 'control'");
    controlTab = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has posted back after
    // the first, so a quick double tap runs control once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View child) {
          target.control();
      }
    });

    view = Utils.findRequiredView(source, R.id.main_tab_service, "method 'service'");
    serviceTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View child) {
          target.service();
      }
    });

    view = Utils.findRequiredView(source, R.id.main_tab_bbs, "method 'bbs'");
    bbsTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View child) {
          target.bbs();
      }
    });

    view = Utils.findRequiredView(source, R.id.main_tab_me, "method 'me'");
    meTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View child) {
          target.me();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainTabControlImg = null;
    target.mainTabControlTv = null;
    target.mainTabServiceImg = null;
    target.mainTabServiceTv = null;
    target.mainTabBbsImg = null;
    target.mainTabBbsTv = null;
    target.mainTabMeImg = null;
    target.mainTabMeTv = null;
    target.mainTabBbsNews = null;
    target.mainTabMeNews = null;

    // Clearing the listeners means the tab views no longer hold the anonymous classes that
    // reference target.
    controlTab.setOnClickListener(null);
    controlTab = null;
    serviceTab.setOnClickListener(null);
    serviceTab = null;
    bbsTab.setOnClickListener(null);
    bbsTab = null;
    meTab.setOnClickListener(null);
    meTab = null;

    this.target = null;
  }
}
