/*
 * Screen for binding a phone number: the user types a number, asks the presenter to send an SMS
 * code, then submits the number and the code together through the presenter. While the code button
 * is locked, the presenter calls showEnableCode with the seconds passed so far, and calls
 * showAbleCode to unlock the button. Those two methods switch the button's enabled state, colour,
 * background and label together. The loading, message, launch and close callbacks of the view
 * contract do nothing here.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.content.Intent
import android.os.Bundle

import com.beltatix.bigdata.R
import com.beltatix.bigdata.di.component.DaggerPhoneBindingActivityComponent
import com.beltatix.bigdata.di.module.PhoneBindingActivityModule
import com.beltatix.bigdata.mvp.contract.PhoneBindingActivityContract
import com.beltatix.bigdata.mvp.presenter.PhoneBindingActivityPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DeviceUtils

import kotlinx.android.synthetic.main.activity_phone_binding.*

class PhoneBindingActivity : BaseActivity<PhoneBindingActivityPresenter>(), PhoneBindingActivityContract.View {

    // Countdown display while the SMS code button is locked
    override fun showEnableCode(elapsed: Long) {
        // A disabled view does not deliver clicks, so sendSms cannot be triggered again while the
        // count runs.
        tv_code.isEnabled = false
        tv_code.setTextColor(resources.getColor(R.color.color_text_gray))
        tv_code.setBackgroundResource(R.drawable.tag_drawable)
        // `elapsed` is subtracted from 60, so elapsed = 15 shows "45秒" and elapsed = 60 shows
        // "0秒"; a value above 60 would show a negative count.
        tv_code.text = "${(60 - elapsed).toString()}秒"

    }

    override fun showAbleCode() {

        // Undoes every change made by showEnableCode, so a new code can be requested.
        tv_code.isEnabled = true
        tv_code.setTextColor(resources.getColor(R.color.maingreen))
        tv_code.setBackgroundResource(R.drawable.green_white_5)
        tv_code.text = "验证"
    }


    override fun setupActivityComponent(appComponent: AppComponent?) {
        // inject fills mPresenter, which the click handlers in initClick call.
        DaggerPhoneBindingActivityComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .phoneBindingActivityModule(PhoneBindingActivityModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_phone_binding
    }

    override fun initData(savedInstanceState: Bundle?) {
        initClick()
    }

    private fun initClick() {
        tv_title.text = "手机绑定"
        RxView.clicks(iv_back)
                .subscribe({
                    finish()
                })

        RxView.clicks(tv_code)
                .subscribe({
                    // The field text goes to the presenter untrimmed and unchecked here.
                    mPresenter.sendSms(et_phone.text.toString())
                })
        RxView.clicks(tv_send)
                .subscribe({
                    // Hides the keyboard before submitting, so it does not stay open over the
                    // screen while binding runs.
                    DeviceUtils.hideSoftKeyboard(this@PhoneBindingActivity, et_phone)
                    mPresenter.bindPhone(et_phone.text.toString(), et_code.text.toString())
                })
    }


    // These contract callbacks are empty, so loading states and messages from the presenter show
    // nothing on this screen.
    override fun showLoading() {}

    override fun hideLoading() {}

    override fun launchActivity(intent: Intent?) {}

    override fun killMyself() {}

    override fun showMessage(message: String?) {}


}
