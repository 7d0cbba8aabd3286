/*
 * Login screen that sends phone-and-code login, SMS code requests and WeChat or QQ authorization
 * to the presenter, and shows the SMS countdown on the verify button. setupActivityComponent
 * builds the Dagger component with this activity as the view, and initData wires the click streams
 * that call mPresenter. onActivityResult passes activity results to the share SDK so a third-party
 * authorization can finish.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.beltatix.bigdata.R
import com.beltatix.bigdata.di.component.DaggerLoginComponent
import com.beltatix.bigdata.di.module.LoginModule
import com.beltatix.bigdata.mvp.contract.LoginContract
import com.beltatix.bigdata.mvp.presenter.LoginPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginPresenter>(), LoginContract.View {
    companion object {
        /** 启动登录Activity的方法*/
        fun startLoginActivity(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }

    // elapsed is the tick count; the label shows 60 minus it, so elapsed = 15 shows "45秒".
    override fun showEnableCode(elapsed: Long) {
        //倒计时期间禁用验证码按钮并显示剩余秒数
        tv_verify_text.setEnabled(false)
        tv_verify_text.setTextColor(resources.getColor(R.color.color_text_gray))
        tv_verify_text.setBackgroundResource(R.drawable.tag_drawable)
        tv_verify_text.text = (60 - elapsed).toString() + "秒"
    }

    // Undoes showEnableCode: it re-enables the button, restores the green text and background, and
    // resets the label to "验证".
    override fun showAbleCode() {
        tv_verify_text.setEnabled(true)
        tv_verify_text.setTextColor(resources.getColor(R.color.maingreen))
        tv_verify_text.setBackgroundResource(R.drawable.green_white_5)
        tv_verify_text.text = "验证"
    }
    // LoginModule receives this activity as the contract view, and inject(this) fills the
    // activity's injected fields, including the presenter the click handlers call.
    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .loginModule(LoginModule(this))
                .build()
                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initClickListener()
    }

    // The layout id returned here is the one the synthetic view references below resolve against.
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_login
    }
    // These contract callbacks are empty, so presenter calls to them change nothing on screen.
    override fun showLoading() {
    }

    override fun launchActivity(intent: Intent?) {
    }

    override fun hideLoading() {
    }

    override fun showMessage(message: String?) {

    }

    override fun killMyself() {
    }


    // Each handler reads the EditText contents when the click happens, not when it subscribes, so
    // the text typed last is what gets sent.
    fun initClickListener() {
        //登录
        RxView.clicks(tv_login).subscribe { mPresenter.login(et_phone.text.toString(), et_verify_code.text.toString()) }
        //发送验证码
        RxView.clicks(tv_verify_text).subscribe {
            // Only the phone number goes out here; the button's countdown look is set through
            // showEnableCode and showAbleCode.
            mPresenter.sendSms(et_phone.text.toString())

        }
        //微信登录授权
        RxView.clicks(tv_wechat).subscribe {
            // The SHARE_MEDIA constant tells the presenter which platform to authorize with.
            mPresenter.initThirdLogin(SHARE_MEDIA.WEIXIN)
        }
        //QQ登录授权
        RxView.clicks(tv_qq).subscribe {
            mPresenter.initThirdLogin(SHARE_MEDIA.QQ)
        }
    }
    override fun showdialog() {
    }

    override fun dismisdialog() {
    }

    // The share SDK receives the result after the base handling, which lets a WeChat or QQ
    // authorization started by initThirdLogin report back.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)

    }
}
