/*
 * Fetches the user profile from the model, keeps it in userinfo and pushes the avatar, background
 * and nickname to the view. uploadPic compresses a picture file with Luban on the io scheduler and
 * then uploads it. The first entry of the upload response is handed to the view as the new
 * background. userinfo exists only after a successful loadUserInfo.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.support.v4.app.Fragment
import android.text.TextUtils
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.MineFragmentContract
import com.beltatix.bigdata.mvp.model.bean.UserBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.UiUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import top.zibin.luban.Luban

class MineFragmentPresenter @Inject constructor(val mErrorHandler:RxErrorHandler,
                                                val application: Application,
                                                mview:MineFragmentContract.View,
                                                model: MineFragmentContract.Model):
        BasePresenter<MineFragmentContract.Model, MineFragmentContract.View>(model,mview) {
    /**
     * This is set only in the success handler of loadUserInfo, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userinfo: UserBean


    /**
     * This is read once during construction and is null if the fragment is not yet attached to an
     * activity. Luban receives this value.
     */
    val context=(mRootView as Fragment).activity


    fun loadUserInfo() {
        mModel.loadUserInfo()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object :ErrorHandleSubscriber<BaseData<UserBean>>(mErrorHandler){
                    override fun onNext(t: BaseData<UserBean>) {
                         userinfo=t.data!!
                         // TextUtils.isEmpty treats both null and "" as empty, so a missing avatar
                         // leaves the view's default image in place.
                         if(!TextUtils.isEmpty(userinfo.avatar)){
                             mRootView.loadheadImg(Apputils.Utils.getImgUrl(userinfo.avatar))
                         }
                        if (!TextUtils.isEmpty(userinfo.bg_image)){
                            mRootView.setBgImg(Apputils.Utils.getImgUrl(userinfo.bg_image))
                        }
                        // The nickname is set even when neither image is present.
                        mRootView.setNickName(userinfo)
                    }
                })

    }

    fun uploadPic(filePath:String){
        // Compress the picture off the main thread before uploading it
        Flowable.just(File(filePath)).observeOn(Schedulers.io()).map{
             Luban.with(context).load(it).get()
        }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                     // The upload is started as a separate subscription once the compressed file
                     // is back on the main thread.
                     mModel.upLoadPic(it)
                             .compose(RxUtils.applySchedulers(mRootView))
                             .subscribe({
                                 // Only the first element of the returned data list is used as the
                                 // new background.
                                 mRootView.updateUserBg(it!!.data!![0])
                             },{
                                 UiUtils.SnackbarText("上传失败")
                             })
                },{
                     // Compression failed (an unreadable picture), so nothing is sent.
                     UiUtils.SnackbarText("上传失败")
                })
    }
}
