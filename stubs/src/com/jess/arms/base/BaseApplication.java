// Stand-in for MVPArms' BaseApplication: builds the AppComponent from the app's options.
package com.jess.arms.base;

import android.app.Application;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.DaggerAppComponent;
import com.jess.arms.di.module.AppModule;
import com.jess.arms.di.module.GlobalConfigModule;

public abstract class BaseApplication extends Application {
    private static BaseApplication sInstance;
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        applyOptions(builder);
        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .globalConfigModule(builder.build())
                .build();
    }

    /** The app gives its base URL, interceptors, Gson, cache folder and error listener here. */
    protected abstract void applyOptions(GlobalConfigModule.Builder builder);

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    /** The running application, for helpers that take no Context. */
    public static BaseApplication getInstance() {
        return sInstance;
    }
}
