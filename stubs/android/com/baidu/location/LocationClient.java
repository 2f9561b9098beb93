// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only the
// members the app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no location service here: start() hands each listener one fix, on the main thread
 * after the caller's code has run. The fix is the setting "stub.location" in the default
 * SharedPreferences, "latitude,longitude", default "0,0".
 */
public class LocationClient {
    private static final String SETTING_LOCATION = "stub.location";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            String[] fix = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(SETTING_LOCATION, "0,0").split(",");
            BDLocation location = new BDLocation(BDLocation.TypeGpsLocation,
                    Double.parseDouble(fix[0].trim()), Double.parseDouble(fix[1].trim()));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** The stand-in has one way of locating: the option changes nothing. */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }
}
