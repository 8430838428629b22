/*
 * A Runnable that shows an error on the mall fragment later, capturing the throwable at creation
 * time.
 */
package com.galdarix.diy.mall.ui.mall;

final class ShowErrorTask implements Runnable {
  private final MallFragment fragment;

  private final Throwable error;

  private ShowErrorTask(MallFragment fragment, Throwable error) {    
    this.fragment = fragment;
    this.error = error;
  }

  @Override
  public void run() {    
    // The stored error is passed as given, so a null error reaches the fragment unchanged.
    MallFragment.showError(fragment, error);
  }

  public static Runnable create(MallFragment fragment, Throwable error) {
    return new ShowErrorTask(fragment, error);
  }
}
