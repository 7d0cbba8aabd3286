package com.beltatix.bigdata.mvp.ui.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.mvp.model.rspbean.DecPicBean
import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.Glide

/**
 * One full-screen page of the photo preview; the whole picture is shown, scaled to fit.
 */
class PhotoPreViewHolderView : Holder<DecPicBean.PicsEntity> {

    private var view: ImageView? = null

    override fun createView(context: Context): View? {
        view = ImageView(context)
        view!!.scaleType = ImageView.ScaleType.FIT_CENTER
        view!!.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    // thumb is a server path, so it gets the image prefix.
    override fun UpdateUI(context: Context, position: Int, data: DecPicBean.PicsEntity?) {
        Glide.with(context).load(Apputils.Utils.getImgUrl(data?.thumb))
                .placeholder(R.drawable.ic_loading).error(R.drawable.ic_loading)
                .into(view!!)
    }
}
