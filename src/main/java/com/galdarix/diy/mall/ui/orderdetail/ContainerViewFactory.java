/*
 * Adapts OrderDetailModule.provideContainerView to Dagger's Factory interface, so a ContainerView
 * can be requested on demand; get() and provideContainerView() both return the module's value
 * after a null check.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Compile time generated dependency injection (DI) entities.
 */
public final class ContainerViewFactory implements Factory<OrderDetailContract.ContainerView> {
  private final OrderDetailModule module;

  public ContainerViewFactory(OrderDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OrderDetailContract.ContainerView get() {
    return provideContainerView();
  }

  public OrderDetailContract.ContainerView provideContainerView() {
    // A null from the module throws a NullPointerException with this message instead of being
    // handed on.
    return Preconditions.checkNotNull(module.provideContainerView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderDetailContract.ContainerView> create(OrderDetailModule module) {
    return new ContainerViewFactory(module);
  }

  /**
   * Calls the module directly, so unlike get() this path returns a null result unchanged.
   */
  public static OrderDetailContract.ContainerView provide(OrderDetailModule module) {
    return module.provideContainerView();
  }
}
