/*
 * Shows a user's profile and lets each field be edited, keeping one UserBean taken from the
 * launching intent as the working copy. updateView draws that object. Edits change the object in
 * place. Nickname and signature come back through onActivityResult. An avatar is chosen with the
 * photo picker, uploaded by the presenter and confirmed through updateUserhead. Sex changes go to
 * the presenter, which answers through changeSex. After each nickname, signature or avatar change,
 * the same object is passed to mPresenter.updateUserInfo, so it builds up every edit made in the
 * session.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.bumptech.glide.Glide
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.di.component.DaggerEditProfileActivityComponent
import com.beltatix.bigdata.di.module.EditProfileActivityModule
import com.beltatix.bigdata.mvp.contract.EditProfileActivityContract
import com.beltatix.bigdata.mvp.model.bean.UserBean
import com.beltatix.bigdata.mvp.presenter.EditProfileActivityPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent

import kotlinx.android.synthetic.main.activity_edit_profile.*

import me.iwf.photopicker.PhotoPicker

class EditProfileActivity : BaseActivity<EditProfileActivityPresenter>(), EditProfileActivityContract.View {

    /**
     * Read once, on first access. The cast throws if AppKey.EXTRA_DATA is missing or is not a
     * UserBean, so the activity must be started with that extra, as startEditProfileActivity does.
     * Later edits change this same instance.
     */
    val userinfo: UserBean by lazy {
        intent.getSerializableExtra(AppKey.EXTRA_DATA) as UserBean
    }

    companion object {
        fun startEditProfileActivity(context: Context, userbean: UserBean) {
            var intent = Intent(context, EditProfileActivity::class.java)
            intent.putExtra(AppKey.EXTRA_DATA, userbean)
            context.startActivity(intent)
        }
    }

    /**
     * Injects mPresenter, with this activity passed to the module as the view. The click listeners
     * and onActivityResult call into that presenter.
     */
    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerEditProfileActivityComponent
                .builder()
                .appComponent(appComponent)
                .editProfileActivityModule(EditProfileActivityModule(this))
                .build()
                .inject(this)
    }

    override fun useFragment(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_edit_profile
    }

    /**
     * Registers the listeners, then fills the views from the intent's user. Both need the layout
     * returned by initView.
     */
    override fun initData(savedInstanceState: Bundle?) {
        tv_title.text = "编辑资料"

        initlistener()
        updateView(userinfo)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showMessage(message: String?) {

    }


    override fun launchActivity(intent: Intent?) {

    }

    override fun killMyself() {

    }

    private fun initlistener() {

        RxView.clicks(iv_back)
                .subscribe { finish() }

        // Passes the currently shown text, a flag and a label. onActivityResult expects the edited
        // text back under AppKey.EXTRA_DATA.
        RxView.clicks(layout_name)
                .subscribe { EditActivity.startEditActivity(this, tv_name.text.toString(), false, "昵称") }

        RxView.clicks(layout_sign)
                .subscribe { EditActivity.startEditActivity(this, tv_sign.text.toString(), true, "个性签名") }

        // The presenter gets the whole user. The new label comes back through changeSex.
        RxView.clicks(layout_sex)
                .subscribe { mPresenter.updateSex(userinfo) }

        RxView.clicks(ll_head)
                .subscribe {
                    // Limits the picker to one photo, with the camera allowed, no GIFs and no
                    // preview. The result returns under PhotoPicker.REQUEST_CODE.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setShowGif(false)
                            .setPreviewEnabled(false)
                            .start(this, PhotoPicker.REQUEST_CODE)
                }
    }

    lateinit var mSelected: List<Uri>   //相片列表


    /**
     * Cancelled results and null data are ignored. Text results are cast to String, so a missing
     * extra throws. Each accepted edit redraws the views before it is saved.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_CANCELED) {
            if (data != null) {
                if (requestCode == AppKey.REQUEST_SIGNCODE) {
                    userinfo.sign = data.extras.get(AppKey.EXTRA_DATA) as String
                    updateView(userinfo)
                    mPresenter.updateUserInfo(userinfo)
                } else if (requestCode == AppKey.REQUEST_CODE) {
                    userinfo.nickname = data.extras.get(AppKey.EXTRA_DATA) as String
                    updateView(userinfo)
                    mPresenter.updateUserInfo(userinfo)
                } else if (requestCode == PhotoPicker.REQUEST_CODE) {
                    // Only the first path is used. It is shown locally at once, while the upload
                    // runs.
                    var imgs = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
                    if (imgs != null && imgs.size > 0) {
                        Glide.with(this)
                                .load(imgs[0])
                                .asBitmap()
                                .dontTransform()
                                .dontAnimate()
                                .error(R.drawable.ic_loading)
                                .placeholder(R.drawable.ic_loading)
                                .into(iv_avatar)

                        mPresenter.uploadPic(imgs[0])
                    }
                }
            }
        }
    }

    /**
     * Turns the uploaded path into a full URL with getImgUrl and stores it on userinfo. It then
     * reloads the avatar and saves the whole user.
     */
    override fun updateUserhead(userhead: String) {
        userinfo.avatar = Apputils.Utils.getImgUrl(userhead)
        Glide.with(this)
                .load(userinfo.avatar)
                .asBitmap()
                .dontTransform()
                .dontAnimate()
                .error(R.drawable.ic_loading)
                .placeholder(R.drawable.ic_loading)
                .into(iv_avatar)
        mPresenter.updateUserInfo(userinfo)
    }

    override fun updateView(user: UserBean) {
        // A null avatar is replaced by a fixed string so the load gets a non-null value. If
        // loading fails, the ic_loading drawable stays.
        Glide.with(this)
                .load(Apputils.Utils.getImgUrl(user.avatar ?: "error"))
                .asBitmap()
                .dontTransform()
                .dontAnimate()
                .error(R.drawable.ic_loading)
                .placeholder(R.drawable.ic_loading)
                .into(iv_avatar)
        tv_name.text = user.nickname ?: "觅窝新用户"
        tv_sign.text = user.sign
        // Sex "1" maps to the first label. Any other value, null included, maps to the second.
        tv_sex.text = if (user.sex == "1") "男" else "女"
    }

    /**
     * Only the label changes here. userinfo is not touched by this method.
     */
    override fun changeSex(sex: String) {
        tv_sex.text = sex
    }
}
