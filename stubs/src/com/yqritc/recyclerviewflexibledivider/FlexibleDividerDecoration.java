// Stand-in for the flexible-divider library's common base: a solid colour divider of a given size between items.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    protected final Paint paint = new Paint();
    protected final int size;
    protected final int marginStart;
    protected final int marginEnd;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
        marginStart = builder.marginStart;
        marginEnd = builder.marginEnd;
    }

    /** Whether the item at this position gets no divider (it ends the list, or its row/column). */
    protected abstract boolean isLast(RecyclerView parent, int position, int itemCount);

    /** Sets the room the divider takes beside the item. */
    protected abstract void setOffset(Rect outRect);

    /** Draws the divider of one child. */
    protected abstract void drawDivider(Canvas c, View child, RecyclerView.LayoutParams lp);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position == RecyclerView.NO_POSITION || isLast(parent, position, itemCount)) {
            outRect.set(0, 0, 0, 0);
        } else {
            setOffset(outRect);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || isLast(parent, position, itemCount)) continue;
            drawDivider(c, child, (RecyclerView.LayoutParams) child.getLayoutParams());
        }
    }

    /** Span count of a grid list, 1 otherwise. */
    protected static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    public static class Builder<B extends Builder<B>> {
        private final Context context;
        /**
         * A builder that is given no colour draws this fixed light grey, whereas the library, when
         * no colour, paint or drawable is set, falls back to the theme's android listDivider
         * drawable.
         */
        private int color = 0xFFDDDDDD;
        private int size = 2;
        private int marginStart;
        private int marginEnd;

        public Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B colorResId(int colorId) {
            color = ContextCompat.getColor(context, colorId);
            return self();
        }

        /** Thickness in pixels. */
        public B size(int size) {
            this.size = size;
            return self();
        }

        protected B margins(int start, int end) {
            marginStart = start;
            marginEnd = end;
            return self();
        }
    }
}
