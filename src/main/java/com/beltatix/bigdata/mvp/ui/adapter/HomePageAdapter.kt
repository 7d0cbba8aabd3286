/*
 * Binds a mixed home feed in which each HomeBean's item type picks one of four row layouts: a
 * section header, or a new-home, second-hand or rental listing card. The library calls convert for
 * every bound row. It first toggles the divider and sends listing clicks to HomeWebActivity, then
 * fills the views for that type. Header taps go to the caller through refreshdataListener. Listing
 * rows rebuild a TagFlowLayout adapter from house_tags on every bind, turning each tag color
 * string into an Int through parseColor.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.extensions.loadImgwithloading
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.ui.activity.HomeWebActivity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class HomePageAdapter(data: List<HomeBean>) : BaseMultiItemQuickAdapter<HomeBean, BaseViewHolder>(data) {
    private var TYPE_SECTION = 0
    private val TYPE_NEW = 1
    private val TYPE_OLD = 2
    private val TYPE_RENT = 3
    private val separator = "/"

    /**
     * Registers one layout per type id; convert looks up tv_diver in every row, so all four
     * layouts must contain that view.
     */
    init {
        addItemType(TYPE_SECTION, R.layout.item_sectiontag)
        addItemType(TYPE_NEW, R.layout.item_houretype1)
        addItemType(TYPE_OLD, R.layout.item_houretype2)
        addItemType(TYPE_RENT, R.layout.item_houretype3)
    }

    /**
     * Color.parseColor accepts strings like "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for anything else, so a malformed tag color throws while the tag
     * view is built.
     */
    internal fun parseColor(color: String): Int {
        return Color.parseColor(color)
    }


    override fun convert(baseViewHolder: BaseViewHolder, item: HomeBean) {
        // Only the row at layout position 0 hides its divider. Every other row sets it back to
        // VISIBLE, because a recycled holder may still be GONE from an earlier bind.
        if (baseViewHolder.layoutPosition == 0) {
            baseViewHolder.getView<View>(R.id.tv_diver).visibility = View.GONE
        } else {
            baseViewHolder.getView<View>(R.id.tv_diver).visibility = View.VISIBLE
        }
        // The listener is replaced on each bind so a tap opens the item now shown, not the item
        // from an earlier bind of a recycled holder; section rows set their own listener below.
        if(baseViewHolder.itemViewType!=TYPE_SECTION){
            baseViewHolder.convertView.setOnClickListener {
                HomeWebActivity.startHomeActivity(mContext,item)
            }    }

        when (baseViewHolder.itemViewType) {
            TYPE_SECTION -> {
                baseViewHolder.setText(R.id.tv_sectiontag,item.section)
                // The icon is picked by exact match on the header title; a title matching none of
                // the four keeps whatever image the layout or recycled holder already shows.
                if (item.section.equals("为您推荐")) {
                    baseViewHolder.setImageResource(R.id.iv_sectiontag,R.drawable.icon_star)
                } else if (item.section.equals("二手房")) {
                    baseViewHolder.setImageResource(R.id.iv_sectiontag,R.drawable.icon_house_2)
                } else if (item.section.equals("新房")) {
                    baseViewHolder.setImageResource(R.id.iv_sectiontag,R.drawable.icon_new1)
                } else if (item.section.equals("租房")) {
                    baseViewHolder.setImageResource(R.id.iv_sectiontag, R.drawable.icon_zufang)
                }
                // If no listener is assigned, a header tap does nothing; otherwise the header
                // title is passed as type.
                baseViewHolder.convertView.setOnClickListener {
                    refreshdataListener?.refreshdata(item.section)
                }
            }
            TYPE_NEW -> {
                baseViewHolder.getView<ImageView>(R.id.iv_hourse).loadImgwithloading(item.thumb)
                // Region "A" with address "B" shows as "A(B)".
                baseViewHolder.setText(R.id.tv_area, item.region + "(" + item.address + ")")
                baseViewHolder.setText(R.id.tv_hourse_name, item.name)
                baseViewHolder.setText(R.id.area, item.area)
                baseViewHolder.setText(R.id.tv_watch, item.visit)
                baseViewHolder.setText(R.id.tv_price, item.price)
                baseViewHolder.setText(R.id.tv_source, item.sources)
                val tag_flow = baseViewHolder.getView<TagFlowLayout>(R.id.tag_flow)
                // A new TagAdapter is made on each bind; TagFlowLayout asks getView for one
                // standalone TextView per house_tags entry.
                tag_flow.adapter = object : TagAdapter<HomeBean.HouseTagsEntity>(item.house_tags) {
                    override fun getView(
                            parent: FlowLayout,
                            position: Int,
                            houseTagsEntity: HomeBean.HouseTagsEntity
                    ): View {
                        val tv = View.inflate(mContext,
                                R.layout.item_tag_flow, null) as TextView
                        tv.background = Apputils.Utils.getBackgroundDrawable(parseColor(houseTagsEntity.color), parseColor(houseTagsEntity.color), 1, 10f)
                        tv.text = houseTagsEntity.tag_name
                        return tv
                    }
                }
            }
            TYPE_OLD -> {
                baseViewHolder.getView<ImageView>(R.id.iv_hourse).loadImgwithloading(item.thumb)
                baseViewHolder.setText(R.id.tv_source, item.sources)
                baseViewHolder.setText(R.id.tv_hourse_name, item.name)
                baseViewHolder.setText(R.id.tv_price_count, item.total_price)
                baseViewHolder.setText(R.id.tv_price_per, item.price)
                baseViewHolder.setText(R.id.tv_watch, item.visit)
                // Joins four fields with "/", e.g. layout "2-1", area "80", orientation "S" and
                // house name "X" give "2-1/80/S/X".
                baseViewHolder.setText(R.id.tv_area, item.layout + separator + item.area + separator + item.house_orien + separator + item.house_name)
                Apputils.Utils.loadImgwithloading(mContext, item.thumb, baseViewHolder.getView<ImageView>(R.id.iv_hourse))
                val tag_flow = baseViewHolder.getView<TagFlowLayout>(R.id.tag_flow)
                tag_flow.adapter = object : TagAdapter<HomeBean.HouseTagsEntity>(item.house_tags) {
                    override fun getView(
                            parent: FlowLayout,
                            position: Int,
                            houseTagsEntity: HomeBean.HouseTagsEntity
                    ): View {
                        val tv = View.inflate(mContext,
                                R.layout.item_tag_flow, null) as TextView
                        tv.background = Apputils.Utils.getBackgroundDrawable(parseColor(houseTagsEntity.color), parseColor(houseTagsEntity.color), 1, 10f)
                        tv.text = houseTagsEntity.tag_name
                        return tv
                    }
                }


            }
            TYPE_RENT -> {
                baseViewHolder.getView<ImageView>(R.id.iv_hourse).loadImgwithloading(item.thumb)
                // Rental cards show layout/area/orientation in the area view, and region and house
                // name, separated by a space, in tv_area.
                baseViewHolder.setText(R.id.area, item.layout + separator + item.area + separator + item.house_orien)
                baseViewHolder.setText(R.id.tv_area, item.region + " " + item.house_name)
                baseViewHolder.setText(R.id.tv_pricerent, item.price)
                baseViewHolder.setText(R.id.tv_watch, item.visit)
                baseViewHolder.setText(R.id.tv_source, item.sources)
                // rent_type "entire" or "share" draws its own icon at the top-left of the name
                // through lefttopTextview; any other value shows the plain name.
                if (item.rent_type.equals("entire")) {
                    Apputils.Utils.lefttopTextview(baseViewHolder.getView<TextView>(R.id.tv_hourse_name), item.name, R.drawable.icon_zhegnzu)
                } else if (item.rent_type.equals("share")) {
                    Apputils.Utils.lefttopTextview(baseViewHolder.getView<TextView>(R.id.tv_hourse_name), item.name, R.drawable.icon_hezu)
                } else {
                    baseViewHolder.setText(R.id.tv_hourse_name, item.name)
                }
                val tag_flow = baseViewHolder.getView<TagFlowLayout>(R.id.tag_flow)
                tag_flow.adapter = object : TagAdapter<HomeBean.HouseTagsEntity>(item.house_tags) {
                    override fun getView(
                            parent: FlowLayout,
                            position: Int,
                            houseTagsEntity: HomeBean.HouseTagsEntity
                    ): View {
                        val tv = View.inflate(mContext,
                                R.layout.item_tag_flow, null) as TextView
                        // Unlike the other listing types, rental tags pass white as the first
                        // color argument and use the tag color for the second argument and the
                        // text.
                        tv.background = Apputils.Utils.getBackgroundDrawable(parseColor("#ffffff"), parseColor(houseTagsEntity.color), 1, 10f)
                        tv.setTextColor(parseColor(houseTagsEntity.color))
                        tv.text = houseTagsEntity.tag_name
                        return tv
                    }
                }

            }
        }
    }

    var refreshdataListener: HomePageAdapter.RefreshdataListener? = null

    /**
     * Receives the title of a tapped header row as type.
     */
    interface RefreshdataListener {
        fun refreshdata(type: String)
    }


}
