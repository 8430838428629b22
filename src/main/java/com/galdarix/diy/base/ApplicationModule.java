package com.galdarix.diy.base;

import android.app.Application;
import android.content.Context;

import com.galdarix.diy.mall.base.ApplicationContext;
import com.galdarix.diy.util.HttpClientFactory;
import com.galdarix.diy.util.ReactiveQueryStore;
import com.galdarix.diy.util.RetrofitClient;

import javax.inject.Singleton;

import dagger.Provides;

/**
 * Dagger module for what the application gives the mall: its context, the query store, the HTTP
 * client and the Retrofit client.
 */
@dagger.Module
public class ApplicationModule {
    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    ReactiveQueryStore provideReactiveQueryStore() {
        return new ReactiveQueryStore();
    }

    @Provides
    @Singleton
    HttpClientFactory provideHttpClientFactory(@ApplicationContext Context context) {
        return new HttpClientFactory(context);
    }

    @Provides
    @Singleton
    RetrofitClient provideRetrofitClient(HttpClientFactory httpClientFactory) {
        return new RetrofitClient(httpClientFactory.createClient());
    }
}
