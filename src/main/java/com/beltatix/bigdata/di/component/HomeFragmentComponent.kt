/*
 * Dagger component, marked @ActivityScope, that provides HomeFragmentModule's objects plus
 * AppComponent's exposed bindings and injects them into a HomeFragment.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.HomeFragmentModule
import com.beltatix.bigdata.mvp.ui.fragment.HomeFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(HomeFragmentModule::class))
interface HomeFragmentComponent {
    fun inject(fragment: HomeFragment)
}
