/*
 * Builds the injector for InvoiceActivity. The builder must receive a DataManagerComponent before
 * build(). build() then wires a provider that asks that component for its DataManager on every
 * get() and hands the provider to InvoiceActivityMembersInjector. inject() delegates to that
 * members injector, so each injection fetches the DataManager from the component again.
 */
package com.galdarix.diy.mall.ui.invoice;

import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InvoiceActivityComponentImpl implements InvoiceActivityComponent {
  private Provider<DataManager> dataManagerProvider;

  private MembersInjector<InvoiceActivity> membersInjector;

  private InvoiceActivityComponentImpl(InvoiceActivityComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static InvoiceActivityComponentBuilder builder() {
    return new InvoiceActivityComponentBuilder();
  }

  private void initialize(final InvoiceActivityComponentBuilder builder) {

    this.dataManagerProvider =
        new Factory<DataManager>() {
          // Read from the builder once, when initialize runs, so a later setDataManagerComponent
          // call on the same builder does not change this component.
          private final DataManagerComponent dataManagerComponent = builder.dataManagerComponent;

          @Override
          public DataManager get() {
            // A null DataManager from the parent component fails here with NullPointerException
            // instead of being injected.
            return Preconditions.checkNotNull(
                dataManagerComponent.getDataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.membersInjector = InvoiceActivityMembersInjector.create(dataManagerProvider);
  }

  @Override
  public void inject(InvoiceActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class InvoiceActivityComponentBuilder {
    private DataManagerComponent dataManagerComponent;

    private InvoiceActivityComponentBuilder() {}

    public InvoiceActivityComponent build() {
      // Required dependency: building without it fails at once rather than producing a component
      // whose provider would dereference null.
      if (dataManagerComponent == null) {
        throw new IllegalStateException(
            DataManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new InvoiceActivityComponentImpl(this);
    }

    public InvoiceActivityComponentBuilder setDataManagerComponent(
        DataManagerComponent dataManagerComponent) {
      this.dataManagerComponent = Preconditions.checkNotNull(dataManagerComponent);
      return this;
    }
  }
}
