/*
 * Shares one @ActivityScope Dagger graph, built from NormalModule and AppComponent's exposed
 * bindings, across AboutActivity, EditActivity and PhotoPreViewActivity; the inject overload is
 * picked by the argument's static type.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.NormalModule
import com.beltatix.bigdata.mvp.ui.activity.AboutActivity
import com.beltatix.bigdata.mvp.ui.activity.EditActivity
import com.beltatix.bigdata.mvp.ui.activity.PhotoPreViewActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(NormalModule::class))
interface NormalComponent {
    fun inject(activity: AboutActivity)
    fun inject(activity: EditActivity)
    fun inject(activity:PhotoPreViewActivity)
}
