/*
 * Builds an @ActivityScope Dagger graph for EditProfileActivity from EditProfileActivityModule and
 * the bindings AppComponent exposes, then fills the activity's injected members through inject.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.EditProfileActivityModule
import com.beltatix.bigdata.mvp.ui.activity.EditProfileActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(EditProfileActivityModule::class))
interface EditProfileActivityComponent {
    fun inject(activity: EditProfileActivity)
}
