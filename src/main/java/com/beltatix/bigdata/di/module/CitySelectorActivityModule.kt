/*
 * Dagger module that gives the graph the city selector's view, set when the module is built, and
 * its model, each under the matching CitySelectorActivityContract interface.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.CitySelectorActivityContract
import com.beltatix.bigdata.mvp.model.CitySelectorActivityModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
class CitySelectorActivityModule (val view: CitySelectorActivityContract.View){
    @ActivityScope
    @Provides
    fun provideView(): CitySelectorActivityContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: CitySelectorActivityModel):CitySelectorActivityContract.Model {
        return model
    }
}
