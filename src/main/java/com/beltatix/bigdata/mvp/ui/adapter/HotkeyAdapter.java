/*
 * Lists keyword strings, one per row. The keyword text view is registered as a child view, so the
 * base adapter forwards taps on it to its item-child click listener, where the hosting screen
 * handles the chosen keyword.
 */
package com.beltatix.bigdata.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltatix.bigdata.R;

import java.util.List;

public class HotkeyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HotkeyAdapter(List<String> data) {
        super(R.layout.item_searchkey, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String keyword) {
        TextView textView = baseViewHolder.getView(R.id.tv_keyword);
        textView.setText(keyword);

        baseViewHolder.addOnClickListener(R.id.tv_keyword);
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
}
