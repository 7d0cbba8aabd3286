/*
 * Dagger component, marked @ActivityScope, that joins MainModule to AppComponent's exposed
 * bindings and injects them into a MainTabActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.MainModule
import com.beltatix.bigdata.mvp.ui.activity.MainTabActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(MainModule::class))
interface MainComponent{
    fun inject(activity: MainTabActivity)
}
