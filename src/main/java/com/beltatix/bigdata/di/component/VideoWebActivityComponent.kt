/*
 * Declares the @ActivityScope Dagger component that combines VideoWebActivityModule with
 * AppComponent's exposed bindings and injects the result into a VideoWebActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.VideoWebActivityModule
import com.beltatix.bigdata.mvp.ui.activity.VideoWebActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(VideoWebActivityModule::class))
interface VideoWebActivityComponent {
    fun inject(activity: VideoWebActivity)
}
