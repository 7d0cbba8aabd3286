/*
 * Dagger module providing the LoginContract view given at construction and a LoginModel as
 * LoginContract.Model.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.LoginContract
import com.beltatix.bigdata.mvp.model.LoginModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
class LoginModule (val view: LoginContract.View){
    @ActivityScope
    @Provides
    fun provideView(): LoginContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: LoginModel):LoginContract.Model {
        return model
    }
}
