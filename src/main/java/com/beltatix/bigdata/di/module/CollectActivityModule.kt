/*
 * Dagger module that exposes a view passed in at construction and a CollectActivityModel as the
 * two interfaces of CollectActivityContract.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.CollectActivityContract
import com.beltatix.bigdata.mvp.model.CollectActivityModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
class CollectActivityModule (val view: CollectActivityContract.View){
    @ActivityScope
    @Provides
    fun provideView(): CollectActivityContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: CollectActivityModel):CollectActivityContract.Model {
        return model
    }
}
