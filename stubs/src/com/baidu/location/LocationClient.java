// Stand-in for Baidu Location's LocationClient, a device that is not rebuilt: each start() reports once, on the
// main thread, the fix given by system property "baidu.location" = "<lat>,<lng>,<city>,<district>,<address>",
// or a failed fix (no city, lat/lng 4.9E-324) where it is unset or malformed.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The Context and the option passed to setLocOption are kept or taken but never read, so scan
 * span, GPS, coordinate type and address settings change nothing in this stub, unlike the real
 * client, which locates the device according to its options.
 */
public class LocationClient {
    public static final String PROPERTY = "baidu.location";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void start() {
        started = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                List<BDLocationListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners);
                }
                BDLocation fix = readFix();
                for (BDLocationListener l : copy) l.onReceiveLocation(fix);
            }
        });
    }

    public void stop() {
        started = false;
        main.removeCallbacksAndMessages(null);
    }

    private static BDLocation readFix() {
        BDLocation fix = new BDLocation();
        String value = System.getProperty(PROPERTY);
        if (value == null) return fix;
        String[] parts = value.split(",", 5);
        if (parts.length < 5 || parts[2].trim().isEmpty()) return fix;
        double lat, lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return fix;
        }
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) return fix;
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAddr(new Address(parts[2].trim(), parts[3].trim(), parts[4].trim()));
        return fix;
    }
}
