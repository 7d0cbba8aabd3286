/*
 * Dagger module binding the NewFragmentContract view it holds from construction and a
 * NewFragmentModel to the contract's View and Model.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.NewFragmentContract
import com.beltatix.bigdata.mvp.model.NewFragmentModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

import javax.inject.Inject

@ActivityScope
@Module
class NewFragmentModule @Inject constructor(val view: NewFragmentContract.View){
    @ActivityScope
    @Provides
    fun provideView(): NewFragmentContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModel(model: NewFragmentModel):NewFragmentContract.Model {
        return model
    }
}
