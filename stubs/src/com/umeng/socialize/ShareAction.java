// Stand-in for Umeng Share's ShareAction: no platform app exists here, so share() reports through the listener
// on the main thread (onStart, then onResult for a well-formed share or onError when media/platform is missing).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static UMWeb lastShared;
    private static SHARE_MEDIA lastPlatform;

    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final UMWeb media = web;
        final SHARE_MEDIA target = platform;
        final UMShareListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onStart(target);
                if (target == null || media == null || TextUtils.isEmpty(media.toUrl())) {
                    if (l != null) l.onError(target, new IllegalArgumentException(
                            target == null ? "no share platform" : "no web page to share"));
                    return;
                }
                synchronized (ShareAction.class) {
                    lastShared = media;
                    lastPlatform = target;
                }
                if (l != null) l.onResult(target);
            }
        });
    }

    /** The last page handed to a platform (for tests acting as the receiving side). */
    public static synchronized UMWeb getLastShared() {
        return lastShared;
    }

    public static synchronized SHARE_MEDIA getLastPlatform() {
        return lastPlatform;
    }
}
