// Stand-in for IGAWorks LiveOps: no popup content is available; shown topics are recorded in SHOWN.
package com.igaworks.liveops;

import android.content.Context;

import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

import java.util.ArrayList;
import java.util.List;

public class IgawLiveOps {
    public static final List<String> SHOWN = new ArrayList<String>();

    public static void initialize(Context context) {
    }

    public static void resume(Context context) {
    }

    public static void requestPopupResource(Context context, LiveOpsPopupResourceEventListener listener) {
        listener.onReceiveResource(false);
    }

    public static void showPopUp(Context context, String topic, Object listener) {
        SHOWN.add(topic);
    }
}
