/*
 * Dagger component, marked @ActivityScope, that joins LoginModule to AppComponent's exposed
 * bindings and injects them into a LoginActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.LoginModule
import com.beltatix.bigdata.mvp.ui.activity.LoginActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(LoginModule::class))
interface LoginComponent {
    fun inject(activity: LoginActivity)
}
