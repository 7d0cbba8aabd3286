/*
 * Builds an @ActivityScope Dagger graph for InformercialActivity from InformercialActivityModule
 * and the bindings AppComponent exposes, then fills the activity's injected members through
 * inject.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.InformercialActivityModule
import com.beltatix.bigdata.mvp.ui.activity.InformercialActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(InformercialActivityModule::class))
interface InformercialActivityComponent {
    fun inject(activity: InformercialActivity)
}
