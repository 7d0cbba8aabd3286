package com.beltatix.bigdata.mvp.presenter

import com.beltatix.bigdata.mvp.contract.SplashContract
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject

/**
 * The guide screen needs no data; this only satisfies SplashComponent.
 */
class SplashPresenter @Inject constructor(model: SplashContract.Model, view: SplashContract.View)
    : BasePresenter<SplashContract.Model, SplashContract.View>(model, view)
