/*
 * Configures Glide with a disk cache of 50,000,000 bytes (about 47.7 MiB) in a "glide" folder
 * under the app's internal cache directory. It also sets an LRU memory cache sized at one eighth
 * of the VM's maximum heap. Example: a 268,435,456-byte heap gives a 33,554,432-byte memory cache.
 * No components are registered.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModule implements GlideModule {
    
    // 50M
    private static final int MAX_DISK_CACHE_BYTES = 50 * 1000 * 1000;
    
    private int memoryCacheBytes = (int)(Runtime.getRuntime().maxMemory() / 8);
    
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 手动设置内存和磁盘缓存大小
        DiskCache.Factory diskCache = new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "glide", MAX_DISK_CACHE_BYTES);
        MemoryCache memoryCache = new LruResourceCache(memoryCacheBytes);
        builder.setDiskCache(diskCache);
        builder.setMemoryCache(memoryCache);
    }
    
    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
