/*
 * Settings screen offering cache cleanup and logout. On start it shows the logout entry only when
 * the user is logged in, wires the back, logout and clean-cache buttons, and asks the presenter
 * for the cache size. setCacheSize writes whatever size text it is given into tv_cache. Tapping
 * clean-cache opens a lazily built confirmation popup anchored on tv_cache, and confirming closes
 * the popup and calls mPresenter.deleteCache.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.di.component.DaggerSettingActivityComponent
import com.beltatix.bigdata.di.module.SettingActivityModule
import com.beltatix.bigdata.mvp.contract.SettingActivityContract
import com.beltatix.bigdata.mvp.presenter.SettingActivityPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.UiUtils
import com.jess.arms.widget.CustomPopupWindow

class SettingActivity : BaseActivity<SettingActivityPresenter>(), SettingActivityContract.View {
    /**
     * Built on first access, which happens on the first clean-cache tap, so later taps reuse the
     * same popup and its button listeners. initPopupView hands the inflated layout to
     * initpopwindowListener.
     */
    val customPopupWindow: CustomPopupWindow by lazy {
        CustomPopupWindow.builder().parentView(findViewById<TextView>(R.id.tv_cache)).contentView(View.inflate(this, R.layout.popwindow_delconfirm, null)).isWrap(true).customListener(object : CustomPopupWindow.CustomPopupWindowListener {
            override fun initPopupView(contentView: View?) {
                initpopwindowListener(contentView!!)
            }

        }).build()

    }

    fun initpopwindowListener(contentView: View) {
        // The popup closes first, and only then is the presenter asked to delete the cache.
        RxView.clicks(contentView.findViewById<View>(R.id.tv_confirm)).subscribe {
            customPopupWindow.dismiss()
            mPresenter.deleteCache()
        }
        // Second button of the popup only closes it
        RxView.clicks(contentView.findViewById<View>(R.id.tv_cancel)).subscribe {
            customPopupWindow.dismiss()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Logout is offered only to a logged-in user. Otherwise its row is set to GONE, so it
        // takes no space in the layout rather than just being invisible.
        if (Apputils.Utils.checkIsLogin(this)) {
            findViewById<TextView>(R.id.tv_loginuot).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_loginuot).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_title).text = "设置"
        RxView.clicks(findViewById<ImageView>(R.id.iv_back)).subscribe { finish() }
        // Logging out overwrites the stored API token with an empty string and closes the screen,
        // and nothing else is cleared here.
        RxView.clicks(findViewById<TextView>(R.id.tv_loginuot)).subscribe {
            DataHelper.SetStringSF(this, AppKey.API_TOKEN, "")
            finish()
        }
        RxView.clicks(findViewById<LinearLayout>(R.id.layout_clean_cache)).subscribe{
            customPopupWindow.show()
        }
        // Requests the cache size from the presenter. setCacheSize is the view method that puts a
        // size string into tv_cache.
        mPresenter.getCacacheFileSize()
    }

    /**
     * Builds the Dagger component with the app component and a module holding this view, then
     * injects this activity so that mPresenter is available to initData.
     */
    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerSettingActivityComponent
                .builder()
                .appComponent(appComponent)
                .settingActivityModule(SettingActivityModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {

        return R.layout.activity_setting
    }

    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    /**
     * Messages from the presenter, such as results of cache deletion, appear as a snackbar.
     */
    override fun showMessage(message: String?) {
        UiUtils.SnackbarText(message)
    }

    override fun launchActivity(intent: Intent?) {
    }

    override fun killMyself() {

    }

    override fun setCacheSize(size: String) {
        findViewById<TextView>(R.id.tv_cache).text = size
    }

    override fun showConfirmWindow() {

    }

}
