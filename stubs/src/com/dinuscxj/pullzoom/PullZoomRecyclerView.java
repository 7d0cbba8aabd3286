// Stand-in for dinuscxj's PullZoomRecyclerView: a FrameLayout around a RecyclerView whose zoom view grows while the top is pulled down.
package com.dinuscxj.pullzoom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PullZoomRecyclerView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final int touchSlop;
    private View zoomView;
    private ViewGroup headerContainer;
    private float downY;
    private boolean zooming;

    public PullZoomRecyclerView(Context context) {
        this(context, null);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public View getZoomView() {
        return zoomView;
    }

    /** The view (inside the list's header) that is scaled up while the list's top is pulled down. */
    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    /** The header part that holds the zoom view; it is kept from clipping the grown zoom view. */
    public void setHeaderContainer(ViewGroup headerContainer) {
        this.headerContainer = headerContainer;
        headerContainer.setClipChildren(false);
    }

    private boolean canZoom() {
        return zoomView != null && zoomView.getVisibility() == VISIBLE && zoomView.getHeight() > 0
                && !recyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && canZoom()) zooming = true;
                break;
        }
        return zooming;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zooming) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float pulled = Math.max(0, ev.getY() - downY);
                // Half of the pulled distance is added to the zoom view's height, as a scale.
                float scale = 1f + pulled / 2f / zoomView.getHeight();
                zoomView.setPivotY(0);
                zoomView.setScaleX(scale);
                zoomView.setScaleY(scale);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                zooming = false;
                zoomView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                return true;
        }
        return true;
    }
}
