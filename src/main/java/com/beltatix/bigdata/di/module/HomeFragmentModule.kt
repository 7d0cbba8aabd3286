/*
 * Dagger module giving the HomeFragmentContract view received in its constructor and a
 * HomeFragmentModel to the graph as the contract's View and Model.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.HomeFragmentContract
import com.beltatix.bigdata.mvp.model.HomeFragmentModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

import javax.inject.Inject

@ActivityScope
@Module
class HomeFragmentModule @Inject constructor(val view: HomeFragmentContract.View){
    @ActivityScope
    @Provides
    fun provideView(): HomeFragmentContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModel(model: HomeFragmentModel):HomeFragmentContract.Model {
        return model
    }
}
