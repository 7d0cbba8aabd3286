/*
 * Supplies banner pages for a ConvenientBanner carousel of ad images. createView builds a
 * full-size, center-cropped ImageView and keeps it in a field. UpdateUI later loads an image into
 * that same view with Glide and passes the shown entry to an optional listener. createView must
 * run before UpdateUI, because UpdateUI dereferences the stored view with !!.
 */
package com.beltatix.bigdata.mvp.ui.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.Glide
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.mvp.model.rspbean.AdBean

class AdHolderView : Holder<AdBean.ListEntity.ImagesEntity>{

    private var view :ImageView? = null
    var updateListener: UpdateListener? = null



    override fun createView(context: Context): View? {

        view = ImageView(context)
        view!!.scaleType = ImageView.ScaleType.CENTER_CROP
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        view!!.layoutParams = params
        return view
    }

    override fun UpdateUI(context: Context, position: Int, data: AdBean.ListEntity.ImagesEntity?) {
        val imgUrl = Apputils.Utils.getImgUrl(data!!.img_path)
        // When go_url is null or empty, the bundled imgdrawable is loaded. Otherwise the resolved
        // imgUrl is used, although it is computed in both cases.
        if(TextUtils.isEmpty(data.go_url)) {
            Glide.with(context).load(data.imgdrawable).into(view!!)
        }else{
            Glide.with(context).load(imgUrl).into(view!!)
        }
        if (updateListener != null) {
            updateListener!!.update(data)
        }
    }
    interface  UpdateListener{
        fun update(entity : AdBean.ListEntity.ImagesEntity)
    }
}
