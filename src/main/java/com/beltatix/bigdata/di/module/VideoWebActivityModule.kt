/*
 * Binds VideoWebviewActivityContract's View to the constructor's instance and its Model to
 * VideoWebActivityModel for the Dagger graph using this module.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.VideoWebviewActivityContract
import com.beltatix.bigdata.mvp.model.VideoWebActivityModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
//构建VideoWebActivityModule时,将View的实现类传进来,这样就可以提供View的实现类给Presenter
class VideoWebActivityModule(val view: VideoWebviewActivityContract.View) {
    @ActivityScope
    @Provides
    fun provideView(): VideoWebviewActivityContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: VideoWebActivityModel): VideoWebviewActivityContract.Model {
        return model
    }
}
