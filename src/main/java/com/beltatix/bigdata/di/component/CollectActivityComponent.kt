/*
 * Declares the @ActivityScope Dagger component that combines CollectActivityModule with
 * AppComponent's exposed bindings and injects the resulting objects into a CollectActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.CollectActivityModule
import com.beltatix.bigdata.mvp.ui.activity.CollectActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(CollectActivityModule::class))
interface CollectActivityComponent {
    fun inject(activity: CollectActivity)
}
