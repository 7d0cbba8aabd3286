/*
 * Lists city names to pick from; a tap saves that city as the stored location and closes the
 * screen. The click serializes the entry to JSON with the application-wide Gson and writes it to
 * shared preferences under AppKey.LOCATION_CITY.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.jess.arms.base.BaseApplication
import com.jess.arms.utils.DataHelper

class HotcityAdapter(data: List<CityBean.ListEntity>) : BaseQuickAdapter<CityBean.ListEntity, BaseViewHolder>(R.layout.item_hotcity, data) {

    override fun convert(helper: BaseViewHolder, item: CityBean.ListEntity) {
        helper.setText(R.id.tv_cityname, item.city)
        // mContext must be an Activity, or the cast before finish throws.
        helper.convertView.setOnClickListener {
            val gson = (mContext.applicationContext as BaseApplication).appComponent.gson()
            DataHelper.SetStringSF(mContext, AppKey.LOCATION_CITY, gson.toJson(item))
            (mContext as Activity).finish();
        }
    }

}
