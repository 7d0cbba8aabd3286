/*
 * Lists filter groups, each row showing a group's name above a three-column grid of its children
 * bound by MoreItemTagAdapter, and gathers the selected children of all groups through
 * selecteditems.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.R
import com.beltatix.bigdata.mvp.model.rspbean.SubFilterBean
import com.jess.arms.utils.UiUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Observable

class MoretagAdapter(data: List<SubFilterBean.DataEntity>) : BaseQuickAdapter<SubFilterBean.DataEntity, BaseViewHolder>(R.layout.popwindow_more_item, data) {
    private val moreItemTagAdapters: MutableList<MoreItemTagAdapter> = ArrayList()


    override fun convert(baseViewHolder: BaseViewHolder, dataEntity: SubFilterBean.DataEntity) {

        baseViewHolder.setText(R.id.tv_tag, dataEntity.name)
        val recyclerView = baseViewHolder.getView<RecyclerView>(R.id.rv_tag)
        // Only a newly inflated row has no adapter yet, so the grid layout and the 20dp white
        // divider are set up once per RecyclerView instead of stacking a divider on each rebind.
        if (recyclerView.adapter == null) {
            val layoutManager = GridLayoutManager(mContext, 3)
            recyclerView.layoutManager = layoutManager

            recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext).
                    colorResId(R.color.white).size(UiUtils.dip2px(mContext, 20f)).build(), 0)
        }

        // A new adapter is built on every bind so a recycled grid shows this group's children.
        val moreItemTagAdapter = MoreItemTagAdapter(dataEntity.children)
        recyclerView.adapter = moreItemTagAdapter

    }

    val selecteditems: List<SubFilterBean.DataEntity.ChildrenEntity>
        get() {
            val childrenEntities = ArrayList<SubFilterBean.DataEntity.ChildrenEntity>()

            // Flattens each group's children in mData order and keeps those whose isseld() is
            // true; with no scheduler the chain runs on the calling thread, so the list is filled
            // before it returns.
            Observable.fromIterable(mData).map { it.children }.flatMap { Observable.fromIterable(it) }.filter { it.isseld() }.subscribe { childrenEntities.add(it) }

            return childrenEntities
        }
}
