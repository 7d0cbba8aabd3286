// Stand-in for MVPArms' RepositoryManager: one Retrofit service and one RxCache provider per interface.
package com.jess.arms.integration;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Lazy;
import io.rx_cache2.internal.RxCache;
import retrofit2.Retrofit;

@Singleton
public class RepositoryManager implements IRepositoryManager {
    private final Lazy<Retrofit> mRetrofit;
    private final Lazy<RxCache> mRxCache;
    private final Map<Class<?>, Object> mRetrofitServices = new HashMap<>();
    private final Map<Class<?>, Object> mCacheServices = new HashMap<>();

    @Inject
    public RepositoryManager(Lazy<Retrofit> retrofit, Lazy<RxCache> rxCache) {
        this.mRetrofit = retrofit;
        this.mRxCache = rxCache;
    }

    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        Object cached = mRetrofitServices.get(service);
        if (cached == null) {
            cached = mRetrofit.get().create(service);
            mRetrofitServices.put(service, cached);
        }
        return service.cast(cached);
    }

    @Override
    public synchronized <T> T obtainCacheService(Class<T> cache) {
        Object cached = mCacheServices.get(cache);
        if (cached == null) {
            cached = mRxCache.get().using(cache);
            mCacheServices.put(cache, cached);
        }
        return cache.cast(cached);
    }

    /** The RxCache behind the cache providers (e.g. for evictAll). */
    public RxCache getRxCache() {
        return mRxCache.get();
    }
}
