/*
 * Each life-cycle callback runs the superclass handling first and then passes the same event to
 * the SDK instance for this activity. getInstance is called with this activity and false on every
 * callback instead of being kept in a field.
 */
package com.telsalin.skyline;

import android.os.Bundle;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.telsalin.warplugin.GoogleServicesActivity;

/**
 * The activity the Unity host starts: it initializes the SDK and hands it the activity's life cycle.
 */
public class SkyLineSDK extends GoogleServicesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate comes before onStart and onResume, so the SDK's initialize has run before those
        // events are forwarded to it.
        SkyGameSDK.getInstance(this, false).initialize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SkyGameSDK.getInstance(this, false).onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SkyGameSDK.getInstance(this, false).onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkyGameSDK.getInstance(this, false).onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkyGameSDK.getInstance(this, false).onPause();
    }
}
