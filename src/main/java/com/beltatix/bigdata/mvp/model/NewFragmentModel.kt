/*
 * Satisfies NewFragmentContract.Model with no members of its own. It only passes the repository
 * manager to BaseModel.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.mvp.contract.NewFragmentContract
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

class NewFragmentModel @Inject constructor(repositoryManager: IRepositoryManager): BaseModel(repositoryManager), NewFragmentContract.Model {

}
