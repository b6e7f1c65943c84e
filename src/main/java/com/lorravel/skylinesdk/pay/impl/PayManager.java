/*
 * Each public method builds the request body and hands it to send, which runs a CmdStatisticsEx
 * whose result hook stores the returned order id before the listener hears of it. SubmitOrder also
 * adds the game server and role IDs from AccountInfo, so setUserInfo should run first; otherwise
 * those fields go out as "". The listener gets callbacks from CmdStatisticsEx on the main thread,
 * except for JSON build errors, which reach it at once on the calling thread as -1.
 */
package com.lorravel.skylinesdk.pay.impl;

import android.app.Activity;
import android.content.Context;

import com.lorravel.skylinesdk.pay.listener.SkyOnPayOrderRecordListener;
import com.lorravel.skylinesdk.protocol.base.info.AccountInfo;
import com.lorravel.skylinesdk.protocol.command.impl.CmdStatisticsEx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers an order with the SkyLine server and acknowledges its payment. The "exit" preferences
 * keep the last order started and the last one acknowledged, which SkyGameSDK reports at the next
 * initialize.
 */
public class PayManager {
    /**
     * Used only to open the "exit" preferences when a reply arrives.
     */
    private Context context;

    public PayManager(Context context) {
        this.context = context;
    }

    public void SubmitOrder(String cporderid, String price, String third, String productid, String billingtype,
                            String merpriv, SkyOnPayOrderRecordListener listener) {
        try {
            send("submitorder", "start", new JSONObject().put("cporderid", cporderid).put("price", price)
                    .put("third", third).put("productid", productid).put("billingtype", billingtype)
                    .put("merpriv", merpriv).put("gameserverid", AccountInfo.getInstance().getGameServerID())
                    .put("gameroleid", AccountInfo.getInstance().getGameRoleID()), listener);
        } catch (JSONException e) {
            listener.SkyOnError(-1);
        }
    }

    public void PayOrderAck(String orderid, String storeorderid, String price, String productid, String receipt,
                            String appid, SkyOnPayOrderRecordListener listener) {
        try {
            send("payack", "end", new JSONObject().put("orderid", orderid).put("storeorderid", storeorderid)
                    .put("price", price).put("productid", productid).put("receipt", receipt)
                    .put("appid", appid), listener);
        } catch (JSONException e) {
            listener.SkyOnError(-1);
        }
    }

    /**
     * On success the order id is stored under key and handed to the listener.
     */
    private void send(String command, final String key, JSONObject params, SkyOnPayOrderRecordListener listener) {
        // The protected constructor is reachable from this package because the anonymous subclass
        // calls it.
        new CmdStatisticsEx(command, listener) {
            @Override
            protected String result(JSONObject data, String msg) {
                // A reply without orderid stores and passes on "", overwriting the previous order
                // kept under that key.
                String orderid = data.optString("orderid");
                // Runs on the main thread before SkyOnComplete; commit writes synchronously. For
                // data {"orderid":"A1"} from submitorder, "start" becomes "A1" and the listener
                // gets ("A1", data).
                context.getSharedPreferences("exit", Activity.MODE_PRIVATE).edit().putString(key, orderid).commit();
                return orderid;
            }
        }.send(params);
    }
}
