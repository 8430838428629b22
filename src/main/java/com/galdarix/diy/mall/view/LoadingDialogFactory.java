/*
 * Dagger factory that builds a new LoadingDialog with the provided context on every get call, then
 * runs the members injector over it before returning it. The static create method is the entry
 * point that wires in the two providers.
 */
package com.galdarix.diy.mall.view;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoadingDialogFactory implements Factory<LoadingDialog> {
  private final MembersInjector<LoadingDialog> membersInjector;
  private final Provider<Context> contextProvider;

  public LoadingDialogFactory(
      MembersInjector<LoadingDialog> membersInjector, Provider<Context> contextProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // as it is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoadingDialog get() {
    return MembersInjectors.injectMembers(
        membersInjector, new LoadingDialog(contextProvider.get()));
  }

  public static Factory<LoadingDialog> create(
      MembersInjector<LoadingDialog> membersInjector, Provider<Context> contextProvider) {
    return new LoadingDialogFactory(membersInjector, contextProvider);
  }
}
