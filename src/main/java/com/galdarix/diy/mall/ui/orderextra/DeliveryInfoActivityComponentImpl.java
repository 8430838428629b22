/*
 * Supplies DeliveryInfoActivity with a DataManager. The Builder must receive a
 * DataManagerComponent before build(). The constructor then wires a Provider that asks that
 * component for a DataManager on each get(), and a members injector that reads from the provider.
 * inject() delegates to that injector, so each injected activity receives whatever
 * getDataManager() returns at that moment.
 */
package com.galdarix.diy.mall.ui.orderextra;

import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeliveryInfoActivityComponentImpl implements DeliveryInfoActivityComponent {
  private Provider<DataManager> dataManagerProvider;

  private MembersInjector<DeliveryInfoActivity> membersInjector;

  private DeliveryInfoActivityComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.dataManagerProvider = new Factory<DataManager>() {
      private final DataManagerComponent dataManagerComponent = builder.dataManagerComponent;

      @Override
      public DataManager get() {  
        // If the parent component returns a null DataManager, this fails with a
        // NullPointerException carrying this message instead of injecting null.
        return Preconditions.checkNotNull(
            dataManagerComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.membersInjector =
        DeliveryInfoActivityMembersInjector.create(dataManagerProvider);

  }

  @Override
  public void inject(DeliveryInfoActivity activity) {  
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DataManagerComponent dataManagerComponent;

    private Builder() {  
      
    }

    public DeliveryInfoActivityComponent build() {  
      // Build fails fast here instead of failing later, at the first injection, on a null parent
      // component.
      if (dataManagerComponent == null) {
        throw new IllegalStateException(
            DataManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new DeliveryInfoActivityComponentImpl(this);
    }

    public Builder dataManagerComponent(DataManagerComponent dataManagerComponent) {
      this.dataManagerComponent = Preconditions.checkNotNull(dataManagerComponent);
      return this;
    }
  }
}
