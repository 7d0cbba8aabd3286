/*
 * Builds an @ActivityScope Dagger graph for PhoneBindingActivity from PhoneBindingActivityModule
 * and the bindings AppComponent exposes, then fills the activity's injected members through
 * inject.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.PhoneBindingActivityModule
import com.beltatix.bigdata.mvp.ui.activity.PhoneBindingActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(PhoneBindingActivityModule::class))
interface PhoneBindingActivityComponent {
    fun inject(activity:PhoneBindingActivity)
}
