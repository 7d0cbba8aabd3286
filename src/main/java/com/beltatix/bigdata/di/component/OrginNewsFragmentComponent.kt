/*
 * Declares the @ActivityScope Dagger component that joins OrginNewsFragmentModule to
 * AppComponent's exposed bindings and injects the result into an OrginNewsFragment.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.OrginNewsFragmentModule
import com.beltatix.bigdata.mvp.ui.fragment.OrginNewsFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(OrginNewsFragmentModule::class))
interface OrginNewsFragmentComponent {
    fun inject(fragment: OrginNewsFragment)
}
