package com.beltatix.bigdata.app

import com.beltatix.bigdata.app.config.ApiException
import com.beltatix.bigdata.app.config.AppKey
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.jess.arms.base.BaseApplication
import com.jess.arms.di.module.GlobalConfigModule
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.UiUtils
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener
import okhttp3.Interceptor
import retrofit2.HttpException
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * The application: gives the framework the API address, the token header, Gson, the RxCache
 * folder, and how request errors reach the user.
 */
class App : BaseApplication() {

    override fun onCreate() {
        // Trees are global; a second App in the same process (tests) must not plant another one.
        if (Timber.treeCount() == 0) Timber.plant(Timber.DebugTree())
        super.onCreate()
    }

    override fun applyOptions(builder: GlobalConfigModule.Builder) {
        builder.baseurl(AppKey.apiDomain)
                .addInterceptor(Interceptor { chain ->
                    // The backend knows the user by this header. It is read on every request, so
                    // login and logout take effect at once.
                    val token = DataHelper.getStringSF(this, AppKey.API_TOKEN)
                    val request = if (token.isNullOrEmpty()) chain.request()
                    else chain.request().newBuilder().header("token", token).build()
                    chain.proceed(request)
                })
                // Gson's default leaves null fields out, which the request beans rely on.
                .gson(Gson())
                // SettingActivityPresenter deletes this same folder to clear the cache.
                .rxCacheDirectory(File(DataHelper.getCacheFile(this), "RxCache"))
                .responseErrorListener(ResponseErrorListener { _, t ->
                    Timber.w(t, "request failed")
                    UiUtils.SnackbarText(errorMessage(t))
                })
    }

    private fun errorMessage(t: Throwable): String = when (t) {
        is ApiException -> t.message ?: "请求失败"
        is SocketTimeoutException -> "网络连接超时"
        is MalformedJsonException, is JsonParseException -> "数据解析异常"
        is IOException -> "网络异常"
        is HttpException -> "服务器异常"
        else -> "请求失败"
    }
}
