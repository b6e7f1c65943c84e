// Stand-in for the OneStore billing client's IapPlugin (com.skplanet.dodo): unpaid unless a test sets a purchase.
package com.skplanet.dodo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IapPlugin {
    private static String purchasePrice;
    private static int nextRequest = 1;

    public interface RequestCallback {
        void onResponse(IapResponse data);

        void onError(String reqid, String errcode, String errmsg);
    }

    public static IapPlugin getPlugin(Activity activity, String mode) {
        // Ignores activity and mode; the OneStore plugin uses mode to pick its development or
        // release server.
        return new IapPlugin();
    }

    public static synchronized void setPurchase(String price) {
        purchasePrice = price;
    }

    public Bundle sendPaymentRequest(String appId, final String productId, String productName, String tid,
                                     String bpInfo, final RequestCallback callback) {
        final String reqId;
        final String price;
        synchronized (IapPlugin.class) {
            reqId = "REQ" + nextRequest++;
            price = purchasePrice;
            purchasePrice = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (price == null) {
                    callback.onError(reqId, "9100", "payment not completed");
                    return;
                }
                try {
                    JSONObject product = new JSONObject().put("id", productId).put("price", price);
                    JSONObject result = new JSONObject().put("code", "0000").put("message", "success")
                            .put("txid", "TX" + reqId).put("receipt", "RCPT-" + reqId + "-" + productId)
                            .put("product", new JSONArray().put(product));
                    callback.onResponse(new IapResponse(new JSONObject().put("result", result).toString()));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("req.id", reqId);
        return bundle;
    }

    /**
     * Empty body; the OneStore plugin releases its resources here.
     */
    public void exit() {
    }
}
