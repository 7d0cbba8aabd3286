/*
 * Gives Dagger the View and Model bindings of OrginNewsFragmentContract, so injected code depends
 * only on those interfaces.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.OrginNewsFragmentContract
import com.beltatix.bigdata.mvp.model.OrginNewsFragmentModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
//构建OrginNewsFragmentModule时,将View的实现类传进来,这样就可以提供View的实现类给Presenter
class OrginNewsFragmentModule(val view: OrginNewsFragmentContract.View) {
    @ActivityScope
    @Provides
    fun provideView(): OrginNewsFragmentContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: OrginNewsFragmentModel): OrginNewsFragmentContract.Model {
        return model
    }
}
