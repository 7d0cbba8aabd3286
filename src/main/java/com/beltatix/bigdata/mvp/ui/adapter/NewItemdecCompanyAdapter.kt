/*
 * Binds each ListEntity into an item_newdeccompany row, showing its thumbnail, comp_name, source
 * and rating. A tap opens WebViewActivity through an Intent built by hand, which passes go_url
 * under AppKey.EXTRA_url and comp_name under AppKey.EXTRA_String.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.loadImgwithloading
import com.beltatix.bigdata.mvp.model.rspbean.DecCompanysBeans.ListEntity
import com.beltatix.bigdata.mvp.ui.activity.WebViewActivity
import com.jakewharton.rxbinding2.view.RxView

class NewItemdecCompanyAdapter(data: List<ListEntity>) : BaseQuickAdapter<ListEntity, BaseViewHolder>(R.layout.item_newdeccompany, data) {
    override fun convert(baseViewHolder: BaseViewHolder, deccompany:ListEntity) {
        baseViewHolder.run {
            loadImgwithloading(getView<ImageView>(R.id.iv_tmp),deccompany.thumb)
            setText(R.id.tv_compname, deccompany.comp_name)
            // A null sources falls back to a fixed source label; an empty string still passes and
            // shows the prefix alone.
            setText(R.id.tv_source,if (deccompany.sources!=null){
                "来源•${deccompany.sources}"
            }else{
                "来源•觅窝"
            })
            // TextUtils.isEmpty treats both null and "" as missing, so either shows a 100% rating;
            // favor_rate "98%" shows the prefix followed by "98%".
            setText(R.id.tv_rate,if(TextUtils.isEmpty(deccompany.favor_rate)){
                "好评率100%"
            } else {
                "好评率${deccompany.favor_rate}"
            })
            RxView.clicks(convertView).subscribe {
                var intent: Intent = Intent(mContext, WebViewActivity::class.java)
                intent.putExtra(AppKey.EXTRA_url, deccompany.go_url)
                intent.putExtra(AppKey.EXTRA_String, deccompany.comp_name)
                mContext.startActivity(intent)
            }
        }
    }
}
