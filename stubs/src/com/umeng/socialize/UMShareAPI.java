// Stand-in for Umeng Share's UMShareAPI: answers a sign-in request on the main thread as a signed-in
// third-party account would (onStart, then onComplete with fresh "accessToken", "openid" and "uid").
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (platform == null) {
                    listener.onError(null, ACTION_GET_PROFILE, new IllegalArgumentException("no platform"));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
                data.put("openid", "o" + UUID.randomUUID().toString().replace("-", ""));
                data.put("uid", UUID.randomUUID().toString().replace("-", ""));
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /** Sign-in answers arrive directly, so there is nothing left to deliver from an activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
