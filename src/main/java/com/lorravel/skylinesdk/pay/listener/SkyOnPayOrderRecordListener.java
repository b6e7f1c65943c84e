/*
 * Callback with two outcomes: SkyOnComplete passes an order id string with a JSONObject, and
 * SkyOnError passes an int error code.
 */
package com.lorravel.skylinesdk.pay.listener;

import org.json.JSONObject;

public interface SkyOnPayOrderRecordListener {
    void SkyOnComplete(String skyOrderid, JSONObject data);

    void SkyOnError(int errCode);
}
