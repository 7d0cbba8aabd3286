/*
 * Registers with Dagger the SearchActivityContract View, taken from the constructor, and the
 * Model, backed by SearchActivityModel.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.SearchActivityContract
import com.beltatix.bigdata.mvp.model.SearchActivityModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
//构建SearchActivityModule时,将View的实现类传进来,这样就可以提供View的实现类给Presenter
class SearchActivityModule(val view: SearchActivityContract.View) {
    @ActivityScope
    @Provides
    fun provideView(): SearchActivityContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: SearchActivityModel): SearchActivityContract.Model {
        return model
    }
}
