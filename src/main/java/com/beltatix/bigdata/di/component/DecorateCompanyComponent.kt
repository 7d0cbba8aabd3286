/*
 * Declares the @ActivityScope Dagger component that joins DecorateCompanyModule to AppComponent's
 * exposed bindings and injects them into a DecorateCompanyFragment.
 */
package com.beltatix.bigdata.di.component

import com.beltatix.bigdata.di.module.DecorateCompanyModule
import com.beltatix.bigdata.mvp.ui.fragment.DecorateCompanyFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules =
arrayOf(DecorateCompanyModule::class))
interface DecorateCompanyComponent {
    fun inject(fragment: DecorateCompanyFragment)
}
