/*
 * Supplies Dagger with WebviewActivityContract's View, passed in at construction, and its Model,
 * implemented by WebviewActivityModel.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.WebviewActivityContract
import com.beltatix.bigdata.mvp.model.WebviewActivityModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
//构建WebviewActivityModule时,将View的实现类传进来,这样就可以提供View的实现类给Presenter
class WebviewActivityModule(val view: WebviewActivityContract.View) {
    @ActivityScope
    @Provides
    fun provideView(): WebviewActivityContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: WebviewActivityModel): WebviewActivityContract.Model {
        return model
    }
}
