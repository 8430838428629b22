/*
 * Connects UploadLogActivity to the views of its layout. The constructor looks up the upload
 * button, log text, progress bar, close icon and progress text, casts each into the activity's
 * fields, and routes clicks on the button and the close icon to upload() and close(). unbind
 * reverses this by clearing the fields and listeners, and it can run only once per binding.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.uploadlog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talderel.www.uHomeHaierGoodAir.R;

public class UploadLogActivity_ViewBinding<T extends UploadLogActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the upload button so that unbind can detach its click listener.
   */
  private View view2131298309;

  /**
   * Holds the close icon so that unbind can detach its click listener.
   */
  private View view2131298310;

  @UiThread
  public UploadLogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup: the description string is used in the error raised if the layout lacks
    // this view.
    view = Utils.findRequiredView(source, R.id.uploadlog_btn, "field 'uploadlogBtn' and method 'upload'");
    target.uploadlogBtn = Utils.castView(view, R.id.uploadlog_btn, "field 'uploadlogBtn'", TextView.class);
    view2131298309 = view;
    // A debouncing listener, so repeated taps on the button in quick succession do not trigger
    // upload() more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
    target.uploadlogText = Utils.findRequiredViewAsType(source, R.id.uploadlog_text, "field 'uploadlogText'", TextView.class);
    target.uploadprogress = Utils.findRequiredViewAsType(source, R.id.uploadprogress, "field 'uploadprogress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.uploadlog_close, "field 'uploadlogClose' and method 'close'");
    target.uploadlogClose = Utils.castView(view, R.id.uploadlog_close, "field 'uploadlogClose'", ImageView.class);
    view2131298310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.uploadlogBtn = null;
    target.uploadlogText = null;
    target.uploadprogress = null;
    target.uploadlogClose = null;
    target.progressTv = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the activity.
    view2131298309.setOnClickListener(null);
    view2131298309 = null;
    view2131298310.setOnClickListener(null);
    view2131298310 = null;

    this.target = null;
  }
}
