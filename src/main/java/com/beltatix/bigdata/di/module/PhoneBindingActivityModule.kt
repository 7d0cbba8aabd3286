/*
 * Binds PhoneBindingActivityContract's View to the instance passed at construction and its Model
 * to PhoneBindingActivityModel, for the graph Dagger builds with this module.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.PhoneBindingActivityContract
import com.beltatix.bigdata.mvp.model.PhoneBindingActivityModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
//构建PhoneBindingActivityModule时,将View的实现类传进来,这样就可以提供View的实现类给Presenter
class PhoneBindingActivityModule(val view: PhoneBindingActivityContract.View) {
    @ActivityScope
    @Provides
    fun provideView(): PhoneBindingActivityContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: PhoneBindingActivityModel): PhoneBindingActivityContract.Model {
        return model
    }
}
