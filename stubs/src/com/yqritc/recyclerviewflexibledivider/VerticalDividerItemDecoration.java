// Stand-in for the flexible-divider library's VerticalDividerItemDecoration: a line right of each item but the last (column).
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected boolean isLast(RecyclerView parent, int position, int itemCount) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) lm).getSpanSizeLookup();
            int spans = spanCount(parent);
            return lookup.getSpanIndex(position, spans) + lookup.getSpanSize(position) >= spans;
        }
        return position >= itemCount - 1;
    }

    @Override
    protected void setOffset(Rect outRect) {
        outRect.set(0, 0, size, 0);
    }

    @Override
    protected void drawDivider(Canvas c, View child, RecyclerView.LayoutParams lp) {
        int tx = (int) child.getTranslationX(), ty = (int) child.getTranslationY();
        int left = child.getRight() + lp.rightMargin + tx;
        c.drawRect(left, child.getTop() + ty + marginStart, left + size, child.getBottom() + ty - marginEnd, paint);
    }

    /**
     * Unlike the library's VerticalDividerItemDecoration builder, this one has no margin setter,
     * so marginStart and marginEnd always stay 0 and each divider spans the child's full height.
     */
    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
