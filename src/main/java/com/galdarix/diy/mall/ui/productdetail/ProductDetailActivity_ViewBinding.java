package com.galdarix.diy.mall.ui.productdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import com.galdarix.diy.mall.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.support.v7.widget.RecyclerView;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  protected T target;

  private View viewiv_back;
  private View viewiv_back_gray;
  private View viewiv_share;
  private View viewiv_share_gray;
  private View viewbtn_cancel;
  private View viewbtn_send;

  @UiThread
  public ProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivBackGray = Utils.findRequiredViewAsType(source, R.id.iv_back_gray, "field 'ivBackGray'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivShareGray = Utils.findRequiredViewAsType(source, R.id.iv_share_gray, "field 'ivShareGray'", ImageView.class);
    target.vLine = Utils.findRequiredViewAsType(source, R.id.v_line, "field 'vLine'", View.class);
    target.llTopBar = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'llTopBar'", LinearLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", ViewStub.class);
    target.bottomBar2 = Utils.findRequiredViewAsType(source, R.id.bottom_bar2, "field 'bottomBar2'", ViewStub.class);
    target.tvNotShelve = Utils.findRequiredViewAsType(source, R.id.tv_not_shelve, "field 'tvNotShelve'", TextView.class);
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", ViewStub.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewiv_back = Utils.findRequiredView(source, R.id.iv_back, "method 'backClicked'");
    viewiv_back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    viewiv_back_gray = Utils.findRequiredView(source, R.id.iv_back_gray, "method 'backClicked'");
    viewiv_back_gray.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    viewiv_share = Utils.findRequiredView(source, R.id.iv_share, "method 'doShare'");
    viewiv_share.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare();
      }
    });
    viewiv_share_gray = Utils.findRequiredView(source, R.id.iv_share_gray, "method 'doShare'");
    viewiv_share_gray.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare();
      }
    });
    viewbtn_cancel = Utils.findRequiredView(source, R.id.btn_cancel, "method 'hideReply'");
    viewbtn_cancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideReply();
      }
    });
    viewbtn_send = Utils.findRequiredView(source, R.id.btn_send, "method 'replyTopic'");
    viewbtn_send.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replyTopic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ivBack = null;
    target.ivBackGray = null;
    target.ivShare = null;
    target.ivShareGray = null;
    target.vLine = null;
    target.llTopBar = null;
    target.bottomBar = null;
    target.bottomBar2 = null;
    target.tvNotShelve = null;
    target.contentTitle = null;
    target.llReply = null;
    target.etContent = null;
    target.btnSend = null;
    target.btnCancel = null;
    viewiv_back.setOnClickListener(null);
    viewiv_back = null;
    viewiv_back_gray.setOnClickListener(null);
    viewiv_back_gray = null;
    viewiv_share.setOnClickListener(null);
    viewiv_share = null;
    viewiv_share_gray.setOnClickListener(null);
    viewiv_share_gray = null;
    viewbtn_cancel.setOnClickListener(null);
    viewbtn_cancel = null;
    viewbtn_send.setOnClickListener(null);
    viewbtn_send = null;

    this.target = null;
  }
}
