/*
 * Implements WebviewActivityContract.Model with no members of its own, leaving all repository
 * access to BaseModel.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.mvp.contract.WebviewActivityContract
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

class WebviewActivityModel @Inject constructor(val mGson: Gson, repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), WebviewActivityContract.Model
