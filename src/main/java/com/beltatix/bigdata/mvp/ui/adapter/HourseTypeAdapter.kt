/*
 * Shows property-type tags and routes a tap by the item's string id. Ids "1", "2", "4" and "5"
 * open HourseListActivity with the same number as an Int extra, "0" opens MapActivity with
 * EXTRA_ID set to 2, and any other id ignores the tap.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.mvp.model.rspbean.HourseType
import com.beltatix.bigdata.mvp.ui.activity.HourseListActivity
import com.beltatix.bigdata.mvp.ui.activity.MapActivity

class HourseTypeAdapter(data: List<HourseType>) : BaseQuickAdapter<HourseType, BaseViewHolder>(R.layout.item_typetag_flow, data) {

    override fun convert(helper: BaseViewHolder, item: HourseType) {
        helper.setText(R.id.tv_tag, item.name)
        helper.convertView.setOnClickListener {
            // Matching compares exact strings, so an id such as "01" or " 1" falls through with no
            // action.
            when (item.id) {
                "1" -> {
                    startActivity(1)
                }
                "2" -> {
                    startActivity(2)
                }
                "0" -> {
                    val intent = Intent(mContext, MapActivity::class.java)
                    intent.putExtra(AppKey.EXTRA_ID, 2)
                    mContext.startActivity(intent)
                }
                "4" -> {
                    startActivity(4)
                }
                "5" -> {
                    startActivity(5)
                }
            }
        }

    }

    /**
     * Used by the list ids; type is sent as an Int extra under AppKey.EXTRA_DATA.
     */
    internal fun startActivity(type: Int) {
        val intent = Intent(mContext, HourseListActivity::class.java)
        intent.putExtra(AppKey.EXTRA_DATA, type)
        mContext.startActivity(intent)
    }
}
