/*
 * Uploads a profile avatar and saves edited user info through CommonService. The avatar goes up as
 * multipart form parts and the profile update as a Gson-serialized JSON body, and both observables
 * are returned untouched.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonCache
import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.mvp.contract.EditProfileActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqSelfInfoData
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * ================================================
 * 编辑用户信息数据处理Model
 * ================================================
 */
class EditProfileActivityModel @Inject constructor(val mGson: Gson,repositoryManager: IRepositoryManager):BaseModel(repositoryManager),EditProfileActivityContract.Model {
    val service=repositoryManager.obtainRetrofitService(CommonService::class.java)
    val cache=repositoryManager.obtainCacheService(CommonCache::class.java)
    override fun upLoadPic(file: File): Observable<BaseData<List<String>>> {
        val build = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("mode", "AVATAR")
        // The file part, named filed1 with the file's own name as filename, is read from disk only
        // when OkHttp writes the request, so a missing or unreadable file fails while sending, not
        // here.
        val imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        build.addFormDataPart("filed1", file.name, imageBody)
        // build() cannot fail for lack of parts, since two were added; only its parts list is
        // passed to uploadPic.
        return service.uploadPic(build.build().parts())
    }
    override fun updateUserinfo(reqSelfInfoData: ReqSelfInfoData): Observable<BaseData<Any>> {
        return service.updateUser(json2Body(mGson.toJson(reqSelfInfoData)))
    }


}
