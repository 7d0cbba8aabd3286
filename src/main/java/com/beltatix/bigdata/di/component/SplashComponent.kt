/*
 * Dagger component, marked @ActivityScope, that joins SplashModule to AppComponent's exposed
 * bindings and injects them into the SplashActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.SplashActivity
import com.beltatix.bigdata.di.module.SplashModule
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(SplashModule::class))
interface SplashComponent {
    fun inject(activity: SplashActivity)
}
