/*
 * Declares the @ActivityScope Dagger component that combines MessageActivityModule with
 * AppComponent's exposed bindings and injects the result into a MessageActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.MessageActivityModule
import com.beltatix.bigdata.mvp.ui.activity.MessageActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(MessageActivityModule::class))
interface MessageActivityComponent {
    fun inject(activity: MessageActivity)
}
