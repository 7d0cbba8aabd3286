/*
 * Declares the @ActivityScope Dagger component that combines NewsWebActivityModule with
 * AppComponent's exposed bindings and injects the result into a NewsWebActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.NewsWebActivityModule
import com.beltatix.bigdata.mvp.ui.activity.NewsWebActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(NewsWebActivityModule::class))
interface NewsWebActivityComponent {
    fun inject(activity: NewsWebActivity)
}
