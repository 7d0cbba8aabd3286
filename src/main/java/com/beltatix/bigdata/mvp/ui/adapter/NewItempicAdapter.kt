/*
 * Binds each DecPicBean into an item_newdecpic row showing its thumbnail, its title with the
 * picture count, and its source. A tap opens PhotoPreViewActivity with the bean's pics list. Taps
 * reach that activity through an RxView click stream, which drops beans whose pics is null.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.extensions.loadImgwithloading
import com.beltatix.bigdata.mvp.model.rspbean.DecPicBean
import com.beltatix.bigdata.mvp.ui.activity.PhotoPreViewActivity
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

class NewItempicAdapter(data: List<DecPicBean>) : BaseQuickAdapter<DecPicBean, BaseViewHolder>(R.layout.item_newdecpic, data) {
    override fun convert(baseViewHolder: BaseViewHolder, decPicBean: DecPicBean) {
        baseViewHolder.run {
            loadImgwithloading(getView<ImageView>(R.id.iv_pic),decPicBean.thumb)
            // The count appended to the title is the size of pics, so a bean with three pictures
            // reads title(3张); null pics shows (0张).
            setText(R.id.tv_title, if (decPicBean.pics!=null) decPicBean.title+"("+decPicBean.pics.size+"张)" else  decPicBean.title+"(0张)")
            setText(R.id.tv_source,if (decPicBean.sources!=null){
                "来源•${decPicBean.sources}"
            }else{
                "来源•觅窝"
            })
            convertView.setOnClickListener {
                Observable.just(decPicBean).map { it.pics }
                        .map({ { it.mapTo(ArrayList<String>()) { it.thumb } } })
            }

            RxView.clicks(convertView).map { decPicBean }
                    // An item without pictures opens nothing.
                    .filter { it.pics != null }
                    .map{it.pics }
                    .map({ { it.mapTo(ArrayList<String>()) { it.thumb } } })
                    .subscribe {
                        // The activity receives decPicBean.pics itself rather than the value
                        // produced by the preceding map steps.
                        PhotoPreViewActivity.startPhotoViewActivity(mContext,decPicBean.pics)
                    }

        }
    }
}
