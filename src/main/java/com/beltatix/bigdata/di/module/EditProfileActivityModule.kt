/*
 * Dagger module binding the edit profile view supplied at construction and an
 * EditProfileActivityModel to EditProfileActivityContract's interfaces.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.EditProfileActivityContract
import com.beltatix.bigdata.mvp.model.EditProfileActivityModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
class EditProfileActivityModule (val view: EditProfileActivityContract.View){
    @ActivityScope
    @Provides
    fun provideView(): EditProfileActivityContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: EditProfileActivityModel):EditProfileActivityContract.Model {
        return model
    }
}
