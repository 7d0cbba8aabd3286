/*
 * Provides the SplashContract View given at construction and binds its Model to SplashModel, both
 * scoped to @ActivityScope.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.SplashContract
import com.beltatix.bigdata.mvp.model.SplashModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

import javax.inject.Inject

@ActivityScope
@Module
class SplashModule @Inject constructor(val view: SplashContract.View) {

    @Provides
    @ActivityScope
    fun provideView(): SplashContract.View {
        return view
    }

    @Provides
    @ActivityScope
    fun provideModel(model: SplashModel): SplashContract.Model {
        return model
    }

}
