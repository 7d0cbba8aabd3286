/*
 * Dagger module providing the NewsWebActivityContract view given at construction and binding
 * NewsWebModel to NewsWebActivityContract.Model.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.NewsWebActivityContract
import com.beltatix.bigdata.mvp.model.NewsWebModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
class NewsWebActivityModule (val view: NewsWebActivityContract.View){
    @ActivityScope
    @Provides
    fun provideView(): NewsWebActivityContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: NewsWebModel):NewsWebActivityContract.Model {
        return model
    }
}
