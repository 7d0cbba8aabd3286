/*
 * Loads the current user's profile and uploads an image file for the profile screen. Both calls go
 * through a CommonService that is resolved once per model. The upload sends a multipart form
 * instead of a JSON body.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.mvp.contract.MineFragmentContract
import com.beltatix.bigdata.mvp.model.bean.UserBean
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

class MineFragmentModel @Inject constructor(val mGson: Gson,repositoryManager: IRepositoryManager): BaseModel(repositoryManager), MineFragmentContract.Model {

    val service = repositoryManager.obtainRetrofitService(CommonService::class.java)

    override fun loadUserInfo(): Observable<BaseData<UserBean>> {
        return service.userInfo()
    }

    /**
     * Builds a form with a "mode" field set to "BG", then adds the file under the part name
     * "filed1" with the file's own name as its filename.
     */
    override fun upLoadPic(file: File): Observable<BaseData<List<String>>> {
        var builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("mode", "BG")
        // OkHttp does not read the file here. Its bytes are streamed when the request body is
        // written.
        val imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        builder.addFormDataPart("filed1", file.name, imageBody)
        // Only the built parts are passed on, so the service receives each form part separately
        // rather than one combined body.
        return service.uploadPic(builder.build().parts())

    }

}
