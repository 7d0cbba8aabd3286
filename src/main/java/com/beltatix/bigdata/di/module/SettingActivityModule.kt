/*
 * Supplies Dagger with SettingActivityContract's View and Model, where the view is the object this
 * module was built with and the model is a SettingActivityModel.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.SettingActivityContract
import com.beltatix.bigdata.mvp.model.SettingActivityModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
//构建SettingActivityModule时,将View的实现类传进来,这样就可以提供View的实现类给Presenter
class SettingActivityModule(val view: SettingActivityContract.View) {
    @ActivityScope
    @Provides
    fun provideView(): SettingActivityContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: SettingActivityModel): SettingActivityContract.Model {
        return model
    }
}
