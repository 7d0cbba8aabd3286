/*
 * Declares the @ActivityScope Dagger component that combines WebviewActivityModule with
 * AppComponent's exposed bindings and injects the result into a WebViewActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.WebviewActivityModule
import com.beltatix.bigdata.mvp.ui.activity.WebViewActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(WebviewActivityModule::class))
interface WebviewActivityComponent {
    fun inject(activity: WebViewActivity)
}
