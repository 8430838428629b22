/*
 * Supplies RefuseActivity with its DataManager. The Builder requires a DataManagerComponent before
 * build(). The constructor creates a Provider that delegates to that component's getDataManager()
 * on every get(), and a members injector over that provider. inject() hands the activity to that
 * injector, so onCreate receives whatever DataManager the parent component returns at that moment.
 */
package com.galdarix.diy.mall.ui.orderextra;

import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RefuseActivityComponentImpl implements RefuseActivityComponent {
  private Provider<DataManager> dataManagerProvider;

  private MembersInjector<RefuseActivity> refuseActivityMembersInjector;

  private RefuseActivityComponentImpl(Builder builder) {  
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
        // If the parent component yields null, this throws a NullPointerException with this
        // message instead of injecting null into orderService.
        return Preconditions.checkNotNull(
            dataManagerComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.refuseActivityMembersInjector =
        RefuseActivity_MembersInjector.create(dataManagerProvider);

  }

  @Override
  public void inject(RefuseActivity activity) {  
    refuseActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DataManagerComponent dataManagerComponent;

    private Builder() {  
      
    }

    public RefuseActivityComponent build() {  
      // Makes a forgotten dataManagerComponent call fail at build time rather than at injection.
      if (dataManagerComponent == null) {
        throw new IllegalStateException(
            DataManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new RefuseActivityComponentImpl(this);
    }

    public Builder dataManagerComponent(DataManagerComponent dataManagerComponent) {
      this.dataManagerComponent = Preconditions.checkNotNull(dataManagerComponent);
      return this;
    }
  }
}
