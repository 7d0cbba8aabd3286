// Stand-in for MVPArms' DataHelper: string preferences in file "config", the cache folder and its size.
package com.jess.arms.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class DataHelper {
    public static final String SP_NAME = "config";

    private DataHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The stored string, or null when the key was never written. */
    public static String getStringSF(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void SetStringSF(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The app's cache folder (created if missing). */
    public static File getCacheFile(Context context) {
        File dir = context.getCacheDir();
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** Total size in bytes of the files below dir (0 when it does not exist). */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) return 0;
        if (dir.isFile()) return dir.length();
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }
}
