/*
 * Supplies SubTopicContract.ContainerView from SubTopicModule.provideContainerView and throws when
 * the module returns null. The static provideContainerView proxy calls the module directly,
 * without that null check.
 */
package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubTopicContainerViewFactory
    implements Factory<SubTopicContract.ContainerView> {
  private final SubTopicModule module;

  public SubTopicContainerViewFactory(SubTopicModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SubTopicContract.ContainerView get() {
    return Preconditions.checkNotNull(
        module.provideContainerView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubTopicContract.ContainerView>
      create(SubTopicModule module) {
    return new SubTopicContainerViewFactory(module);
  }

  /** Proxies {@link SubTopicModule#provideContainerView()}. */
  public static SubTopicContract.ContainerView provideContainerView(
      SubTopicModule instance) {
    return instance.provideContainerView();
  }
}
