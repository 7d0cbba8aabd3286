/*
 * Dagger module providing a FeedBackActivityContract view fixed at construction and exposing a
 * FeedBackActivityModel as FeedBackActivityContract.Model.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.FeedBackActivityContract
import com.beltatix.bigdata.mvp.model.FeedBackActivityModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
class FeedBackActivityModule (val view: FeedBackActivityContract.View){
    @ActivityScope
    @Provides
    fun provideView(): FeedBackActivityContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: FeedBackActivityModel):FeedBackActivityContract.Model {
        return model
    }
}
