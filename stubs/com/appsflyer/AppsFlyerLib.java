// Stand-in for the AppsFlyer SDK: records tracked events in EVENTS.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    public static final List<String> EVENTS = new ArrayList<String>();

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * Records into EVENTS; the real SDK sends it to AppsFlyer.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        EVENTS.add(eventName + " " + eventValues);
    }
}
