/*
 * Dagger module binding a DecorateCompanyFragmentContract view, fixed when the module is created,
 * and a DecorateCompanyModel that Dagger supplies to the contract's View and Model interfaces.
 */
package com.beltatix.bigdata.di.module

import com.beltatix.bigdata.mvp.contract.DecorateCompanyFragmentContract
import com.beltatix.bigdata.mvp.model.DecorateCompanyModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@ActivityScope
@Module
class DecorateCompanyModule (val view: DecorateCompanyFragmentContract.View){
    @ActivityScope
    @Provides
    fun provideView(): DecorateCompanyFragmentContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideModle(model: DecorateCompanyModel):DecorateCompanyFragmentContract.Model {
        return model
    }
}
