// Stand-in for Baidu Map's BitmapDescriptor: a marker image, from a resource or a rendered view.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    /** The image; a resource image is decoded on first use with the map's resources. */
    Bitmap bitmap(Resources res) {
        if (bitmap == null && resId != 0 && res != null) bitmap = BitmapFactory.decodeResource(res, resId);
        return bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
