/*
 * Shows house type tags as a single-choice set. Tapping a tag's text view marks that bean
 * selected, clears every other bean, redraws the whole list, and passes the chosen name to the
 * listener if one is set.
 */
package com.beltatix.bigdata.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltatix.bigdata.R;
import com.beltatix.bigdata.mvp.model.bean.HouseTypeBean;

import java.util.List;

/**
 * desc   : 分类标签
 */
public class TypeAdapter extends BaseQuickAdapter<HouseTypeBean, BaseViewHolder> {
    private TypechageListener listener;

    public TypeAdapter(List<HouseTypeBean> data) {
        super(R.layout.item_hotkey, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HouseTypeBean houseTypeBean) {

        baseViewHolder.setText(R.id.tv_tag, houseTypeBean.getName());
        TextView textView =baseViewHolder.getView(R.id.tv_tag);
        textView.setSelected(houseTypeBean.isslected());

        // The handler is bound to the tag text view rather than the row's root view, so the
        // selection changes only through taps on that text view.
        baseViewHolder.getView(R.id.tv_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                houseTypeBean.setIsslected(true);
                for (int i = 0; i < mData.size(); i ++){
                    // The check compares references, so a different bean with the same name is
                    // still cleared. Tapping the already selected tag keeps it selected and still
                    // calls typeChange.
                    if(mData.get(i)!=houseTypeBean){
                        mData.get(i).setIsslected(false);
                    }
                }
                notifyDataSetChanged();
                if(listener!=null){
                    listener.typeChange(houseTypeBean.getName());
                }
            }
        });

    }

    public interface TypechageListener{
        void typeChange(String typestr);
    }

    public TypechageListener getListener() {
        return listener;
    }

    public void setListener(TypechageListener listener) {
        this.listener = listener;
    }
}
