/*
 * Passes null to CmdBase so the base forwarding does nothing, then overrides both callbacks to
 * report to a SkyOnLoginListener. onSuccess stores the uid, lets the subclass hook decide on a
 * history entry, and then calls the listener. Subclasses change only historyEntry and isGuest.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.lorravel.skylinesdk.protocol.base.info.AccountHistoryInfo;
import com.lorravel.skylinesdk.protocol.base.info.AccountListHistory;
import com.lorravel.skylinesdk.protocol.base.info.ServiceInfo;
import com.lorravel.skylinesdk.protocol.command.CmdBase;

import org.json.JSONObject;

/**
 * Logs in with the stored account. The guest and third-party logins extend it: each keeps the uid,
 * puts its account first in the history and tells the listener.
 */
public class CmdLoginEx extends CmdBase {
    private SkyOnLoginListener listener;

    protected CmdLoginEx(String command, SkyOnLoginListener listener) {
        // CmdBase's listener stays null; the login listener is held in this class instead.
        super(command, null);
        this.listener = listener;
    }

    public static CmdLoginEx getInstance(SkyOnLoginListener listener) {
        return new CmdLoginEx("login", listener);
    }

    public void doLogin() {
        send();
    }

    /**
     * The history entry of the account that logged in, or null to keep the history as it is.
     */
    protected AccountHistoryInfo historyEntry(String uid) {
        return null;
    }

    protected boolean isGuest(JSONObject data) {
        return data.optBoolean("isguest");
    }

    @Override
    public void onSuccess(JSONObject data, String msg) {
        String uid = data.optString("uid");
        // Stored first, so the history entry and every later request use the new uid.
        ServiceInfo.getInstance().setUid(uid);
        AccountHistoryInfo info = historyEntry(uid);
        if (info != null) AccountListHistory.add(info);
        // For data {"uid":"u7","isguest":true,"sign":"s","timestamp":"t"} the plain login reports
        // ("u7", true, false, "s", "t"); a missing allowthirdpay reads as false.
        listener.onLoginSuccess(uid, isGuest(data), data.optBoolean("allowthirdpay"),
                data.optString("sign"), data.optString("timestamp"));
    }

    @Override
    public void onError(int errCode, String errMsg) {
        listener.onLoginError(errCode, errMsg);
    }
}
