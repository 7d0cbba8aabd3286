/*
 * Implements NormalContract.Model with no methods of its own. It keeps the injected Gson as a
 * property and passes the repository manager to BaseModel.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.mvp.contract.NormalContract
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

class NormalActivityModel @Inject constructor(val mGson: Gson,repositoryManager: IRepositoryManager): BaseModel(repositoryManager), NormalContract.Model {

}
