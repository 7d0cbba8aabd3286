/*
 * Binds each VideoBean to an item_video row by loading its thumbnail with a loading placeholder,
 * setting its title, a type/duration caption and its duration. It also makes the whole row
 * clickable: a click stores the bean through AppKey and then opens VideoWebActivity for it.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.loadImgwithloading
import com.beltatix.bigdata.mvp.model.rspbean.VideoBean
import com.beltatix.bigdata.mvp.ui.activity.VideoWebActivity
import com.jakewharton.rxbinding2.view.RxView

class VideoAdapter(data: List<VideoBean>) : BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_video, data) {

    override fun convert(baseViewHolder: BaseViewHolder, videoBean: VideoBean) {
        loadImgwithloading(baseViewHolder.getView<ImageView>(R.id.iv_pic), videoBean.thumb)
        baseViewHolder.setText(R.id.tv_tltle, videoBean.title)
        // The caption joins type and duration as "#type/duration"; for example, type "Tour" with
        // duration "03:12" shows "#Tour/03:12".
        baseViewHolder.setText(R.id.tv_des, "#" + videoBean.type + "/" + videoBean.duration)
        baseViewHolder.setText(R.id.tv_video, videoBean.duration)
        // Remember the clicked video, then open it in the video web page
        RxView.clicks(baseViewHolder.convertView).subscribe {
            AppKey.setMchaneObject(videoBean)
            VideoWebActivity.startVideoWebView(mContext, videoBean)
        }

    }
}
