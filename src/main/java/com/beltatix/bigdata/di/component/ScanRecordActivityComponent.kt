/*
 * Declares the @ActivityScope Dagger component that combines ScanRecordActivityModule with
 * AppComponent's exposed bindings and injects the result into a ScanRecordActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.ScanRecordActivityModule
import com.beltatix.bigdata.mvp.ui.activity.ScanRecordActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(ScanRecordActivityModule::class))
interface ScanRecordActivityComponent {
    fun inject(activity: ScanRecordActivity)
}
