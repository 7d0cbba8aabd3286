/*
 * Declares the profile-editing contract. The Model uploads an image file, getting back a list of
 * strings, and submits profile fields. The View refreshes the avatar, the whole user and the sex
 * field.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.bean.UserBean
import com.beltatix.bigdata.mvp.model.reqbean.ReqSelfInfoData
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable
import java.io.File

interface EditProfileActivityContract{
    interface View : IView {
        fun updateUserhead(userhead: String)
        fun updateView(user: UserBean)
        fun changeSex(sex: String)
    }
    interface Model : IModel{
        fun upLoadPic(file: File): Observable<BaseData<List<String>>>
        fun updateUserinfo(reqSelfInfoData: ReqSelfInfoData): Observable<BaseData<Any>>
    }

}
