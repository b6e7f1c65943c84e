// Stand-in for the Tapjoy SDK: connects when given a key and records calls in LOG.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class Tapjoy {
    public static final List<String> LOG = new ArrayList<String>();

    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        LOG.add("connect " + sdkKey);
        // The listener runs synchronously, before connect returns; Tapjoy connects asynchronously
        // over the network.
        if (sdkKey == null || sdkKey.length() == 0) {
            listener.onConnectFailure();
            return false;
        }
        listener.onConnectSuccess();
        return true;
    }

    public static void onActivityStart(Activity activity) {
        LOG.add("start");
    }

    public static void onActivityStop(Activity activity) {
        LOG.add("stop");
    }
}
