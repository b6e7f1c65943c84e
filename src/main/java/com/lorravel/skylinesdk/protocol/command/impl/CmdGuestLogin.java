/*
 * Uses CmdLoginEx's request and callbacks, changing only two hooks. Its constructor is private, so
 * getInstance is the only way to create one.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import android.app.Activity;

import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.lorravel.skylinesdk.protocol.base.info.AccountHistoryInfo;

import org.json.JSONObject;

/**
 * Logs in as the device's guest account.
 */
public class CmdGuestLogin extends CmdLoginEx {
    private CmdGuestLogin(SkyOnLoginListener listener) {
        super("guestlogin", listener);
    }

    public static CmdGuestLogin getInstance(Activity activity, SkyOnLoginListener listener) {
        return new CmdGuestLogin(listener);
    }

    @Override
    protected AccountHistoryInfo historyEntry(String uid) {
        // Type 0 with empty email and third uid marks the entry as a guest.
        return new AccountHistoryInfo(0, "", "", uid);
    }

    @Override
    protected boolean isGuest(JSONObject data) {
        // Always true, whatever the reply's isguest says.
        return true;
    }
}
