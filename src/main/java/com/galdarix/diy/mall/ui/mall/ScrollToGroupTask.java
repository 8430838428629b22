/*
 * A Runnable that scrolls the mall fragment to a named group later, for example when posted to a
 * view, with the arguments captured at creation time.
 */
package com.galdarix.diy.mall.ui.mall;

final class ScrollToGroupTask implements Runnable {
  private final MallFragment fragment;

  private final String groupName;

  private final boolean animated;

  private ScrollToGroupTask(MallFragment fragment, String groupName, boolean animated) {    
    this.fragment = fragment;
    this.groupName = groupName;
    this.animated = animated;
  }

  @Override
  public void run() {    
    // The group name and animation flag are fixed when the task is created, not when it runs.
    MallFragment.scrollToGroup(fragment, groupName, animated);
  }

  public static Runnable create(MallFragment fragment, String groupName, boolean animated) {
    return new ScrollToGroupTask(fragment, groupName, animated);
  }
}
