/*
 * Lists cities grouped under index headers for a city picker. Header rows are bound by convertHead
 * with item_section, and city rows by convert with item_city. Tapping a city row saves it as JSON
 * in shared preferences and closes the host activity.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.mvp.model.bean.CitygroupBean
import com.jess.arms.base.BaseApplication
import com.jess.arms.utils.DataHelper

class CityAdapter(data: List<CitygroupBean>)
    :BaseSectionQuickAdapter<CitygroupBean, BaseViewHolder>(R.layout.item_city,R.layout.item_section,data) {
    override fun convertHead(baseViewHolder: BaseViewHolder, citygroupBean: CitygroupBean) {
        baseViewHolder.setText(R.id.tv_index,citygroupBean.header)
    }

    override fun convert(baseViewHolder: BaseViewHolder, citygroupBean: CitygroupBean) {
        baseViewHolder.setText(R.id.tv_cityname,citygroupBean.t.city)
        if (!citygroupBean.isHeader) {
            // Save the chosen city and close the picker
            baseViewHolder.convertView.setOnClickListener {
            // The Gson from the app component serializes the whole city bean t, so readers of
            // LOCATION_CITY get JSON, and mContext must be an Activity for the cast below.
            val gson = (mContext.applicationContext as BaseApplication).appComponent.gson()
                DataHelper.SetStringSF(mContext,AppKey.LOCATION_CITY,gson.toJson(citygroupBean.t))
                (mContext as Activity).finish()
            }
        }
    }



}
