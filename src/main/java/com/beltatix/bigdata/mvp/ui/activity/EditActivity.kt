/*
 * Edits a single text value, either a personal signature or a nickname, and hands the result back
 * to the launching activity. startEditActivity passes the starting text, a sign flag and a title
 * as extras, and picks the request code from the flag. The flag sets the title, hint and maximum
 * length. Both the back icon and the save button return the current text with RESULT_OK.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.di.component.DaggerNormalComponent
import com.beltatix.bigdata.di.module.NormalModule
import com.beltatix.bigdata.mvp.contract.NormalContract
import com.beltatix.bigdata.mvp.presenter.NormalPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent

/**
 * 个性签名/昵称编辑页
 */
class EditActivity : BaseActivity<NormalPresenter>(), NormalContract.View {
    /**
     * Lazy extras are read on first access, which happens in initShow once the launching intent is
     * available.
     */
    val str:String? by lazy {
        intent.getStringExtra("str")
    }
    val issign:Boolean by lazy {
        intent.getBooleanExtra("issign",false)
    }
    val titleText:String? by lazy {
        intent.getStringExtra("title")
    }
    override fun initData(savedInstanceState: Bundle?) {
       initShow()
    }

    override fun initView(savedInstanceState: Bundle?): Int =R.layout.activity_edit

    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerNormalComponent.builder().appComponent(appComponent)
                .normalModule(NormalModule(this))
                .build().inject(this)
    }

    override fun showLoading() {
    }

    override fun launchActivity(intent: Intent?) {
    }

    override fun hideLoading() {
    }

    override fun killMyself() {
    }

    override fun showMessage(message: String?) {
    }

    @SuppressLint("CheckResult")
    fun initShow(){
        if (!TextUtils.isEmpty(titleText)){
            findViewById<TextView>(R.id.tv_title).setText(titleText)
        }
        if (issign){
            findViewById<TextView>(R.id.tv_title).setText("个性签名")
            findViewById<EditText>(R.id.edit_input).setHint("个性签名不能超过30个字哟～")
            // LengthFilter also applies to setText, so a prefilled signature longer than 30
            // characters is cut to its first 30.
            findViewById<EditText>(R.id.edit_input).setFilters(arrayOf<InputFilter>(
                    InputFilter.LengthFilter(30)))
        }else{
            findViewById<TextView>(R.id.tv_title).setText("昵称")
            findViewById<EditText>(R.id.edit_input).setHint("昵称不能超过10个字哟～")
            // Example: a 12-character nickname passed in as str shows only its first 10
            // characters.
            findViewById<EditText>(R.id.edit_input).setFilters(arrayOf<InputFilter>(
                    InputFilter.LengthFilter(10)))
        }
        RxView.clicks(findViewById<ImageView>(R.id.iv_back))
                .subscribe {
                    // Back does not cancel; it returns the edited text exactly as save does.
                    activityresult()
                }
        RxView.clicks(findViewById<TextView>(R.id.tv_save))
                .subscribe {
                    activityresult()
                }
        // Set after the filters so that the starting text is limited to the same length.
        findViewById<EditText>(R.id.edit_input).setText(str)
    }
    fun activityresult(){
        val bundle = Bundle()
        // The result goes into the intent that started this screen, so the caller also gets back
        // the str, issign and title extras.
        bundle.putString(AppKey.EXTRA_DATA,findViewById<EditText>(R.id.edit_input).text.toString())
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }
    companion object {
        /**
         * The context must be an Activity so it can receive the result; a sign edit uses
         * REQUEST_SIGNCODE and a nickname edit uses REQUEST_CODE, which lets the caller tell them
         * apart in onActivityResult.
         */
        fun startEditActivity(context: Activity, str:String,issign:Boolean,title:String){
            val intent = Intent(context,EditActivity::class.java)
            intent.putExtra("str",str)
            intent.putExtra("issign",issign)
            intent.putExtra("title",title)
            if (issign){
                context.startActivityForResult(intent,AppKey.REQUEST_SIGNCODE)
            }else{
                context.startActivityForResult(intent,AppKey.REQUEST_CODE)
            }
        }
    }
}
