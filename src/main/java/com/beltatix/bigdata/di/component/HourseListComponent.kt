/*
 * Dagger component, marked @ActivityScope, that provides HourseListModule's objects plus
 * AppComponent's exposed bindings and injects them into a HourseListActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.HourseListModule
import com.beltatix.bigdata.mvp.ui.activity.HourseListActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(HourseListModule::class))
interface HourseListComponent {
    fun inject(activity: HourseListActivity)
}
