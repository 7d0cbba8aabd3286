// Stand-in for MVPArms' UiUtils: short messages (as Toasts, from any thread) and size helpers.
package com.jess.arms.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.jess.arms.base.BaseApplication;

public class UiUtils {
    private UiUtils() {
    }

    /** Shows text to the user; callable from any thread (it is posted to the main looper). */
    public static void SnackbarText(String text) {
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) makeText(app, text);
    }

    /** Shows text as a short Toast with the application context; off the main thread it is posted there. */
    public static void makeText(Context context, final String text) {
        if (text == null) return;
        final Context appContext = context.getApplicationContext();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static View inflate(Context context, int layoutId) {
        return View.inflate(context, layoutId, null);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
