/*
 * Binds each MsgBean into an item_msg row. The title colour follows the read state, and the logo,
 * title and content are filled in. Tapping the row opens WebViewActivity with the message's title
 * and go_url.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.extensions.loadImgwithloading
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.mvp.model.rspbean.MsgBean
import com.beltatix.bigdata.mvp.ui.activity.WebViewActivity

class MsgAdapter(data: List<MsgBean>) : BaseQuickAdapter<MsgBean, BaseViewHolder>(R.layout.item_msg, data) {
    override fun convert(baseViewHolder: BaseViewHolder, msgBean: MsgBean) {
        baseViewHolder.run {
            // Only is_read equal to 1 counts as read and greys the title; 0 or any other value
            // keeps it black.
            if (msgBean.is_read==1) {
                getView<TextView>(R.id.tv_title).setTextColor(mContext.resources.getColor(R.color.color_text_gray))
            }else{
                getView<TextView>(R.id.tv_title).setTextColor(mContext.resources.getColor(R.color.color_black))
            }
            loadImgwithloading(getView<ImageView>(R.id.iv_msg), Apputils.Utils.getImgUrl(msgBean.logo_image))
            setText(R.id.tv_title,msgBean.title)
            setText(R.id.tv_content,msgBean.content)
            convertView.setOnClickListener {
                WebViewActivity.startWebView(mContext, msgBean.title, msgBean.go_url)
            }
        }

    }
}
