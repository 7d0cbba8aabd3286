/*
 * Dagger component, marked @ActivityScope, that provides MapActivityModule's objects plus
 * AppComponent's exposed bindings and injects them into a MapActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.MapActivityModule
import com.beltatix.bigdata.mvp.ui.activity.MapActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(MapActivityModule::class))
interface MapActivityComponent {
    fun inject(activity: MapActivity)
}
