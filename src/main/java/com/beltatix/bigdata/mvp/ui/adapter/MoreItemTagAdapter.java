/*
 * Shows extra filter tags that can each be switched on or off independently. The tag text view's
 * selected state mirrors the entity flag. Nothing is reported outward, so callers learn the
 * choices by reading the flags in the data list.
 */
package com.beltatix.bigdata.mvp.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltatix.bigdata.R;
import com.beltatix.bigdata.mvp.model.rspbean.SubFilterBean;

import java.util.List;

/**
 * desc   : 更多标签的adapter
 */
public class MoreItemTagAdapter extends BaseQuickAdapter<SubFilterBean.DataEntity.ChildrenEntity, BaseViewHolder> {

    public MoreItemTagAdapter(List<SubFilterBean.DataEntity.ChildrenEntity> data) {
        super(R.layout.item_more_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubFilterBean.DataEntity.ChildrenEntity childrenEntity) {
        baseViewHolder.setText(R.id.tv_tag, childrenEntity.getName());
        baseViewHolder.getView(R.id.tv_tag).setSelected(childrenEntity.isseld());

        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch is the same as negating the flag: a selected tag becomes unselected
                // and the reverse. Only this row is redrawn afterwards.
                if (childrenEntity.isseld()) {
                    childrenEntity.setIsseld(false);
                } else {
                    childrenEntity.setIsseld(true);
                }

                notifyItemChanged(baseViewHolder.getLayoutPosition());

            }
        });
    }
}
