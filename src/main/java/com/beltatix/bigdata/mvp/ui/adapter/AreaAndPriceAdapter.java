/*
 * Shows one level of area or price filter options where at most one is selected at a time. Each
 * row's text view mirrors the entity's selected flag. Tapping a row rewrites the flags across the
 * whole data list, redraws every row, and reports the tapped entity with the level marker in type
 * to the listener.
 */
package com.beltatix.bigdata.mvp.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltatix.bigdata.R;
import com.beltatix.bigdata.mvp.model.rspbean.SubFilterBean;

import java.util.List;

/**
 * desc   : 区域分类和价格分类adapter
 */
public class AreaAndPriceAdapter extends BaseQuickAdapter<SubFilterBean.DataEntity.ChildrenEntity, BaseViewHolder> {
    private ItemChoiceListener itemChoiceListener;//选中回调
    /**
     * The adapter never reads this itself; it is only passed back through makeChoice, so callers
     * set it to tell which level a choice came from.
     */
    private int type;//选中几级的标记


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ItemChoiceListener getItemChoiceListener() {
        return itemChoiceListener;
    }

    public void setItemChoiceListener(ItemChoiceListener itemChoiceListener) {
        this.itemChoiceListener = itemChoiceListener;
    }

    public AreaAndPriceAdapter(List<SubFilterBean.DataEntity.ChildrenEntity> data) {
        super(R.layout.item_filter_choice, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubFilterBean.DataEntity.ChildrenEntity childrenEntity) {
        if (childrenEntity != null) {
            baseViewHolder.getView(R.id.tv_text).setSelected(childrenEntity.isseld());
            baseViewHolder.setText(R.id.tv_text, childrenEntity.getName());

        }
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is cleared first, so the toggle below always turns the tapped item
                // on; tapping an already selected item keeps it selected rather than clearing it.
                for (SubFilterBean.DataEntity.ChildrenEntity child : mData) {
                    child.setIsseld(false);
                }

                childrenEntity.setIsseld(!childrenEntity.isseld());
                notifyDataSetChanged();

                if (itemChoiceListener != null) {
                    itemChoiceListener.makeChoice(childrenEntity,type);
                }

            }
        });
    }

    public interface ItemChoiceListener {
        void makeChoice(SubFilterBean.DataEntity.ChildrenEntity childrenEntity,int type);
    }
    }
