/*
 * Dagger component, marked @ActivityScope, that joins LogoModule to AppComponent's exposed
 * bindings and injects them into a LogoActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.LogoModule
import com.beltatix.bigdata.mvp.ui.activity.LogoActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(LogoModule::class))
interface LogoComponent {
    fun inject(activity: LogoActivity)
}
