/*
 * Declares the @ActivityScope Dagger component that pairs FeedBackActivityModule with
 * AppComponent's exposed bindings and injects the resulting objects into a FeedBackActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.FeedBackActivityModule
import com.beltatix.bigdata.mvp.ui.activity.FeedBackActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(FeedBackActivityModule::class))
interface FeedBackActivityComponent {
    fun inject(activity: FeedBackActivity)
}
