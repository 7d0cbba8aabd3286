/*
 * Shows local image resource ids as banner pages. createView stores one center-cropped ImageView,
 * and UpdateUI loads the given id into it with Glide, then reports that id to an optional
 * listener.
 */
package com.beltatix.bigdata.mvp.ui.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.Glide

class SplashHolderView : Holder<Int> {

    private var view:ImageView? = null
    var updateListener:UpdateListener? = null
    override fun createView(context: Context): View? {
        view = ImageView(context)
        view!!.scaleType = ImageView.ScaleType.CENTER_CROP
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        view!!.layoutParams = params
        return view
    }

    override fun UpdateUI(context: Context, position: Int, data: Int?) {
        // A null id throws here before anything loads, and so does a call made before createView
        // has set the view.
        Glide.with(context).load(data!!).into(view!!)
        if (updateListener != null) {
            updateListener!!.update(data)
        }

    }

    interface  UpdateListener{
        fun update(resId : Int)
    }



}
