/*
 * A base fragment that keeps a page title and index for hosts that show fragments as pages. It
 * releases view bindings held in unbinder when the view is destroyed, and offers a helper to
 * observe Rx results on the Android main thread.
 */
package com.galdarix.diy.mall.base;

import android.support.v4.app.Fragment;

import butterknife.Unbinder;

import rx.Observable;

public class BaseFragment extends Fragment {

  private static final String logTag = BaseFragment.class.getSimpleName();

  protected Unbinder unbinder;

  /**
   * Only readable here; subclasses assign it.
   */
  protected int pageIndex;
  protected String pageTitle;

  public String getPageTitle() {
    return pageTitle;
  }

  public void setPageTitle(String pageTitle) {
    this.pageTitle = pageTitle;
  }

  public int getPageIndex() {
    return pageIndex;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Subclasses store the result of their bind call in unbinder; it stays null when nothing was
    // bound.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  protected <T> Observable<T> observeOnMain(Observable<T> observable) {
    return observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  }
}
