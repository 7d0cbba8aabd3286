/*
 * Shows the user's profile screen. On every resume it asks the presenter for user info when logged
 * in, or shows the default head and background images otherwise. The presenter pushes results back
 * through setNickName, loadheadImg, setBgImg and updateUserBg. The click handlers bound in
 * initData open each row's activity, but send a logged-out user to LoginActivity instead for every
 * row except about and settings. Tapping the background opens a one-photo picker whose result
 * comes back in onActivityResult and goes to the presenter for upload.
 */
package com.beltatix.bigdata.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.extensions.loadImgwithloading
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.app.utils.Apputils.Utils.checkIsLogin
import com.beltatix.bigdata.di.component.DaggerMineFragmentComponent
import com.beltatix.bigdata.di.module.MineFragmentModule
import com.beltatix.bigdata.mvp.contract.MineFragmentContract
import com.beltatix.bigdata.mvp.model.bean.UserBean
import com.beltatix.bigdata.mvp.presenter.MineFragmentPresenter
import com.beltatix.bigdata.mvp.ui.activity.AboutActivity
import com.beltatix.bigdata.mvp.ui.activity.CollectActivity
import com.beltatix.bigdata.mvp.ui.activity.EditProfileActivity
import com.beltatix.bigdata.mvp.ui.activity.LoginActivity
import com.beltatix.bigdata.mvp.ui.activity.MessageActivity
import com.beltatix.bigdata.mvp.ui.activity.PhoneBindingActivity
import com.beltatix.bigdata.mvp.ui.activity.ScanRecordActivity
import com.beltatix.bigdata.mvp.ui.activity.SettingActivity
import com.gyf.barlibrary.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.view.clicks
import com.jess.arms.base.BaseApplication
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.widget.imageloader.ImageLoader
import kotlinx.android.synthetic.main.fragment_mine.*
import me.iwf.photopicker.PhotoPicker

/**
 * 我的
 * */
class MineFragment : BaseFragment<MineFragmentPresenter>(), MineFragmentContract.View {

    /**
     * Holds the last user passed to setNickName. It stays uninitialized until the presenter
     * delivers one, and reading it earlier throws, which is why the edit-profile handler checks
     * isInitialized first.
     */
    lateinit var userinfo: UserBean
    /**
     * Built on first use from the app-wide component, so the fragment must be attached to an
     * activity at that moment.
     */
    val imageLoader: ImageLoader by lazy {
        (activity.applicationContext as BaseApplication).appComponent.imageLoader()
    }

    override fun setBgImg(bgimg: String) {
        // 加载背景图
        loadImgwithloading(iv_head_bg, bgimg)
    }

    override fun loadheadImg(img: String) {
        // Uses the loading drawable as both placeholder and error image, with transforms and
        // animation turned off so the bitmap is shown exactly as loaded.
        Glide.with(activity).load(img).asBitmap().dontTransform().dontAnimate().error(R.drawable.ic_loading).placeholder(R.drawable.ic_loading).into(headimage)
    }

    override fun setNickName(user: UserBean) {

        tv_name.text = user.nickname
        // Stored after the name is shown so a later tap on the header can open the profile editor
        // with this user.
        userinfo = user
    }

