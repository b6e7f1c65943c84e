/*
 * Every getter and setter goes straight to the "serviceinfo" preferences, with no caching, and
 * needs SkyGameSDK.context to be set. CmdInitialize sets dvk, the login and extends commands set
 * uid, and CmdBase reads both on every request.
 */
package com.lorravel.skylinesdk.protocol.base.info;

import android.app.Activity;
import android.content.SharedPreferences;

import com.lorravel.skylinesdk.SkyGameSDK;

/**
 * The device key and uid the server gave, kept in preferences so that the next launch's autologin
 * sees them.
 */
public class ServiceInfo {
    private static ServiceInfo instance = new ServiceInfo();

    public static ServiceInfo getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return SkyGameSDK.context.getSharedPreferences("serviceinfo", Activity.MODE_PRIVATE);
    }

    public String getDvk() {
        // "" until the first successful init stores a key.
        return preferences().getString("dvk", "");
    }

    public void setDvk(String dvk) {
        // commit writes synchronously, so the next request's background thread reads the new
        // value.
        preferences().edit().putString("dvk", dvk).commit();
    }

    public String getUid() {
        return preferences().getString("uid", "");
    }

    public void setUid(String uid) {
        preferences().edit().putString("uid", uid).commit();
    }
}
