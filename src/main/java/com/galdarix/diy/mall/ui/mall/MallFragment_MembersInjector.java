/*
 * Dagger members injector that fills MallFragment's presenter and messageHandler fields from two
 * providers. Fields are set after the fragment exists, so the fragment must not read them before
 * injection runs.
 */
package com.galdarix.diy.mall.ui.mall;

import com.galdarix.diy.mall.app.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MallFragment_MembersInjector implements MembersInjector {
  private final Provider<MallPresenter> presenterProvider;

  /**
   * Supplies the ToastHelper that is stored in the fragment's messageHandler field.
   */
  private final Provider<ToastHelper> repositoryProvider;

  @Override
  public void injectMembers(Object instance) {
    injectFragment((MallFragment) instance);
  }

  public MallFragment_MembersInjector(Provider<MallPresenter> presenterProvider,
      Provider<ToastHelper> repositoryProvider) {  
    // The asserts only run when the JVM has assertions enabled, so a null provider can otherwise
    // slip through until get() is called.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MallFragment> create(Provider<MallPresenter> presenterProvider,
      Provider<ToastHelper> repositoryProvider) {  
      return new MallFragment_MembersInjector(presenterProvider, repositoryProvider);
  }

  public void injectFragment(MallFragment instance) {  
    // A null target fails fast with a clear message rather than a bare NullPointerException on the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Each provider's get() is called once per injection, so scoping decides whether fragments
    // share instances.
    instance.presenter = presenterProvider.get();
    instance.messageHandler = repositoryProvider.get();  
  }

  /**
   * Injects only the presenter field, with no null check on the instance.
   */
  public static void injectPresenter(MallFragment instance, Provider<MallPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets messageHandler, not a field named repository.
   */
  public static void injectRepository(MallFragment instance, Provider<ToastHelper> repositoryProvider) {  
    instance.messageHandler = repositoryProvider.get();
  }
}
