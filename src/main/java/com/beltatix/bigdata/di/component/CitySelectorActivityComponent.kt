/*
 * Builds an @ActivityScope Dagger graph for CitySelectActivity from CitySelectorActivityModule and
 * the bindings AppComponent exposes, then fills that activity's injected members through inject.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.CitySelectorActivityModule
import com.beltatix.bigdata.mvp.ui.activity.CitySelectActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(CitySelectorActivityModule::class))
interface CitySelectorActivityComponent {
    fun inject(activity: CitySelectActivity)
}
