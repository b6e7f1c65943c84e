/*
 * Sending starts in the constructor, so creating one is the request itself. On success endpage_url
 * is set before the listener hears, and EndPage.show reads it then.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.protocol.command.CmdBase;
import com.lorravel.skylinesdk.protocol.command.CmdListener;

import org.json.JSONObject;

/**
 * Fetches the end page shown on exit.
 */
public class CmdEndPage extends CmdBase {
    public CmdEndPage(CmdListener listener) {
        super("endpage", listener);
        send();
    }

    @Override
    public void onSuccess(JSONObject data, String msg) {
        // Becomes "" when the reply has no url.
        SkyGameSDK.endpage_url = data.optString("url");
        super.onSuccess(data, msg);
    }
}
