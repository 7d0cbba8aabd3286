/*
 * Dagger module binding the MapActivityContract view passed to its constructor and a
 * MapActivityModel to the contract's View and Model interfaces.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.MapActivityContract
import com.beltatix.bigdata.mvp.model.MapActivityModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

import javax.inject.Inject

@ActivityScope
@Module
class MapActivityModule @Inject constructor(val view: MapActivityContract.View){
    @ActivityScope
    @Provides
    fun provideView(): MapActivityContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModel(model: MapActivityModel):MapActivityContract.Model {
        return model
    }
}
