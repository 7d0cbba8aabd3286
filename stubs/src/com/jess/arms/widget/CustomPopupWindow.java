// Stand-in for MVPArms' CustomPopupWindow: a PopupWindow built around a content view, shown over a parent view.
package com.jess.arms.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {
    private final View mParentView;

    private CustomPopupWindow(Builder builder) {
        super(builder.contentView,
                builder.isWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                builder.isWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        this.mParentView = builder.parentView;
        // A background lets a touch outside the window dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        if (builder.animationStyle != -1) setAnimationStyle(builder.animationStyle);
        if (builder.listener != null) builder.listener.initPopupView(builder.contentView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Shows the window centred over the parent view's window. */
    public void show() {
        showAtLocation(mParentView, Gravity.CENTER, 0, 0);
    }

    public interface CustomPopupWindowListener {
        /** Called once, when the window is built, to wire up the content view. */
        void initPopupView(View contentView);
    }

    public static final class Builder {
        private View parentView;
        private View contentView;
        private boolean isWrap;
        private CustomPopupWindowListener listener;
        private int animationStyle = -1;

        private Builder() {
        }

        /** The view the window is shown over. */
        public Builder parentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /** true: the window wraps its content; false: it fills the screen. */
        public Builder isWrap(boolean isWrap) {
            this.isWrap = isWrap;
            return this;
        }

        public Builder customListener(CustomPopupWindowListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder animationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CustomPopupWindow build() {
            if (contentView == null) throw new IllegalStateException("contentView is required");
            return new CustomPopupWindow(this);
        }
    }
}
