/*
 * Dagger module that provides the MessageActivityContract view given at creation and a
 * MessageActivityModel as MessageActivityContract.Model.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.MessageActivityContract
import com.beltatix.bigdata.mvp.model.MessageActivityModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
class MessageActivityModule (val view: MessageActivityContract.View){
    @ActivityScope
    @Provides
    fun provideView(): MessageActivityContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: MessageActivityModel):MessageActivityContract.Model {
        return model
    }
}
