/*
 * Binds saved collection entries into one of four row layouts chosen by each item's type: type 0
 * rows show an article, and types 1, 2 and 3 show property listings with colored tag chips. On
 * every bind the delete icon is wired to cancelListener, and the row body is wired to open a web
 * page chosen by the same type. The type flag passed to the second constructor applies to the
 * whole adapter, and its value 1 turns off the swipe menu of every row. The tag chips in each
 * listing row come from a fresh TagAdapter, which turns tag color strings into ints through
 * parseColor.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.loadImgwithloading
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.mvp.model.rspbean.CollectionBean
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.ui.activity.HomeWebActivity
import com.beltatix.bigdata.mvp.ui.activity.NewsWebActivity
import com.beltatix.bigdata.mvp.ui.activity.VideoWebActivity
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class CollectionAdapter : BaseMultiItemQuickAdapter<CollectionBean, BaseViewHolder> {
    /**
     * Joins listing attributes in types 2 and 3; for example, layout "2BR", area "89" and
     * orientation "South" become "2BR/89/South".
     */
    private val separator = "/"
    /**
     * When this is null, a tap on the delete icon does nothing.
     */
    var cancelListener:CancelListener?=null
    /**
     * The item type of each CollectionBean picks one of these layouts; type 0 uses
     * item_collectinfo4.
     */
    constructor(data: List<CollectionBean>) : super(data) {
        addItemType(2, R.layout.item_collectinfo2);
        addItemType(3, R.layout.item_collectinfo3);
        addItemType(1, R.layout.item_collectinfo1);
        addItemType(0, R.layout.item_collectinfo4);

    }
    /**
     * Defaults to 0 when the first constructor is used; convert checks only for the value 1.
     */
    private var type=0
    constructor(data: List<CollectionBean>,type: Int)  : super(data) {
        addItemType(2, R.layout.item_collectinfo2);
        addItemType(3, R.layout.item_collectinfo3);
        addItemType(1, R.layout.item_collectinfo1);
        addItemType(0, R.layout.item_collectinfo4);
        this.type=type
    }
    override fun convert(helper: BaseViewHolder, item: CollectionBean) {
        // Swipe is only ever switched off here, never on, so for other values the SwipeMenuLayout
        // keeps its own default.
        if(type==1){
            helper.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).setSwipeEnable(false)
        }
        // Listeners are set again on every bind, so a recycled view's lambdas capture the current
        // item and not an earlier one.
        helper.getView<View>(R.id.iv_cancelsub).setOnClickListener {
            cancelListener?.cancelsub(item)
        }
        helper.getView<View>(R.id.linear).setOnClickListener {
            when (helper.itemViewType) {
                0 -> {
                    // A null or empty video opens the news page; otherwise the video page. Both
                    // paths store the item in AppKey first.
                    if (!TextUtils.isEmpty(item.json_content.video)) {
                        AppKey.setMchaneObject(item);
                        VideoWebActivity.startVideoWebView(mContext,item.collect2Videobean());
                    } else {
                        //资讯详情
                        AppKey.setMchaneObject(item);
                        NewsWebActivity.startInfoActivity(mContext, item.collect2Infobean());
                    }

                }
                // All three listing types open the same house page, and no item is stored in
                // AppKey on this path.
                1,2,3->{
                    //楼盘详情
                    HomeWebActivity.startHomeActivity(mContext,item.collect2hoursebean())
                }
            }
        }
        when (helper.itemViewType) {
            0 -> {
                // Visibility is reset in both branches, because a recycled view may still be
                // hidden from an earlier row that had no thumbnail.
                if(!TextUtils.isEmpty(item.json_content.thumb)){
                    helper.getView<ImageView>(R.id.iv_img).visibility=View.VISIBLE
                    helper.getView<ImageView>(R.id.iv_img).loadImgwithloading(item.json_content.thumb)
                }else{
                    helper.getView<ImageView>(R.id.iv_img).visibility=View.GONE
                }
                helper.setText(R.id.tv_title,item.json_content.title)
                helper.setText(R.id.tv_time,item.create_time)
            }
            1 -> {
                helper.getView<ImageView>(R.id.iv_hourse).loadImgwithloading(item.json_content.thumb)
                // A region "Haidian" and address "Xueyuan Rd" give "Haidian(Xueyuan Rd)".
                helper.setText(R.id.tv_account,item.json_content.region+"("+item.json_content.address+')')
                helper.setText(R.id.tv_title, item.json_content.name);

                helper.setText(R.id.area, item.json_content.area)
                helper.setText(R.id.tv_watch, item.json_content.visit)

                helper.setText(R.id.tv_price, item.json_content.price)
                helper.setText(R.id.tv_source, item.json_content.sources)
                val flowLayout = helper.getView<TagFlowLayout>(R.id.tag_flow)

                // Assigning a new adapter replaces the chips of whatever row this view showed
                // before; the house_tags list is passed as it is.
                flowLayout.adapter = object : TagAdapter<HomeBean.HouseTagsEntity>(item.json_content.house_tags) {

                    override fun getView(parent: FlowLayout, position: Int, entity: HomeBean.HouseTagsEntity): View {
                        val tv = View.inflate(mContext, R.layout.item_tag_flow, null) as TextView
                        // The tag color is passed as both of the first two arguments; a color
                        // string that Color.parseColor cannot read throws during layout of the
                        // chips.
                        tv.background = Apputils.Utils.getBackgroundDrawable(parseColor(entity.color), parseColor(entity.color), 1, 10)

                        tv.text = entity.tag_name
                        return tv
                    }
                }

            }

            2 -> {
                helper.setText(R.id.tv_source,item.json_content.sources)
                helper.setText(R.id.tv_title, item.json_content.name);
                helper.setText(R.id.tv_price_count, item.json_content.total_price)
                helper.setText(R.id.tv_price_per, item.json_content.price)
                helper.setText(R.id.tv_watch, item.json_content.visit)
                // Unlike the rental row, the title here comes from name, while the summary line
                // joins four fields: layout, area, orientation and house_name.
                helper.setText(R.id.tv_account, item.json_content.layout + separator + item.json_content.area + separator + item.json_content.house_orien + separator + item.json_content.house_name);
                helper.getView<ImageView>(R.id.iv_hourse).loadImgwithloading(item.json_content.thumb)
                val flowLayoutold = helper.getView<TagFlowLayout>(R.id.tag_flow)

                flowLayoutold.adapter = object : TagAdapter<HomeBean.HouseTagsEntity>(item.json_content.house_tags) {

                    override fun getView(parent: FlowLayout, position: Int, entity: HomeBean.HouseTagsEntity): View {
                        val tv = View.inflate(mContext, R.layout.item_tag_flow, null) as TextView

                        tv.background = Apputils.Utils.getBackgroundDrawable(parseColor(entity.color), parseColor(entity.color), 1, 10)

                        tv.text = entity.tag_name
                        return tv
                    }

                }

            }
            3 -> {

                helper.getView<ImageView>(R.id.iv_hourse).loadImgwithloading(item.json_content.thumb)
                helper.setText(R.id.tv_source, item.json_content.sources)
                // Only three fields are joined here, so house_name is shown separately on
                // tv_account after the region and a space.
                helper.setText(R.id.area, item.json_content.layout + separator + item.json_content.area + separator + item.json_content.house_orien)
                helper.setText(R.id.tv_account, item.json_content.region + " " + item.json_content.house_name);

                helper.setText(R.id.tv_pricerent, item.json_content.price)
                helper.setText(R.id.tv_watch, item.json_content.visit)

                // A null rent_type, or one besides "entire" and "share", falls back to the plain name.
                if(item.json_content.rent_type!=null){
                    if(item.json_content.rent_type=="entire"){
                        // In both of the known rent types, the title text is house_name together
                        // with an icon, while the fallback branches below show name instead.
                        Apputils.Utils.lefttopTextview(helper.getView(R.id.tv_title), item.json_content.house_name, R.drawable.icon_zhegnzu)

                    }else if(item.json_content.rent_type=="share"){
                        Apputils.Utils.lefttopTextview(helper.getView(R.id.tv_title), item.json_content.house_name, R.drawable.icon_hezu)
                    }else{
                        helper.setText(R.id.tv_title,item.json_content.name)
                    }

                }else{
                    helper.setText(R.id.tv_title,item.json_content.name)
                }
                val flowLayoutrent = helper.getView<TagFlowLayout>(R.id.tag_flow)

                flowLayoutrent.adapter = object : TagAdapter<HomeBean.HouseTagsEntity>(item.json_content.house_tags) {

                    override fun getView(parent: FlowLayout, position: Int, entity: HomeBean.HouseTagsEntity): View {
                        val tv = View.inflate(mContext, R.layout.item_tag_flow, null) as TextView

                        // Rental chips pass a fixed white as the first color and put the tag color
                        // in the second argument and in the text color, whereas types 1 and 2 pass
                        // the tag color for both.
                        tv.background = Apputils.Utils.getBackgroundDrawable(parseColor("#ffffff"), parseColor(entity.color), 1, 10)
                        tv.setTextColor(parseColor(entity.color))
                        tv.text = entity.tag_name
                        return tv
                    }

                }
            }
        }

    }



    /**
     * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a few color names, and throws
     * IllegalArgumentException for anything else.
     */
    private fun parseColor(color: String): Int {
        return Color.parseColor(color)
    }

    /**
     * The host implements this to handle removal; cancelsub receives the CollectionBean bound to
     * the row whose icon was tapped.
     */
    interface CancelListener{
        fun cancelsub(item: CollectionBean)
    }
}
