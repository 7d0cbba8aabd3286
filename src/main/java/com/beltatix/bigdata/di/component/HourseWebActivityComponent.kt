/*
 * Declares the @ActivityScope Dagger component that combines HourseWebActivityModule with
 * AppComponent's exposed bindings and injects the result into a HomeWebActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.HourseWebActivityModule
import com.beltatix.bigdata.mvp.ui.activity.HomeWebActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(HourseWebActivityModule::class))
interface HourseWebActivityComponent {
    fun inject(activity: HomeWebActivity)
}
