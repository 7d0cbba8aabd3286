/*
 * Dagger module binding the HourseListContract view it is constructed with and a HourseListModel
 * to HourseListContract.View and HourseListContract.Model.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.HourseListContract
import com.beltatix.bigdata.mvp.model.HourseListModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

import javax.inject.Inject

@ActivityScope
@Module
class HourseListModule @Inject constructor(val view: HourseListContract.View){
    @ActivityScope
    @Provides
    fun provideView(): HourseListContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModel(model: HourseListModel):HourseListContract.Model {
        return model
    }
}
