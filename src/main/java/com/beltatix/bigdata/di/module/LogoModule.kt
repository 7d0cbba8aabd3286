/*
 * Dagger module supplying the LogoContract view held from its constructor and mapping LogoModel
 * onto LogoContract.Model.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.LogoContract
import com.beltatix.bigdata.mvp.model.LogoModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

import javax.inject.Inject

@ActivityScope
@Module
class LogoModule @Inject constructor(val view: LogoContract.View){
    @ActivityScope
    @Provides
    fun provideView(): LogoContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: LogoModel):LogoContract.Model {
        return model
    }
}
