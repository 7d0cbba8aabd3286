/*
 * Binds a list of RspOriginBean items to three row layouts in a RecyclerView, picking the layout
 * from each item's view type. Type 0 rows hold a nested horizontal list of the item's topic
 * entries, which OriginInnerAdapter shows. Types 1 and 2 show a thumbnail, a badged title from
 * settag and four text fields. Each bind also sets a click listener. Project entries open
 * InformercialActivity with the project name. All other entries are copied into an InfoBean,
 * stored in AppKey.mchaneObject and opened through NewsWebActivity.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.content.Intent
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
import com.beltatix.bigdata.mvp.ui.activity.InformercialActivity
import com.beltatix.bigdata.mvp.ui.activity.NewsWebActivity
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

class OriginAdapter : BaseMultiItemQuickAdapter<RspOriginBean, BaseViewHolder> {


    /**
     * View type 0 uses item_origin_type3, the layout that holds the nested rv_origin list; types 1
     * and 2 use item_origin_type1 and item_origin_type2.
     */
    constructor(data: List<RspOriginBean>) : super(data) {

        addItemType(0, R.layout.item_origin_type3)
        addItemType(1, R.layout.item_origin_type1)
        addItemType(2, R.layout.item_origin_type2)
    }


    override fun convert(baseViewHolder: BaseViewHolder, rspOriginBean: RspOriginBean) {
        // The listener is set on every bind because rows are recycled. setOnClickListener replaces
        // the earlier listener, so a reused row opens the item it now shows.
        baseViewHolder.convertView.setOnClickListener {
            // Only a news_type exactly equal to xiangmu takes the project branch; any other value,
            // including one in a different case, is treated as news.
            if (rspOriginBean.news_type.equals("xiangmu")) {
                val intent = Intent(mContext, InformercialActivity::class.java)
                intent.putExtra(AppKey.EXTRA_String, rspOriginBean.project_name)
                mContext.startActivity(intent)
            } else {
                // NewsWebActivity.startInfoActivity takes an InfoBean, so eight fields of the
                // row's item are copied into a new one.
                var infob = InfoBean()
                infob.go_url = rspOriginBean.go_url
                infob.title = rspOriginBean.title
                infob.sources = rspOriginBean.sources
                infob.id = rspOriginBean.id
                infob.thumb = rspOriginBean.thumb
                infob.groupId = rspOriginBean.groupId
                infob.is_self = rspOriginBean.is_self
                infob.is_collect = rspOriginBean.is_collect
                // The clicked item is stored in the shared AppKey field before the activity is
                // started, so the field holds this item at launch time; each later click
                // overwrites it.
                AppKey.mchaneObject=rspOriginBean
                NewsWebActivity.startInfoActivity(mContext, infob)
            }
        }

        when (baseViewHolder.itemViewType) {
            0 -> {

                if (rspOriginBean.topic != null) {
                    var recyclerView = baseViewHolder.getView<RecyclerView>(R.id.rv_origin)
                    // A recycled row already has an adapter from an earlier bind, so the 10 dp
                    // white divider is added only on the first bind. Adding it on every bind would
                    // stack decorations and widen the gaps.
                    if (recyclerView.adapter == null) {
                        recyclerView.addItemDecoration(VerticalDividerItemDecoration.Builder(mContext).size(10.dpToPx(mContext)).colorResId(R.color.white).build())
                    }


                    // A new inner adapter and layout manager are made on each bind, so a reused
                    // row drops the previous item's topics.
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

            // Type 2 binds the same fields as type 1; only the row layout differs.
            2 -> {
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
     * Project entries always get the xiangmu badge. Otherwise empty or null tags show the plain
     * title, and "new", "hot", "vip" and "ads" add their badge. Any other value shows the plain title.
     */
    internal fun settag(infoBean: RspOriginBean, textView: TextView) {
        if (infoBean.news_type.equals("xiangmu")) {
            Apputils.Utils.lefttopTextview(textView, infoBean.title, R.drawable.xiangmu)
        } else {
            if (TextUtils.isEmpty(infoBean.tags)) {
                textView.text = (infoBean.title)
            } else {
                // Tags match exactly and case-sensitively. For example, "hot" gets the home_infhot
                // badge, but "Hot" falls to the else branch and shows the plain title.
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

}
