/*
 * A base activity that holds common screen plumbing. It finds an optional toolbar after the layout
 * is set, lets subclasses set up views through initViews, and then forces the toolbar background
 * to white. It also offers a lazily made group of Rx subscriptions that is unsubscribed in
 * onDestroy, a reusable loading dialog, a single-toast helper and one reused confirm dialog.
 */
package com.galdarix.diy.mall.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.view.CommonConfirmDialog;
import com.galdarix.diy.mall.view.LoadingDialog;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends AppCompatActivity {

  private static final String logTag = BaseActivity.class.getSimpleName();

  private CompositeSubscription subscriptions;

  protected Toolbar toolbar;

  static {
    // Runs once when the class loads, so vector drawables in resources work on every activity
    // built on this class.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void setContentView(@LayoutRes int layoutResID) {
    super.setContentView(layoutResID);

    // Toolbar is optional; layouts without R.id.toolbar leave this field null.
    toolbar = (Toolbar) findViewById(R.id.toolbar);

    // initViews runs after the layout is set, so subclasses can look up views there. The white
    // toolbar background is set afterwards, which overrides any toolbar color set inside
    // initViews.
    initViews();

    if (toolbar != null) {
      toolbar.setBackgroundColor(Color.WHITE);
    }
  }

  protected void initViews() {
  }

  @Override
  protected void onDestroy() {
    // All subscriptions added through addSubscription are cancelled here, and the set is dropped,
    // so calls after onDestroy start a fresh set.
    if (subscriptions != null) {
      subscriptions.unsubscribe();
      subscriptions = null;
    }
    super.onDestroy();
  }

  protected <T> Observable<T> observeOnMain(Observable<T> observable) {
    return observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  }

  protected void addSubscription(Subscription subscription) {
    if (subscriptions == null) {
      subscriptions = new CompositeSubscription();
    }
    subscriptions.add(subscription);
  }

  protected void removeSubscription(Subscription subscription) {
    if (subscriptions != null) {
      subscriptions.remove(subscription);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // finish is called even after the default back handling has run.
    finish();
  }

  private LoadingDialog loadingDialog;
  private Toast toast;

  protected void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  protected void hideLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  /** @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG */
  protected void showToast(String message, int duration) {
    // Null or empty messages show nothing. Any previous toast is cancelled, so only the latest
    // message stays on screen.
    if (message == null || message.length() == 0) {
      return;
    }
    if (toast != null) {
      toast.cancel();
    }
    toast = Toast.makeText(this, message, duration);
    toast.show();
  }

  protected void showShortToast(String message) {
    showToast(message, Toast.LENGTH_SHORT);
  }

  protected void showMessage(String message) {
    showShortToast(message);
  }

  CommonConfirmDialog confirmDialog;

  /**
   * One dialog is kept per activity. Later calls replace its message and positive action, while
   * the cancel handler set on the first call stays, since it only dismisses.
   */
  protected CommonConfirmDialog showConfirmDialog(String message,
      View.OnClickListener onClickListener) {
    if (confirmDialog == null) {
      confirmDialog = new CommonConfirmDialog.Builder(this)
          .setMessage(message)
          .setNegativeText(R.string.cancel)
          .setPositiveText(R.string.confirm)
          .create();
      confirmDialog.setNegativeClickListener(v -> {
        confirmDialog.dismiss();
      });
      confirmDialog.setPositiveClickListener(v -> {
        // The caller's listener may be null; the dialog is dismissed either way after the callback
        // runs.
        if (onClickListener != null) {
          onClickListener.onClick(v);
        }

        confirmDialog.dismiss();
      });
    } else {
      confirmDialog.setMessage(message);
      confirmDialog.setPositiveClickListener(v -> {
        if (onClickListener != null) {
          onClickListener.onClick(v);
        }

        confirmDialog.dismiss();
      });
    }

    confirmDialog.show();
    return confirmDialog;
  }
}
