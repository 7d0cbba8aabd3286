/*
 * Presenter for the profile editing screen: it turns view actions into model calls and pushes
 * results back to the view. A sex change goes through a bottom-sheet picker, which stores a code
 * on the passed UserBean and then reuses updateUserInfo. A picture upload first compresses the
 * file with Luban and then hands it to the model. The first returned data item is given to the
 * view as the new head picture.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.support.v7.app.AppCompatActivity
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.EditProfileActivityContract
import com.beltatix.bigdata.mvp.model.bean.UserBean
import com.beltatix.bigdata.mvp.model.reqbean.ReqSelfInfoData
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.UiUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import top.zibin.luban.Luban
import java.io.File
import javax.inject.Inject

class EditProfileActivityPresenter @Inject constructor(
    val mGson: Gson,
    val mErrorHandler: RxErrorHandler,
    val application: Application,
    view: EditProfileActivityContract.View,
    model: EditProfileActivityContract.Model) : BasePresenter<EditProfileActivityContract.Model, EditProfileActivityContract.View>(model, view) {
    /**
     * Cast once at construction, so the view must be an AppCompatActivity or creation fails with
     * ClassCastException; Luban and the bottom sheet both use it as their Context.
     */
    val context = mRootView as AppCompatActivity

    /**
     * 修改用户信息
     */
    fun updateUserInfo(userBean: UserBean) {

        // Only nickname, sign and sex are sent; sex must hold a decimal integer string such as
        // "1", or toInt throws before any request is made.
        val reqSelfInfoData= ReqSelfInfoData()
        reqSelfInfoData.nickname=userBean.nickname
        reqSelfInfoData.sign=userBean.sign
        reqSelfInfoData.sex=userBean.sex.toInt()

        mModel.updateUserinfo(reqSelfInfoData)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<BaseData<Any>>(mErrorHandler) {
                    // No view update on success; failures reach mErrorHandler through
                    // ErrorHandleSubscriber.
                    override fun onNext(t: BaseData<Any>?) {

                    }

                })
    }

    /**
     * 上传图片
     */
    fun uploadPic(filePath: String) {
        // Compression is moved to the io scheduler so it stays off the main thread; the compressed
        // File then comes back to the main thread, where the upload is started.
        Flowable.just(File(filePath))
                .observeOn(Schedulers.io())
                .map { Luban.with(context).load(it).get() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mModel.upLoadPic(it)
                            .compose(RxUtils.applySchedulers(mRootView))
                            .subscribe(Consumer {

                                // Assumes the response has a non-null, non-empty data list; only
                                // its first element is used.
                                mRootView.updateUserhead(it.data!![0])

                            }, Consumer {
                                UiUtils.SnackbarText("上传失败")
                            }
                            )

                }, {
                    // Compression failed (an unreadable picture), so nothing is sent.
                    UiUtils.SnackbarText("上传失败")
                })
    }

    /**
     * 性别
     */
    fun updateSex(userBean: UserBean) {
        BottomSheetBuilder(context, R.style.AppTheme_BottomSheetDialog)
                .setMode(BottomSheetBuilder.MODE_LIST)
                .setMenu(R.menu.menu_bottom_sheet)
                .setItemClickListener { item ->
                    val sexint: String
                    // The picker title is compared with the literal "男": a match stores code "1",
                    // and any other item stores "2".
                    if (item.title.toString() == "男") {
                        sexint = "1"
                    } else {
                        sexint = "2"
                    }
                    // The caller's UserBean is changed before the request, so it keeps the new
                    // code even if the update later fails; the view label also changes at once,
                    // not after the response.
                    userBean.sex = sexint
                    updateUserInfo(userBean)
                    mRootView.changeSex(item.title.toString())
                }
                .createDialog()
                .show()
    }

}
