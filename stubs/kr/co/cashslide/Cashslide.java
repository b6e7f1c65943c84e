// Stand-in for the Cashslide SDK: records first-launch reports in LAUNCHED.
package kr.co.cashslide;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Cashslide {
    public static final List<String> LAUNCHED = new ArrayList<String>();

    private final String appId;

    public Cashslide(Context context, String appId) {
        this.appId = appId;
    }

    public void appFirstLaunched() {
        LAUNCHED.add(appId);
    }
}
