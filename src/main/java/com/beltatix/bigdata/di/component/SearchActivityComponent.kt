/*
 * Dagger component, marked @ActivityScope, that provides SearchActivityModule's objects plus
 * AppComponent's exposed bindings and injects them into a SearchActivity.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.SearchActivityModule
import com.beltatix.bigdata.mvp.ui.activity.SearchActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(SearchActivityModule::class))
interface SearchActivityComponent {
    fun inject(activity: SearchActivity)
}