    companion object {
        fun newInstance(): MineFragment {
            val fragment = MineFragment()
            val args = Bundle()
            // The bundle is empty; this fragment reads no arguments from it.
            fragment.arguments = args
            return fragment
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent?) {
        // Performs Dagger injection, filling the injected fields, including the presenter used as
        // mPresenter; the module receives this fragment as the view the presenter reports to.
        DaggerMineFragmentComponent
                .builder()
                .appComponent(appComponent)
                .mineFragmentModule(MineFragmentModule(this))
                .build()
                .inject(this)
    }

    override fun setData(data: Any?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Listeners are bound here once per view setup, while user data is loaded in onResume so
        // it refreshes each time the fragment returns to the foreground.
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume, so logging in or out on another screen is reflected when
        // the user comes back.
        if (Apputils.Utils.checkIsLogin(this.activity)) {
            mPresenter.loadUserInfo() //获取用户信息
        } else {
            // Logged out: the head is reset to the loading drawable and the background to the
            // default image, replacing any picture left from an earlier signed-in state.
            Glide.with(this.activity)
                    .load(R.drawable.ic_loading)
                    .dontTransform()
                    .dontAnimate()
                    .into(headimage)

            // 加载默认的背景头像
            Glide.with(this.activity).load(R.drawable.ming_bg).into(iv_head_bg)
        }
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without a parent, so layout params from the container are not applied to the
        // root view.
        return inflater!!.inflate(R.layout.fragment_mine, null)
    }

    fun initListener() {
        // Binds the recent-scan row, which opens ScanRecordActivity when logged in and
        // LoginActivity otherwise.
        initIntentClient(Intent(activity, LoginActivity::class.java), tv_recentscan)

        tv_binding.clicks()
                .subscribe {
                    //手机绑定
                    if (checkIsLogin(activity))
                        startActivity(Intent(activity, PhoneBindingActivity::class.java))
                    else
                        startActivity(Intent(activity, LoginActivity::class.java))
                }

        //修改用户背景
        iv_head_bg.clicks().subscribe {
            if (checkIsLogin(activity)) {
                // Asks for one photo, with the camera allowed, no GIFs and no preview. Passing
                // this fragment delivers the result to this fragment's onActivityResult under
                // PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(false)
                        .start(activity, this, PhotoPicker.REQUEST_CODE)
            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        //修改用户信息
        llhead.clicks().subscribe {
            if (checkIsLogin(activity)) {
                // Not yet set while the user info request is still on its way.
                if (::userinfo.isInitialized)
                    // If user info has not arrived yet, the tap does nothing; the user has to tap
                    // again after setNickName has run.
                    EditProfileActivity.startEditProfileActivity(activity, userinfo)
            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        //收藏
        tv_collection.clicks().subscribe {
            if (checkIsLogin(activity)) {
                startActivity(Intent(activity, CollectActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        //消息
        tv_my_msg.clicks().subscribe {
            if (checkIsLogin(activity)) {
                startActivity(Intent(activity, MessageActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        //关于
        tv_about.clicks().subscribe {
            startActivity(Intent(activity, AboutActivity::class.java))
        }
        //设置
        tv_setting.clicks().subscribe {
            startActivity(Intent(activity, SettingActivity::class.java))
        }
    }

    fun initIntentClient(intent: Intent?, view: View) {
        view.let {
            RxView.clicks(it)
                    .subscribe {
                        //最近识别
                        if (checkIsLogin(activity))
                            startActivity(Intent(activity, ScanRecordActivity::class.java))
                        else
                            startActivity(Intent(activity, LoginActivity::class.java))
                    }
        }
    }


    override fun showLoading() {

    }

    override fun launchActivity(intent: Intent?) {
        // Lets the presenter open an activity through this view.
        startActivity(intent)
    }

    override fun hideLoading() {

    }

    override fun killMyself() {

    }

    override fun showMessage(message: String?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker or a missing result intent leaves the background unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        if (null == data) {
            return
        }
        when (requestCode) {
        //从相册中选择图片
            PhotoPicker.REQUEST_CODE -> {
                val photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
                if (null == photos) {
                    return
                }
                // Only the first path is uploaded, which matches the photo count of one set when
                // the picker opened; an empty list does nothing.
                if (photos.size > 0) {
                    mPresenter.uploadPic(photos[0])
                }
            }
        }

    }

    override fun updateUserBg(bgimg: String) {
        // The value is passed through Apputils.Utils.getImgUrl before loading, unlike setBgImg,
        // which loads its argument as given.
        loadImgwithloading(iv_head_bg, Apputils.Utils.getImgUrl(bgimg))
    }

    fun setStatusBar(mImmersionBar: ImmersionBar) {
        // Resets the bar before asking for dark status-bar text, so no earlier settings on the
        // shared bar carry over.
        mImmersionBar.reset().statusBarDarkFont(true, 0.1f).init()
    }

}
