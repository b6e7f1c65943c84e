/*
 * Sends the code under "code". A success replaces the stored uid before the listener runs, so
 * later requests carry the account that was carried over.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import com.lorravel.skylinesdk.protocol.base.info.ServiceInfo;
import com.lorravel.skylinesdk.protocol.command.CmdBase;
import com.lorravel.skylinesdk.protocol.command.CmdListener;

import org.json.JSONObject;

/**
 * Redeems a code: the stored uid becomes the code's account.
 */
public class CmdExtends extends CmdBase {
    public CmdExtends(CmdListener listener) {
        super("extends", listener);
    }

    public void doExtends(String code) {
        send("code", code);
    }

    @Override
    public void onSuccess(JSONObject data, String msg) {
        // A reply without uid stores "", which clears the logged-in uid.
        ServiceInfo.getInstance().setUid(data.optString("uid"));
        super.onSuccess(data, msg);
    }
}
