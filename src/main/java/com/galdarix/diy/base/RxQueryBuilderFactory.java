package com.galdarix.diy.base;

import com.galdarix.diy.util.ReactiveQueryStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RxQueryBuilderFactory implements Factory<ReactiveQueryStore> {
  private final ApplicationModule module;

  public RxQueryBuilderFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ReactiveQueryStore get() {
    return Preconditions.checkNotNull(
        module.provideReactiveQueryStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReactiveQueryStore> createFactory(ApplicationModule module) {
    return new RxQueryBuilderFactory(module);
  }
}
