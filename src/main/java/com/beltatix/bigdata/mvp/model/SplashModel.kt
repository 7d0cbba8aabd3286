/*
 * Empty model that implements SplashContract.Model and passes the repository manager to BaseModel,
 * with no data calls of its own.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.mvp.contract.SplashContract
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

class SplashModel @Inject
constructor(repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager), SplashContract.Model {
}
