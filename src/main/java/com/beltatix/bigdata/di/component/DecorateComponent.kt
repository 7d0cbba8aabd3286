/*
 * Dagger component, marked @ActivityScope, that provides DecorateModule's objects plus
 * AppComponent's exposed bindings and injects them into a DecorateActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.DecorateModule
import com.beltatix.bigdata.mvp.ui.activity.DecorateActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(DecorateModule::class))
interface DecorateComponent {
    fun inject(activity: DecorateActivity)
}
