/*
 * Keeps the type and account it was given so that historyEntry, called from onSuccess, can build
 * the entry. Reports through CmdLoginEx.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import android.app.Activity;

import com.lorravel.skylinelib.ThirdLogin.ThirdUserInfo;
import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.lorravel.skylinesdk.protocol.base.info.AccountHistoryInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with a third-party account of the given type.
 */
public class CmdThirdLogin extends CmdLoginEx {
    private int type;
    private ThirdUserInfo userInfo;

    private CmdThirdLogin(SkyOnLoginListener listener) {
        super("thirdlogin", listener);
    }

    public static CmdThirdLogin getInstance(Activity activity, SkyOnLoginListener listener) {
        return new CmdThirdLogin(listener);
    }

    /**
     * userInfo must not be null: its getters are called here, and again when the reply arrives.
     */
    public void doThirdLoginNoUi(int type, ThirdUserInfo userInfo) {
        this.type = type;
        this.userInfo = userInfo;
        try {
            send(new JSONObject().put("type", type).put("user_id", userInfo.getUser_id())
                    .put("name", userInfo.getName()).put("email", userInfo.getEmail()));
        } catch (JSONException e) {
            onError(-1, e.getMessage());
        }
    }

    @Override
    protected AccountHistoryInfo historyEntry(String uid) {
        // The type becomes the account type, so a type of 0 would be stored as a guest entry.
        return new AccountHistoryInfo(type, userInfo.getEmail(), userInfo.getUser_id(), uid);
    }

    @Override
    protected boolean isGuest(JSONObject data) {
        // Always false, whatever the reply says.
        return false;
    }
}
