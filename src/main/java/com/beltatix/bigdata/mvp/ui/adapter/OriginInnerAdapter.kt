/*
 * Binds each topic entry of a type 0 row to item_origin_inntertype inside the nested horizontal
 * list. It loads the entry's thumbnail and fills the title, source, time, visit and comment text
 * views.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.extensions.loadImgwithloading
import com.beltatix.bigdata.mvp.model.rspbean.RspOriginBean

class OriginInnerAdapter(data: List<RspOriginBean.TopicEntity>) : BaseQuickAdapter<RspOriginBean.TopicEntity, BaseViewHolder>(R.layout.item_origin_inntertype , data) {
    /**
     * Unlike the outer adapters, this adapter sets no click listener on its rows.
     */
    override fun convert(baseViewHolder: BaseViewHolder, topicEntity: RspOriginBean.TopicEntity) {
        loadImgwithloading(baseViewHolder.getView<ImageView>(R.id.iv_pic), topicEntity.thumb)
        baseViewHolder.setText(R.id.tv_info, topicEntity.title)
        baseViewHolder.setText(R.id.tv_source, topicEntity.sources)
        baseViewHolder.setText(R.id.tv_time, topicEntity.create_time)
        baseViewHolder.setText(R.id.tv_watch, topicEntity.visit)
        baseViewHolder.setText(R.id.tv_message, topicEntity.comment)
    }
}
