/*
 * Dagger module that provides the HourseWebActivityContract view held from construction and binds
 * HourseWebModel to HourseWebActivityContract.Model.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.HourseWebActivityContract
import com.beltatix.bigdata.mvp.model.HourseWebModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
class HourseWebActivityModule (val view: HourseWebActivityContract.View){
    @ActivityScope
    @Provides
    fun provideView(): HourseWebActivityContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: HourseWebModel):HourseWebActivityContract.Model {
        return model
    }
}
