/*
 * Supplies OrderCommentActivity with a DataManager. A DataManagerComponent must be set on the
 * Builder before build(). Construction creates a Provider that calls getDataManager() on that
 * component for every get(), and a members injector built on that provider. inject() simply
 * delegates to the injector, so each activity receives whatever instance the parent component
 * hands out at injection time.
 */
package com.galdarix.diy.mall.ui.orderextra;

import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderCommentActivityComponentImpl implements OrderCommentActivityComponent {
  private Provider<DataManager> dataManagerProvider;

  private MembersInjector<OrderCommentActivity> orderCommentActivityMembersInjector;

  private OrderCommentActivityComponentImpl(Builder builder) {  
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
        // A null from the parent component stops here with a NullPointerException instead of
        // leaving the activity's field null.
        return Preconditions.checkNotNull(
            dataManagerComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.orderCommentActivityMembersInjector =
        OrderCommentActivity_MembersInjector.create(dataManagerProvider);

  }

  @Override
  public void inject(OrderCommentActivity activity) {  
    orderCommentActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DataManagerComponent dataManagerComponent;

    private Builder() {  
      
    }

    public OrderCommentActivityComponent build() {  
      // A missing parent component is caught at build time rather than at the first injection.
      if (dataManagerComponent == null) {
        throw new IllegalStateException(
            DataManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new OrderCommentActivityComponentImpl(this);
    }

    public Builder dataManagerComponent(DataManagerComponent dataManagerComponent) {
      this.dataManagerComponent = Preconditions.checkNotNull(dataManagerComponent);
      return this;
    }
  }
}
