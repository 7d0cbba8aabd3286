package com.beltatix.bigdata.app.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.loadImgwithloading
import com.jess.arms.utils.DataHelper
import com.jess.arms.widget.CustomPopupWindow
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * App helpers. Callers reach them as Apputils.x, Apputils.Utils.x or by importing a member of
 * Utils, so they live in a companion object named Utils.
 */
class Apputils {
    companion object Utils {

        fun json2Requestbody(json: String): RequestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        /**
         * Logged in means a non-empty token under AppKey.API_TOKEN; logout writes "".
         */
        fun checkIsLogin(context: Context?): Boolean {
            if (context == null) return false
            return !DataHelper.getStringSF(context, AppKey.API_TOKEN).isNullOrEmpty()
        }

        /**
         * Full image URL for a server path: AppKey.imgUrl + "/" + path. Absolute http(s) URLs
         * come back unchanged, so applying it twice is harmless; null or blank gives "".
         */
        fun getImgUrl(path: String?): String {
            if (path.isNullOrBlank()) return ""
            if (path.startsWith("http://") || path.startsWith("https://")) return path
            return AppKey.imgUrl.trimEnd('/') + "/" + path.trimStart('/')
        }

        /**
         * The share panel (R.layout.popwindow_share: ll_qq, ll_qqzone, ll_wechat, ll_wechatzone,
         * ll_sina, tv_cancel) across the bottom of the screen. Callers dim the window when they
         * show it; dismissing it restores full opacity.
         */
        fun getShareWindow(anchor: View): CustomPopupWindow {
            val window = CustomPopupWindow.builder()
                    .parentView(anchor)
                    .contentView(View.inflate(anchor.context, R.layout.popwindow_share, null))
                    .isWrap(true)
                    .customListener(object : CustomPopupWindow.CustomPopupWindowListener {
                        override fun initPopupView(contentView: View?) {
                        }
                    })
                    .build()
            window.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.contentView.findViewById<View>(R.id.tv_cancel)?.setOnClickListener { window.dismiss() }
            val activity = findActivity(anchor.context)
            window.setOnDismissListener {
                if (activity != null) setbackgroudAlpa(activity, 1.0f)
            }
            return window
        }

        private fun findActivity(context: Context?): Activity? {
            var ctx = context
            while (ctx is ContextWrapper) {
                if (ctx is Activity) return ctx
                ctx = ctx.baseContext
            }
            return null
        }

        //设置窗口透明度，1.0为不透明
        fun setbackgroudAlpa(activity: Activity, alpha: Float) {
            val lp = activity.window.attributes
            lp.alpha = alpha
            activity.window.attributes = lp
        }

        /**
         * Shows the page-loading view; initwebview hides it when the page has loaded.
         */
        fun setPathandStart(loadingView: View) {
            loadingView.visibility = View.VISIBLE
        }

        /**
         * Address lookup on (callers read city, district and address) in BD09ll coordinates for
         * the Baidu map. The client is started by the caller.
         */
        fun initLocation(client: LocationClient) {
            val option = LocationClientOption()
            option.setIsNeedAddress(true)
            option.setCoorType("bd09ll")
            option.setOpenGps(true)
            option.setScanSpan(0)
            client.setLocOption(option)
        }

        /**
         * Rounded rectangle filled with fillColor and outlined with strokeColor; sizes in px.
         */
        fun getBackgroundDrawable(fillColor: Int, strokeColor: Int, strokeWidth: Int, radius: Float): Drawable {
            val drawable = GradientDrawable()
            drawable.setColor(fillColor)
            drawable.setStroke(strokeWidth, strokeColor)
            drawable.cornerRadius = radius
            return drawable
        }

        fun getBackgroundDrawable(fillColor: Int, strokeColor: Int, strokeWidth: Int, radius: Int): Drawable =
                getBackgroundDrawable(fillColor, strokeColor, strokeWidth, radius.toFloat())

        /**
         * Shows text with the icon as a badge in front of it, scaled to the text height.
         */
        fun lefttopTextview(textView: TextView, text: String?, icon: Int) {
            val drawable = ContextCompat.getDrawable(textView.context, icon)
            if (drawable == null) {
                textView.text = text
                return
            }
            val height = textView.textSize.toInt()
            val width = if (drawable.intrinsicHeight > 0)
                drawable.intrinsicWidth * height / drawable.intrinsicHeight else height
            drawable.setBounds(0, 0, width, height)
            val span = SpannableString("  " + (text ?: ""))
            span.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = span
        }

        @Suppress("UNUSED_PARAMETER")
        fun loadImgwithloading(context: Context, url: String?, imageView: ImageView) {
            imageView.loadImgwithloading(url)
        }
    }
}
