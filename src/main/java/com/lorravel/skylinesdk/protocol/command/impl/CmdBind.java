/*
 * Sends the email under "email". On success, before the listener is told, the history entry of the
 * stored uid gets that email and the history is saved.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import com.lorravel.skylinesdk.protocol.base.info.AccountHistoryInfo;
import com.lorravel.skylinesdk.protocol.base.info.AccountListHistory;
import com.lorravel.skylinesdk.protocol.base.info.ServiceInfo;
import com.lorravel.skylinesdk.protocol.command.CmdBase;
import com.lorravel.skylinesdk.protocol.command.CmdListener;

import org.json.JSONObject;

/**
 * Binds an email to the logged-in account; its history entry keeps the email.
 */
public class CmdBind extends CmdBase {
    private String email;

    public CmdBind(CmdListener listener) {
        super("bind", listener);
    }

    public void doBind(String email) {
        // Kept in a field because onSuccess runs later, on the main thread, and needs the value
        // that was sent.
        this.email = email;
        send("email", email);
    }

    @Override
    public void onSuccess(JSONObject data, String msg) {
        AccountHistoryInfo info = AccountListHistory.find(ServiceInfo.getInstance().getUid());
        // An account with no history entry is still reported as a success; only the stored email
        // update is skipped.
        if (info != null) {
            info.setBoundEmail(email);
            AccountListHistory.save();
        }
        super.onSuccess(data, msg);
    }
}
