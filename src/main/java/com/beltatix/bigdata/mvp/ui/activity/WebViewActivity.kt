/*
 * Shows a web page with an optional title bar, both passed in through an Intent. startWebView puts
 * the title and url into extras, and the lazy tiitle and url properties read them back the first
 * time initData uses them. initData wires the back button, sets up the web view and its loading
 * overlay, and hides or fills the title bar. It then closes the screen if the url is blank, or
 * else loads the page and starts the loading animation.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.initwebview
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.di.component.DaggerWebviewActivityComponent
import com.beltatix.bigdata.di.module.WebviewActivityModule
import com.beltatix.bigdata.mvp.contract.WebviewActivityContract
import com.beltatix.bigdata.mvp.presenter.WebviewActivityPresenter
import com.beltatix.bigdata.mvp.ui.view.ObservableWebView
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent

class WebViewActivity : BaseActivity<WebviewActivityPresenter>(), WebviewActivityContract.View {

    override fun setupActivityComponent(appComponent: AppComponent?) {
      // Builds the Dagger component with this activity as the module's view, then injects this
      // activity's fields.
      DaggerWebviewActivityComponent.builder().appComponent(appComponent)
                .webviewActivityModule(WebviewActivityModule(this))
                .build()
                .inject(this)
    }
    override fun initData(savedInstanceState: Bundle?) {
        RxView.clicks(findViewById<ImageView>(R.id.iv_back)).subscribe{finish()
            }
       initwebview(findViewById(R.id.webwebview),findViewById(R.id.rl_pathloading))
        // Only null or empty hides the bar, so a title of spaces still shows it, while a url of
        // spaces closes the screen below.
        if (tiitle.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.ll_title).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tv_title).text =    tiitle
        }
        if (url.isNullOrBlank()) {
            // The return is needed because finish() does not end this method, and without it a
            // blank url would still be loaded.
            finish()
            return
        }
        findViewById<ObservableWebView>(R.id.webwebview).loadUrl(url)
        Apputils.Utils.setPathandStart(findViewById(R.id.rl_pathloading))
    }
    companion object {
        /**
         * The title goes under the EXTRA_String key, which tiitle reads back.
         */
        fun startWebView(context: Context,title: String,url: String){
            var intent = Intent(context,WebViewActivity::class.java)
            intent.putExtra(AppKey.EXTRA_String,title)
            intent.putExtra(AppKey.EXTRA_url,url)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so the extra is read only on first use, after the activity holds its launching intent.
     */
    val tiitle by lazy {
        intent.getStringExtra(AppKey.EXTRA_String)
    }

    val url by lazy {
        intent.getStringExtra(AppKey.EXTRA_url)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_web_view
    }

    override fun launchActivity(intent: Intent?) {
    }



    override fun useFragment(): Boolean {
        return false
    }




    override fun killMyself() {

    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showMessage(message: String?) {
    }
}
