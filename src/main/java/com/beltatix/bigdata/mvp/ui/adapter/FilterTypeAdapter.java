/*
 * Shows type filter options with a check image on each row, and any number of them can be selected
 * at once. A tap flips only the tapped entity's flag and redraws that one row, so the other
 * selections are left as they are.
 */
package com.beltatix.bigdata.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltatix.bigdata.R;
import com.beltatix.bigdata.mvp.model.rspbean.SubFilterBean;

import java.util.List;

/**
 * desc   : 类型adapter
 */
public class FilterTypeAdapter extends BaseQuickAdapter<SubFilterBean.DataEntity.ChildrenEntity, BaseViewHolder> {

    public FilterTypeAdapter(List<SubFilterBean.DataEntity.ChildrenEntity> data) {
        super(R.layout.item_filter_type, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubFilterBean.DataEntity.ChildrenEntity childrenEntity) {
        ImageView ivcheck = baseViewHolder.getView(R.id.cb_check);
        ivcheck.setSelected(childrenEntity.isseld());
        baseViewHolder.setText(R.id.tv_type, childrenEntity.getName());
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childrenEntity.setIsseld(!childrenEntity.isseld());
                // The layout position is read when the click happens, so the refresh targets the
                // row's current position rather than its position when it was bound.
                notifyItemChanged(baseViewHolder.getLayoutPosition());
            }
        });
    }
}
