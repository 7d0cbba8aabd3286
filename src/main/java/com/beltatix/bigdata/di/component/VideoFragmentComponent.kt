/*
 * Dagger component, marked @ActivityScope, that provides VideoFragmentModule's objects plus
 * AppComponent's exposed bindings and injects them into a VideoFragment.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.VideoFragmentModule
import com.beltatix.bigdata.mvp.ui.fragment.VideoFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(VideoFragmentModule::class))
interface VideoFragmentComponent {
    fun inject(fragment: VideoFragment)
}
