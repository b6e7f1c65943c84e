/*
 * Plugin activity offering two calls: one returns the Firebase registration token, or an empty
 * string when Play services or the token is unavailable; the other schedules a relaunch of the app
 * and then ends the process.
 */
package com.telsalin.warplugin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.onevcat.uniwebview.AndroidPlugin;

public class GoogleServicesActivity extends AndroidPlugin {
    GoogleServicesActivity self = this;

    public String getFirebaseToken()
    {
        // Any result other than SUCCESS skips the token lookup and falls through to the empty
        // string.
        int googleapiavailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

        if (googleapiavailable == ConnectionResult.SUCCESS)
        {
            String token = FirebaseInstanceId.getInstance().getToken();
            if (null != token)
            {
                return  token;
            }
        }
        return  "";
    }


    public void restartGame() {
        Log.e("Unity", "Restrt game on android platform");

        Intent i = self.getPackageManager().getLaunchIntentForPackage(self.getPackageName());
        PendingIntent intent = PendingIntent.getActivity(self, 0, i, 0);
        AlarmManager am = (AlarmManager) self.getSystemService(ALARM_SERVICE);
        // The alarm fires 200 ms from now with the launch intent, so the app starts again after
        // the exit below ends the process.
        am.set(AlarmManager.RTC, System.currentTimeMillis()+200, intent);
        System.exit(2);
    }
}
