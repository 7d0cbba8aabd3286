// Stand-in for Baidu Map's MapView, a renderer that is not rebuilt: it draws its background and the markers'
// icons at their places (Web-Mercator projection around the map status), and holds the BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) setBackgroundColor(0xFFF3F1EC);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** There are no zoom buttons to show. */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty here, as is onPause; the Baidu SDK's MapView uses these lifecycle calls to resume and
     * pause its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.attached();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MapStatus s = map.getMapStatus();
        if (s.target == null) return;
        double world = 256 * Math.pow(2, s.zoom);
        double cx = x(s.target, world), cy = y(s.target, world);
        List<Overlay> overlays = new ArrayList<>(map.getOverlays());
        Collections.sort(overlays, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.zIndex - b.zIndex;
            }
        });
        // Every overlay is cast to Marker, so only markers are drawn; the Baidu SDK also draws
        // polylines, polygons and other overlays.
        for (Overlay o : overlays) {
            Marker m = (Marker) o;
            Bitmap b = m.getIcon() == null ? null : m.getIcon().bitmap(getResources());
            if (b == null) continue;
            float px = (float) (x(m.getPosition(), world) - cx) + getWidth() / 2f;
            float py = (float) (y(m.getPosition(), world) - cy) + getHeight() / 2f;
            canvas.drawBitmap(b, px - b.getWidth() / 2f, py - b.getHeight(), null);
        }
    }

    private static double x(LatLng p, double world) {
        return (p.longitude + 180) / 360 * world;
    }

    private static double y(LatLng p, double world) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, p.latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * world;
    }
}
