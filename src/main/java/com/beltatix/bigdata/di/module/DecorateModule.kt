/*
 * Dagger module supplying the DecorateContract view given to its constructor and mapping
 * DecorateModel onto DecorateContract.Model.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.DecorateContract
import com.beltatix.bigdata.mvp.model.DecorateModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
class DecorateModule (val view: DecorateContract.View){
    @ActivityScope
    @Provides
    fun provideView(): DecorateContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: DecorateModel):DecorateContract.Model {
        return model
    }
}
