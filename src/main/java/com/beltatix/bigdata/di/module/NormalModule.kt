/*
 * Dagger module providing the NormalContract view passed in at creation and a NormalActivityModel
 * as NormalContract.Model.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.NormalContract
import com.beltatix.bigdata.mvp.model.NormalActivityModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
class NormalModule (val view: NormalContract.View){
    @ActivityScope
    @Provides
    fun provideView(): NormalContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: NormalActivityModel):NormalContract.Model {
        return model
    }
}
