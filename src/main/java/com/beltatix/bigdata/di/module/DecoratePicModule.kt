/*
 * Dagger module that gives code asking for DecoratePicFragmentContract.View or Model the
 * constructor's view or a DecoratePicModel, each cached within the activity scope.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.DecoratePicFragmentContract
import com.beltatix.bigdata.mvp.model.DecoratePicModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
class DecoratePicModule (val view: DecoratePicFragmentContract.View){
    @ActivityScope
    @Provides
    fun provideView(): DecoratePicFragmentContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: DecoratePicModel):DecoratePicFragmentContract.Model {
        return model
    }
}
