/*
 * Dagger component, marked @ActivityScope, that builds DecoratePicModule's objects on top of
 * AppComponent's exposed bindings and injects them into a DecoratePicFragment.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.DecoratePicModule
import com.beltatix.bigdata.mvp.ui.fragment.DecoratePicFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(DecoratePicModule::class))
interface DecoratePicComponent {
    fun inject(fragment: DecoratePicFragment)
}
