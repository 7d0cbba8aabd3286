/*
 * Declares the @ActivityScope Dagger component that combines SettingActivityModule with
 * AppComponent's exposed bindings and injects the result into a SettingActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.SettingActivityModule
import com.beltatix.bigdata.mvp.ui.activity.SettingActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(SettingActivityModule::class))
interface SettingActivityComponent {
    fun inject(activity: SettingActivity)
}
