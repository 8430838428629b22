/*
 * Dagger factory for RemoteDataSource. It holds one provider per constructor argument, and on each
 * get it pulls a value from every provider and calls the constructor. Nothing is cached here, so
 * each get yields a new RemoteDataSource.
 */
package com.galdarix.diy.mall.data.remote;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteDataSourceFactory implements Factory<RemoteDataSource> {

    private final Provider<DiyServer> diyServerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<UploadServer> uploadServerProvider;

    public RemoteDataSourceFactory(Provider<DiyServer> diyServerProvider, Provider<Gson> gsonProvider,
                                   Provider<UploadServer> uploadServerProvider) {
        // These null checks run only when the JVM has assertions enabled; otherwise a null
        // provider fails later, inside get.
        assert diyServerProvider != null;
        this.diyServerProvider = diyServerProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert uploadServerProvider != null;
        this.uploadServerProvider = uploadServerProvider;
    }

    @Override
    public RemoteDataSource get() {
        return createDataSource();
    }

    /**
     * Static entry point that returns the same factory the constructor builds, with no extra work.
     */
    public static Factory<RemoteDataSource> create(Provider<DiyServer> diyServerProvider, Provider<Gson> gsonProvider,
                                                   Provider<UploadServer> uploadServerProvider) {
        return new RemoteDataSourceFactory(diyServerProvider, gsonProvider, uploadServerProvider);
    }

    public /**
     * Proxies to {@link RemoteDataSource#RemoteDataSource(DiyServer,Gson,UploadServer)}
     */
    RemoteDataSource createDataSource() {
        return new RemoteDataSource(diyServerProvider.get(), gsonProvider.get(), uploadServerProvider.get());
    }
}
