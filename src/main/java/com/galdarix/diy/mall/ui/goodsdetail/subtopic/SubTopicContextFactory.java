/*
 * Supplies a Context from SubTopicModule.provideContext. get throws when the module returns null,
 * while the static provideContext proxy returns the module's value unchecked.
 * SubTopicComponentImpl wraps this factory in DoubleCheck, so it runs once per component.
 */
package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A factory providing the context from {@link SubTopicModule}.
 *
 */
public final class SubTopicContextFactory implements Factory<Context> {
  private final SubTopicModule module;

  public SubTopicContextFactory(SubTopicModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
  public static Factory<Context> create(SubTopicModule module) {
    return new SubTopicContextFactory(module);
  }

  /** Proxies {@link SubTopicModule#provideContext()}. */
  public static Context provideContext(SubTopicModule instance) {
    return instance.provideContext();
  }
}
