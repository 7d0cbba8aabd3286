/*
 * Dagger component, marked @ActivityScope, that provides MineFragmentModule's objects plus
 * AppComponent's exposed bindings and injects them into a MineFragment.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.MineFragmentModule
import com.beltatix.bigdata.mvp.ui.fragment.MineFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(MineFragmentModule::class))
interface MineFragmentComponent {
    fun inject(fragment: MineFragment)
}
