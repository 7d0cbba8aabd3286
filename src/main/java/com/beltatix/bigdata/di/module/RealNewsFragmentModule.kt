/*
 * Provides the RealNewsFragmentContract View and Model bindings to Dagger, with the view supplied
 * by the caller and the model by Dagger.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.RealNewsFragmentContract
import com.beltatix.bigdata.mvp.model.RealNewsFragmentModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
//构建RealNewsFragmentModule时,将View的实现类传进来,这样就可以提供View的实现类给Presenter
class RealNewsFragmentModule(val view: RealNewsFragmentContract.View) {
    @ActivityScope
    @Provides
    fun provideView(): RealNewsFragmentContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: RealNewsFragmentModel): RealNewsFragmentContract.Model {
        return model
    }
}
