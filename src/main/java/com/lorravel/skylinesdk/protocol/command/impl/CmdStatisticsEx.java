/*
 * A base for event and order requests: SkyOnPayOrderRecordListener replaces CmdListener, and the
 * result hook picks the string the listener gets first. With the default constructors the command
 * is "statistics".
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import com.lorravel.skylinesdk.pay.listener.SkyOnPayOrderRecordListener;
import com.lorravel.skylinesdk.protocol.command.CmdBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one named statistics event with its data (which may be null).
 */
public class CmdStatisticsEx extends CmdBase {
    private SkyOnPayOrderRecordListener listener;

    public CmdStatisticsEx() {
        // No listener, so the outcome is discarded.
        this(null);
    }

    public CmdStatisticsEx(SkyOnPayOrderRecordListener listener) {
        this("statistics", listener);
    }

    protected CmdStatisticsEx(String command, SkyOnPayOrderRecordListener listener) {
        super(command, null);
        this.listener = listener;
    }

    public void doEvent(String event, JSONObject data) {
        try {
            // A null data removes the key under org.json, so the body then carries only event.
            send(new JSONObject().put("event", event).put("data", data));
        } catch (JSONException e) {
            // Reported at once on the calling thread, not through the main looper.
            onError(-1, e.getMessage());
        }
    }

    /**
     * What the listener gets as its first argument.
     */
    protected String result(JSONObject data, String msg) {
        return msg;
    }

    @Override
    public void onSuccess(JSONObject data, String msg) {
        if (listener != null) listener.SkyOnComplete(result(data, msg), data);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Only the code reaches the listener; the message is dropped.
        if (listener != null) listener.SkyOnError(errCode);
    }
}
