/*
 * Sends a "payfinish" statistics event carrying billingtype, timelen and result through a
 * CmdStatisticsEx that has no listener, so the server's answer is dropped. A JSON build error is
 * only logged.
 */
package com.lorravel.skylinesdk;

import com.lorravel.skylinesdk.protocol.command.impl.CmdStatisticsEx;
import com.lorravel.skylinesdk.util.GLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's own statistics events.
 */
public class InnerStatistics {
    public static void onPayFinish(String billingType, long timeLen, int result) {
        try {
            new CmdStatisticsEx().doEvent("payfinish", new JSONObject().put("billingtype", billingType)
                    .put("timelen", timeLen).put("result", result));
        } catch (JSONException e) {
            GLog.d(e.getMessage());
        }
    }
}
