/*
 * Dagger module exposing the MineFragmentContract view received in its constructor and a
 * MineFragmentModel through MineFragmentContract.View and MineFragmentContract.Model.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.MineFragmentContract
import com.beltatix.bigdata.mvp.model.MineFragmentModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

import javax.inject.Inject

@ActivityScope
@Module
class MineFragmentModule @Inject constructor(val view: MineFragmentContract.View){
    @ActivityScope
    @Provides
    fun provideView(): MineFragmentContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModel(model: MineFragmentModel):MineFragmentContract.Model {
        return model
    }
}
