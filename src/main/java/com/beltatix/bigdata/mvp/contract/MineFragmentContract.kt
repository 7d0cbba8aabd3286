/*
 * Declares the profile-tab contract. The Model loads the user and uploads an image file. The View
 * shows the avatar, the background image and the nickname, taking the nickname from the whole
 * UserBean.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.bean.UserBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable
import java.io.File

class MineFragmentContract{
    interface View : IView {
        fun loadheadImg(img: String)
        fun setBgImg(bgimg: String)
        fun updateUserBg(bgimg: String)
        fun setNickName(user: UserBean)
    }
    interface Model : IModel{
        fun loadUserInfo(): Observable<BaseData<UserBean>>

        /**
         * Returns the uploaded paths as a read-only List inside BaseData, like upLoadPic in
         * EditProfileActivityContract.
         */
        fun upLoadPic(file: File): Observable<BaseData<List<String>>>

    }

}
