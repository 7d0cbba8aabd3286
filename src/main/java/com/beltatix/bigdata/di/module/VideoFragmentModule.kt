/*
 * Gives Dagger the VideoFragmentContract View, held from the constructor, and the Model, fulfilled
 * by a Dagger-built VideoFragmentModel.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.VideoFragmentContract
import com.beltatix.bigdata.mvp.model.VideoFragmentModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

import javax.inject.Inject

@ActivityScope
@Module
//构建VideoFragmentModule时,将View的实现类传进来,这样就可以提供View的实现类给Presenter
class VideoFragmentModule @Inject constructor(val view: VideoFragmentContract.View) {
    @ActivityScope
    @Provides
    fun provideView(): VideoFragmentContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModel(model: VideoFragmentModel): VideoFragmentContract.Model {
        return model
    }
}
