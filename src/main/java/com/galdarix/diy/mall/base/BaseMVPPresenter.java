/*
 * Minimal presenter lifecycle contract: start begins the presenter's work and stop ends it.
 */
package com.galdarix.diy.mall.base;

public interface BaseMVPPresenter {

  void start();

  void stop();
}
