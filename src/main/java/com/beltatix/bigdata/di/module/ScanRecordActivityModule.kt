/*
 * Maps ScanRecordActivityContract's View and Model interfaces onto concrete objects for Dagger:
 * the view given to the constructor and a Dagger-built ScanRecordActivityModel.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.ScanRecordActivityContract
import com.beltatix.bigdata.mvp.model.ScanRecordActivityModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
//构建ScanRecordActivityModule时,将View的实现类传进来,这样就可以提供View的实现类给Presenter
class ScanRecordActivityModule(val view: ScanRecordActivityContract.View) {
    @ActivityScope
    @Provides
    fun provideView(): ScanRecordActivityContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: ScanRecordActivityModel): ScanRecordActivityContract.Model {
        return model
    }
}
