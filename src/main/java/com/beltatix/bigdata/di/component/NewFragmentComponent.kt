/*
 * Dagger component, marked @ActivityScope, that provides NewFragmentModule's objects plus
 * AppComponent's exposed bindings and injects them into a NewFragment.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.NewFragmentModule
import com.beltatix.bigdata.mvp.ui.fragment.NewFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(NewFragmentModule::class))
interface NewFragmentComponent {
    fun inject(fragment: NewFragment)
}
