/*
 * Fills InvoiceActivity.invoiceRepository with a DataManager taken from the supplied provider;
 * injectMembers is the instance path the component uses, and injectActivity is a static path doing
 * the same write.
 */
package com.galdarix.diy.mall.ui.invoice;

import com.galdarix.diy.mall.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceActivityMembersInjector implements MembersInjector<InvoiceActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public InvoiceActivityMembersInjector(Provider<DataManager> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<InvoiceActivity> create(Provider<DataManager> dataManagerProvider) {
    return new InvoiceActivityMembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(InvoiceActivity instance) {
    // Rejects a null activity with a clear message; injectActivity has no such check and would
    // fail with NullPointerException at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.invoiceRepository = dataManagerProvider.get();
  }

  public static void injectActivity(
      InvoiceActivity instance, Provider<DataManager> dataManagerProvider) {
    instance.invoiceRepository = dataManagerProvider.get();
  }
}
