/*
 * Supplies the database master object for injection by passing the context from contextProvider to
 * the module's provideDaoMaster on each get call. It keeps no instance of its own; the component
 * wraps it in DoubleCheck so the database is opened only once.
 */
package com.galdarix.diy.mall.data;

import android.content.Context;

import com.galdarix.diy.mall.data.model.DaoMaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoMasterFactory implements Factory<DaoMaster> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DaoMasterFactory(DataModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DaoMaster get() {
    return provideDaoMaster();
  }

  /**
   * Fails with a NullPointerException carrying the given message if the module returns null.
   */
  public DaoMaster provideDaoMaster() {
    return Preconditions.checkNotNull(
        module.provideDaoMaster(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoMaster> create(
      DataModule module, Provider<Context> contextProvider) {
    return new DaoMasterFactory(module, contextProvider);
  }

  /** Proxies {@link DataModule#provideDaoMaster(Context)}. */
  public static DaoMaster proxyProvideDaoMaster(DataModule instance, Context context) {
    return instance.provideDaoMaster(context);
  }
}
