/*
 * Dagger module handing the MainContract view fixed at construction and a MainModel, which Dagger
 * supplies, to dependents as MainContract.View and MainContract.Model.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.MainContract
import com.beltatix.bigdata.mvp.model.MainModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

import javax.inject.Inject

@ActivityScope
@Module
class MainModule @Inject constructor(val view: MainContract.View){
    @ActivityScope
    @Provides
    fun provideView(): MainContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: MainModel):MainContract.Model {
        return model
    }
}
