// Stand-in for RxErrorHandler's ResponseErrorListener: where the app reports a request's error.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;
import android.util.Log;

public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);

    /** Used when the app gives no listener: logs the error. */
    ResponseErrorListener LOG = new ResponseErrorListener() {
        @Override
        public void handleResponseError(Context context, Throwable t) {
            Log.w("RxErrorHandler", "request failed", t);
        }
    };
}
