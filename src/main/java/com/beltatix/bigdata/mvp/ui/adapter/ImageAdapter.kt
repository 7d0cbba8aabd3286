/*
 * Shows one picture per image path: each bound row passes its path through
 * Apputils.Utils.getImgUrl, loads the result into iv_pic, and forwards taps to itemClicklistener
 * when one is set.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.extensions.loadImgwithloading
import com.beltatix.bigdata.app.utils.Apputils

class ImageAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_imageview, data) {

    //定义回调接口的对象
    var itemClicklistener: ItemClicklistener? = null

    override fun convert(baseViewHolder: BaseViewHolder, imgPath: String) {

        baseViewHolder.getView<ImageView>(R.id.iv_pic).loadImgwithloading(Apputils.Utils.getImgUrl(imgPath))

        // The listener is read at tap time, so it can be set after binding; onItemClick receives
        // no position.
        baseViewHolder.convertView.setOnClickListener {
            if (itemClicklistener != null) {
                itemClicklistener!!.onItemClick()
            }
        }
    }


    interface ItemClicklistener {
        fun onItemClick()
    }

}
