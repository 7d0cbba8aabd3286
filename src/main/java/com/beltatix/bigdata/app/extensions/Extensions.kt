package com.beltatix.bigdata.app.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.Apputils
import com.bumptech.glide.Glide
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.jess.arms.integration.RepositoryManager
import com.jess.arms.utils.DataHelper
import io.rx_cache2.internal.RxCache
import okhttp3.RequestBody

/*
 * Callers use some of these both as extensions and in the static form (dpToPx(60, ctx)); the
 * static twins carry their own JVM names.
 */

/**
 * dp to px, rounded: 60 at density 3 gives 180. A null context falls back to the system density.
 */
fun Int.dpToPx(context: Context?): Int {
    val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
    return (this * metrics.density + 0.5f).toInt()
}

@JvmName("dpToPxOf")
fun dpToPx(dp: Int, context: Context?): Int = dp.dpToPx(context)

/**
 * Wraps a JSON string as a request body (Apputils.json2Requestbody). The receiver is only the
 * calling model.
 */
fun Any.json2Body(json: String): RequestBody = Apputils.json2Requestbody(json)

@JvmName("json2BodyOf")
fun json2Body(receiver: Any, json: String): RequestBody = receiver.json2Body(json)

//下拉刷新的颜色
fun SwipeRefreshLayout.initcolor() {
    setColorSchemeResources(R.color.maingreen)
}

@JvmName("initcolorOf")
fun initcolor(swipeRefreshLayout: SwipeRefreshLayout) = swipeRefreshLayout.initcolor()

/**
 * Turns on JavaScript and DOM storage and hides loadingView once a page has loaded. The client
 * stays a BridgeWebViewClient, which the bridge needs.
 */
fun BridgeWebView.initwebview(loadingView: View) {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.useWideViewPort = true
    settings.loadWithOverviewMode = true
    webViewClient = object : BridgeWebViewClient(this) {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            loadingView.visibility = View.GONE
        }
    }
}

@JvmName("initwebviewOf")
fun initwebview(webView: BridgeWebView, loadingView: View) = webView.initwebview(loadingView)

/**
 * Loads the url with the saved login token as header "token", or plainly when logged out.
 */
fun WebView.loadMiwoUrl(url: String?) {
    if (url == null) return
    val token = DataHelper.getStringSF(context, AppKey.API_TOKEN)
    if (token.isNullOrEmpty()) {
        loadUrl(url)
    } else {
        loadUrl(url, mapOf("token" to token))
    }
}

/**
 * Loads the url as given (no image prefix), with ic_loading while loading and on failure.
 */
fun ImageView.loadImgwithloading(url: String?) {
    Glide.with(context).load(url).placeholder(R.drawable.ic_loading).error(R.drawable.ic_loading).into(this)
}

@JvmName("loadImgwithloadingOf")
fun loadImgwithloading(imageView: ImageView, url: String?) = imageView.loadImgwithloading(url)

fun Activity.startIntent(clazz: Class<*>) {
    startActivity(Intent(this, clazz))
}

// Vertical scroll offset in px.
fun RecyclerView.getScollYDistance(): Int = computeVerticalScrollOffset()

// The RxCache behind the cache providers, e.g. for evictAll.
fun RepositoryManager.getRxcache(): RxCache = getRxCache()
