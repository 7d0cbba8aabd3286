/*
 * Binds RspOriginBean items to the same three row layouts and view types as OriginAdapter. Type 0
 * rows show a nested horizontal topic list, and types 1 and 2 show a badged title plus four text
 * fields. It differs in two ways: every click opens NewsWebActivity, with no project branch, and
 * settag never shows the xiangmu badge. A click copies the item into an InfoBean and stores the
 * item in AppKey.mchaneObject before the launch.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.dpToPx
import com.beltatix.bigdata.app.extensions.loadImgwithloading
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.mvp.model.rspbean.InfoBean
import com.beltatix.bigdata.mvp.model.rspbean.RspOriginBean
import com.beltatix.bigdata.mvp.ui.activity.NewsWebActivity
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

class SecondOriginAdapter(data: List<RspOriginBean>) : BaseMultiItemQuickAdapter<RspOriginBean, BaseViewHolder>(data) {
    init {
        // Type 0 maps to item_origin_type3, the layout that holds the nested rv_origin list.
        addItemType(0, R.layout.item_origin_type3)
        addItemType(1, R.layout.item_origin_type1)
        addItemType(2, R.layout.item_origin_type2)
    }


    override fun convert(baseViewHolder: BaseViewHolder, rspOriginBean: RspOriginBean) {
        // The listener is set on each bind so that a recycled row opens the item it now shows.
        // news_type is not checked here, so project entries also go to NewsWebActivity.
        baseViewHolder.convertView.setOnClickListener {
            var infob = InfoBean()
            infob.go_url = rspOriginBean.go_url
            infob.title = rspOriginBean.title
            infob.sources = rspOriginBean.sources
            infob.id = rspOriginBean.id
            infob.thumb = rspOriginBean.thumb
            infob.groupId = rspOriginBean.groupId
            infob.is_self = rspOriginBean.is_self
            infob.is_collect = rspOriginBean.is_collect
            // This is assigned before startInfoActivity, so the shared field refers to the clicked
            // item when the screen starts.
            AppKey.mchaneObject=rspOriginBean

            NewsWebActivity.startInfoActivity(mContext, infob)


        }

        when (baseViewHolder.itemViewType) {
            0 -> {

                if (rspOriginBean.topic != null) {
                    var recyclerView = baseViewHolder.getView<RecyclerView>(R.id.rv_origin)
                    // Only the first bind of a row finds no adapter, so the 10 dp divider is added
                    // once per RecyclerView instead of piling up on each rebind.
                    if (recyclerView.adapter == null) {
                        recyclerView.addItemDecoration(VerticalDividerItemDecoration.Builder(mContext).size(10.dpToPx(mContext)).colorResId(R.color.white).build())
                    }


                    // The adapter is rebuilt on every bind, so a reused row shows this item's
                    // topics rather than the previous item's.
                    var apt = OriginInnerAdapter(rspOriginBean.topic)
                    recyclerView.layoutManager = LinearLayoutManager(mContext).apply {
                        orientation = android.support.v7.widget.LinearLayoutManager.HORIZONTAL
                    }
                    recyclerView.adapter = apt
                }

            }

            1 -> {

                baseViewHolder.getView<View>(R.id.iv_pic) as ImageView
                loadImgwithloading(baseViewHolder.getView<ImageView>(R.id.iv_pic), rspOriginBean.thumb)
                settag(rspOriginBean, baseViewHolder.getView(R.id.tv_info))

                baseViewHolder.setText(R.id.tv_source, rspOriginBean.sources)
                baseViewHolder.setText(R.id.tv_time, rspOriginBean.create_time)
                baseViewHolder.setText(R.id.tv_watch, rspOriginBean.visit)
                baseViewHolder.setText(R.id.tv_message, rspOriginBean.comment)
            }

            2 -> {

                // These are the same bindings as type 1; only the row layout differs.
                loadImgwithloading(baseViewHolder.getView<ImageView>(R.id.iv_pic), rspOriginBean.thumb)
                settag(rspOriginBean, baseViewHolder.getView(R.id.tv_info))
                baseViewHolder.setText(R.id.tv_source, rspOriginBean.sources)
                baseViewHolder.setText(R.id.tv_time, rspOriginBean.create_time)
                baseViewHolder.setText(R.id.tv_watch, rspOriginBean.visit)
                baseViewHolder.setText(R.id.tv_message, rspOriginBean.comment)
            }


        }

    }



    /**
     * There is no xiangmu badge here. Empty or null tags show the plain title, and "new", "hot",
     * "vip" and "ads" add their badge. Any other value shows the plain title.
     */
    internal fun settag(infoBean: RspOriginBean, textView: TextView) {
        if (TextUtils.isEmpty(infoBean.tags)) {
            textView.text = (infoBean.title)
        } else {
            // Tags must match exactly. For example, "vip" gets home_infzhuan, while "VIP" or "top"
            // shows just the title.
            when (infoBean.tags) {
                "new" -> {
                    Apputils.Utils.lefttopTextview(textView, infoBean.title, R.drawable.icon_new)
                }
                "hot" -> {
                    Apputils.Utils.lefttopTextview(textView, infoBean.title, R.drawable.home_infhot)
                }
                "vip" -> {
                    Apputils.Utils.lefttopTextview(textView, infoBean.title, R.drawable.home_infzhuan)
                }

                "ads" -> {
                    Apputils.Utils.lefttopTextview(textView, infoBean.title, R.drawable.ad_info)
                }
                else -> textView.text = (infoBean.title)
            }
        }



    }

}
