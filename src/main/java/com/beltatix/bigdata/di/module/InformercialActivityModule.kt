/*
 * Dagger module exposing the InformercialActivityContract view passed to its constructor and an
 * InformercialActivityModel, each under the contract interface that dependents request.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.InformercialActivityContract
import com.beltatix.bigdata.mvp.model.InformercialActivityModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
class InformercialActivityModule (val view: InformercialActivityContract.View){
    @ActivityScope
    @Provides
    fun provideView(): InformercialActivityContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: InformercialActivityModel):InformercialActivityContract.Model {
        return model
    }
}
