/*
 * Sends the order id under "orderid"; the listener gets the reply's status in place of a message.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import com.lorravel.skylinesdk.pay.listener.SkyOnPayOrderRecordListener;

import org.json.JSONObject;

/**
 * Reads an order's status back from the server.
 */
public class CmdOrderstatus extends CmdStatisticsEx {
    public CmdOrderstatus(SkyOnPayOrderRecordListener listener) {
        super("orderstatus", listener);
    }

    public void doOrderstatus(String orderid) {
        send("orderid", orderid);
    }

    @Override
    protected String result(JSONObject data, String msg) {
        // "" when the reply has no status.
        return data.optString("status");
    }
}
