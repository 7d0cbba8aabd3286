/*
 * Declares the @ActivityScope Dagger component that joins RealNewsFragmentModule to AppComponent's
 * exposed bindings and injects the result into a RealNewsFragment.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.RealNewsFragmentModule
import com.beltatix.bigdata.mvp.ui.fragment.RealNewsFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(RealNewsFragmentModule::class))
interface RealNewsFragmentComponent{
    fun inject(fragment: RealNewsFragment)
}
