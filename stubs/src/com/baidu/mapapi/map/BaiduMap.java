// Stand-in for Baidu Map's BaiduMap, a renderer that is not rebuilt: it keeps the overlays, status and listeners
// the app sets and calls the app's listeners as a real map would (status changes and "loaded" on the main thread).
// Test hooks: getOverlays() lists what is on the map, clickMarker(marker) taps a marker as a user would.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(12f, new LatLng(39.915, 116.404));
    private float minZoom = 4f;
    private float maxZoom = 21f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationConfiguration locationConfig;
    private MyLocationData locationData;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusListener;
    private boolean loaded;
    private boolean destroyed;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        synchronized (overlays) {
            overlays.clear();
        }
        view.postInvalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        synchronized (overlays) {
            overlays.add(overlay);
        }
        view.postInvalidate();
        return overlay;
    }

    /** What is on the map now, in the order it was added. */
    public List<Overlay> getOverlays() {
        synchronized (overlays) {
            return Collections.unmodifiableList(new ArrayList<>(overlays));
        }
    }

    /** A user's tap on a marker that is on the map: calls the marker-click listener, returns its answer. */
    public boolean clickMarker(Marker marker) {
        synchronized (overlays) {
            if (!overlays.contains(marker)) return false;
        }
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /** Zoom limits; a call with max below min is ignored and the limits stay as they were. */
    public void setMaxAndMinZoomLevel(float max, float min) {
        if (max < min) return;
        maxZoom = max;
        minZoom = min;
        status = new MapStatus(clamp(status.zoom), status.target);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration config) {
        locationConfig = config;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.postInvalidate();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** Moves the map at once; the status listener hears start, change and finish on the main thread. */
    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) return;
        MapStatus next = update.applyTo(status);
        final MapStatus s = new MapStatus(clamp(next.zoom), next.target);
        status = s;
        view.postInvalidate();
        main.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (destroyed || l == null) return;
                l.onMapStatusChangeStart(s);
                l.onMapStatusChange(s);
                l.onMapStatusChangeFinish(s);
            }
        });
    }

    private float clamp(float zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    /** The view is on screen: the map reports once that it has loaded. */
    void attached() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (loaded || destroyed) return;
                loaded = true;
                if (loadedCallback != null) loadedCallback.onMapLoaded();
            }
        });
    }

    void destroy() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
        clear();
    }
}
