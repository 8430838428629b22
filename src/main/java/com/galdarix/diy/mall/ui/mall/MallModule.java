/*
 * Dagger module built around one MallFragment instance, which exposes that fragment both as the
 * activity-scoped Context and as the ContainerView the presenter talks to.
 */
package com.galdarix.diy.mall.ui.mall;

import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class MallModule {
    private static final String TAG = MallModule.class.getSimpleName();

    private MallFragment fragment;

    public MallModule(MallFragment fragment) {
        this.fragment = fragment;
    }

    @ActivityContext
    @PerActivity
    @Provides
    Context provideContext() {
        // Fragment.getContext() is null while the fragment is detached, and the generated factory
        // then throws on that null.
        return fragment.getContext();
    }

    @Provides
    MallFragmentContract.ContainerView provideContainerView() {
        // The fragment itself is returned, so the presenter and the fragment are the same view
        // object.
        return fragment;
    }

}
