/*
 * Receives a CmdBase outcome on the main thread: the reply's data and msg, or an error code and
 * message.
 */
package com.lorravel.skylinesdk.protocol.command;

import org.json.JSONObject;

public interface CmdListener {
    void onSuccess(JSONObject data, String msg);

    void onError(int errCode, String errMsg);
}
