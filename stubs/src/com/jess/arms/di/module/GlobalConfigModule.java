// Stand-in for MVPArms' GlobalConfigModule: the app's own settings for the network layer.
package com.jess.arms.di.module;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

@Module
public class GlobalConfigModule {
    private final HttpUrl mBaseUrl;
    private final List<Interceptor> mInterceptors;
    private final Gson mGson;
    private final File mRxCacheDirectory;
    private final ResponseErrorListener mErrorListener;

    private GlobalConfigModule(Builder builder) {
        this.mBaseUrl = builder.baseUrl;
        this.mInterceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        this.mGson = builder.gson != null ? builder.gson : new Gson();
        this.mRxCacheDirectory = builder.rxCacheDirectory;
        this.mErrorListener = builder.errorListener != null ? builder.errorListener : ResponseErrorListener.LOG;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Singleton
    @Provides
    HttpUrl provideBaseUrl() {
        return mBaseUrl;
    }

    @Singleton
    @Provides
    List<Interceptor> provideInterceptors() {
        return mInterceptors;
    }

    @Singleton
    @Provides
    Gson provideGson() {
        return mGson;
    }

    @Singleton
    @Provides
    @Named("RxCacheDirectory")
    File provideRxCacheDirectory() {
        return mRxCacheDirectory;
    }

    @Singleton
    @Provides
    ResponseErrorListener provideResponseErrorListener() {
        return mErrorListener;
    }

    public static final class Builder {
        private HttpUrl baseUrl;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Gson gson;
        private File rxCacheDirectory;
        private ResponseErrorListener errorListener;

        private Builder() {
        }

        /** Retrofit's base URL, e.g. "https://host" (a bare host resolves to path "/"). */
        public Builder baseurl(String baseUrl) {
            this.baseUrl = HttpUrl.get(baseUrl);
            return this;
        }

        /** Added to the OkHttp client in the order given. */
        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /** The single Gson of the app (bodies, responses, RxCache records); default new Gson(). */
        public Builder gson(Gson gson) {
            this.gson = gson;
            return this;
        }

        public Builder rxCacheDirectory(File directory) {
            this.rxCacheDirectory = directory;
            return this;
        }

        /** Receives every error an ErrorHandleSubscriber gets; default logs it. */
        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public GlobalConfigModule build() {
            if (baseUrl == null) throw new IllegalStateException("baseurl is required");
            // A missing cache folder throws here in this stub, whereas MVPArms itself falls back
            // to a folder under the app's cache directory when none is given.
            if (rxCacheDirectory == null) throw new IllegalStateException("rxCacheDirectory is required");
            return new GlobalConfigModule(this);
        }
    }
}
