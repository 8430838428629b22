/*
 * Builds CartPresenter in two steps. It first calls the constructor with the repository and
 * container view taken from their providers, then runs the members injector on the new object.
 * Running the injector before returning means the presenter is already attached to its view when
 * callers receive it. Each get call goes through createPresenter and constructs a new presenter.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import com.galdarix.diy.mall.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory Factory} for {@link CartPresenter} instances.
 */
public final class CartPresenterFactory implements Factory<CartPresenter> {
  /**
   * Runs after construction; with CartPresenterMembersInjector, this is the step that calls
   * attachToView.
   */
  private final MembersInjector<CartPresenter> membersInjector;

  private final Provider<DataManager> repositoryProvider;

  private final Provider<ShoppingCartContract.ContainerView> viewProvider;

  public CartPresenterFactory(
      MembersInjector<CartPresenter> membersInjector,
      Provider<DataManager> repositoryProvider,
      Provider<ShoppingCartContract.ContainerView> viewProvider) {
    // These checks run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CartPresenter get() {
    return createPresenter();
  }

  public static Factory<CartPresenter> create(
      MembersInjector<CartPresenter> membersInjector,
      Provider<DataManager> repositoryProvider,
      Provider<ShoppingCartContract.ContainerView> viewProvider) {
    return new CartPresenterFactory(membersInjector, repositoryProvider, viewProvider);
  }

  public CartPresenter createPresenter() {
    // MembersInjectors.injectMembers runs the injector on the instance and returns that same
    // instance. The constructor arguments are fetched first, repository and then view.
    return MembersInjectors.injectMembers(
        membersInjector,
        new CartPresenter(repositoryProvider.get(), viewProvider.get()));
  }
}
