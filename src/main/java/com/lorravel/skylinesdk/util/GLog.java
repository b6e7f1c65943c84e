/*
 * Writes a debug message under the tag "SkyGameSDK" only while SkyGameSDK.DEBUGMODE is true, and
 * drops it otherwise.
 */
package com.lorravel.skylinesdk.util;

import android.util.Log;

import com.lorravel.skylinesdk.SkyGameSDK;

public class GLog {
    public static void d(String msg) {
        if (SkyGameSDK.DEBUGMODE) {
            Log.d("SkyGameSDK", msg);
        }
    }
}
