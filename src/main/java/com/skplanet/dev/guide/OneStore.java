/*
 * Runs one in-app purchase in three steps: a server order, a payment plugin request, and a server
 * acknowledgement. payAsyn stores the order fields and listener, and submitOrderToSkyLine
 * registers the order through PayManager; its success posts PAY_START, which creates the IapPlugin
 * and sends the payment request. The plugin callback parses the reply and posts PAY_SUCCEED or
 * PAY_FAILED, so follow-up steps run on mUiHandler's thread. Success acknowledges the payment
 * through paySuccessAck and tears down the plugin, while failure goes through
 * ShowAlertDialogAndClose. All per-purchase data lives in instance fields, so a second payAsyn
 * before the first finishes overwrites them.
 */
package com.skplanet.dev.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.skplanet.dev.guide.helper.ConverterFactory;
import com.skplanet.dev.guide.helper.ParamsBuilder;
import com.skplanet.dev.guide.pdu.Response;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;
import com.lorravel.skylinesdk.InnerStatistics;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.pay.impl.PayManager;
import com.lorravel.skylinesdk.pay.listener.SkyOnPayListener;
import com.lorravel.skylinesdk.pay.listener.SkyOnPayOrderRecordListener;
import com.lorravel.skylinesdk.protocol.command.impl.CmdOrderstatus;
import com.lorravel.skylinesdk.util.AppFlyersFactory;
import com.lorravel.skylinesdk.util.FacebookFactory;
import com.lorravel.skylinesdk.util.GLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneStore {

    /**
     * 交易参数
     */

    private String mCpOrderId;
    private String mCpProductPrice;
    private String mProductId;
    private String describe;
    private String merpriv;
    /**
     * Order id returned by the server in submitOrderToSkyLine; paySuccessAck, the status query and
     * the purchase reports all read it.
     */
    private String mSkyOrderid;

    /**
     * 支付过程全局缓存
     */
    private static final int PAY_FAILED = 100;
    /**
     * Message codes for mUiHandler, which the payment callbacks post to and the handler switches
     * on.
     */
    private static final int PAY_SUCCEED = 101;
    private static final int PAY_START = 102;
    /**
     * Filled from the payment response (txid, the first product's price, receipt) and sent back to
     * the server in paySuccessAck.
     */
    private String mProductPrice;
    private String mRequestId;
    private String mTStoreOrderid;
    private String mOneStroeReceipt;

    private String mAppId;
    private IapPlugin mPlugin;
    public static final String billingType = "onestore";
    /**
     * Passed unchanged to IapPlugin.getPlugin; DEVELOPMENT_MODE and RELEASE_MODE below are the two
     * named values.
     */
    private String pluginMode;
    public static String DEVELOPMENT_MODE = "development";
    public static String RELEASE_MODE = "release";

    /**
     * Must be an Activity, since iniPlugin casts it to one; it also serves as the context for the
     * failure dialog and toast.
     */
    private Context context;

    public OneStore(Context context, String mAppId, String pm) {
        GLog.d(mAppId + "");
        this.context = context;
        this.mAppId = mAppId;
        this.pluginMode = pm;
        // The PayManager is bound to the same context and reused for both the order submission and
        // the acknowledgement.
        payManager = new PayManager(context);
    }

    public void payAsyn(String cporderid, String producId, String describe, String merpriv, int price,
            SkyOnPayListener skyOnPayListener) {
        this.mCpOrderId = cporderid;
        this.mProductId = producId;
        this.describe = describe;
        this.merpriv = merpriv;
        // The int price becomes its decimal string; for example, 1200 becomes "1200".
        this.mCpProductPrice = price + "";

        this.skyOnPayListener = skyOnPayListener;

        // Resets the result to failure and stamps the start time, so destoryPlugin reports this
        // attempt's duration and outcome.
        payResult = 1;
        startTime = System.currentTimeMillis();
        submitOrderToSkyLine();
    }

    private void submitOrderToSkyLine() {
        // The empty third argument and the billingType constant are sent with the caller's order
        // data.
        payManager.SubmitOrder(mCpOrderId, mCpProductPrice, "", mProductId, billingType, merpriv,
                new SkyOnPayOrderRecordListener() {

                    @Override
                    public void SkyOnError(int code) {
                        // A failed order registration opens the failure dialog; the listener hears
                        // about it only when OK is pressed.
                        GLog.d("regOrderToskyline 错误" + " code=" + code);
                        ShowAlertDialogAndClose("向伺務器申請訂單號時出錯");
                    }

                    @Override
                    public void SkyOnComplete(String skylineorderid, JSONObject data) {
                        // The server order id must be stored before PAY_START, since the later ack
                        // and status query read it.
                        mSkyOrderid = skylineorderid;
                        GLog.d("SubmitOrder OK");
                        mUiHandler.sendEmptyMessage(PAY_START);
                    }
                });
    }

    /**
     * Sends the server order id, the payment id, price, product, receipt and app id to PayManager.
     */
    private void paySuccessAck() {
        payManager.PayOrderAck(mSkyOrderid, mTStoreOrderid, mProductPrice, mProductId, mOneStroeReceipt, mAppId,
                new SkyOnPayOrderRecordListener() {

                    @Override
                    public void SkyOnError(int code) {
                        GLog.d("paySuccessAck 错误" + " code=" + code);
                        // When the acknowledgement fails, the listener receives 1, whatever the
                        // payment outcome was.
                        skyOnPayListener.OnPayComplete(1);
                    }

                    @Override
                    public void SkyOnComplete(String skyOrderid, JSONObject data) {
                        GLog.d("paySuccessAck OK");

                        // The status query runs alongside: the listener receives 0 right after it
                        // is started, without waiting for its result.
                        new CmdOrderstatus(new SkyOnPayOrderRecordListener() {

                            @Override
                            public void SkyOnError(int errCode) {
                            }

                            @Override
                            public void SkyOnComplete(String status, JSONObject data) {
                                // Purchase reports are sent only for status "2", "3" or "4", and
                                // only when SkyGameSDK.useAppFlyer is set.
                                if (("2".equals(status) || "3".equals(status) || "4".equals(status)) && SkyGameSDK.useAppFlyer) {
                                    appFlyersFactory.appFlyersPurchase(mProductPrice, mProductId, mSkyOrderid, "", billingType);
                                    facebookFactory.facebookPurchases(billingType, mProductPrice, mProductId, "");
                                }
                            }
                        }).doOrderstatus(mSkyOrderid);
                        skyOnPayListener.OnPayComplete(0);
                    }
                });
    }

    /**
     * Set by payAsyn; every completion path calls OnPayComplete on it, with 0 for success and 1
     * otherwise.
     */
    private SkyOnPayListener skyOnPayListener;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the constructing
     * thread's looper; the plugin callbacks post here.
     */
    private Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case PAY_FAILED:
                GLog.d("Handler PAY_FAILED");
                ShowAlertDialogAndClose((String) msg.obj);
                break;
            case PAY_SUCCEED:
                // payResult becomes 0 before destoryPlugin, so the statistics record a success;
                // the ack itself completes asynchronously after the plugin is torn down.
                payResult = 0;
                GLog.d("Handler PAY_SUCCEED");
                paySuccessAck();
                destoryPlugin();
                break;
            case PAY_START:
                GLog.d("Handler PAY_START");
                // The plugin is created just before the request, because requestPayment
                // dereferences mPlugin.
                iniPlugin();
                requestPayment();
                break;
            default:
                break;
            }
        }
    };
    PayManager payManager;

    /**
     * 1 means failure and 0 means success; destoryPlugin reports it with the elapsed time.
     */
    int payResult = 1;
    /**
     * -1 until payAsyn runs, which tells destoryPlugin to skip statistics for a purchase that
     * never started.
     */
    long startTime = -1;

    public void iniPlugin() {
        GLog.d("IapPlugin.getPlugin  iniPlugin" + pluginMode);
        // Throws ClassCastException if the constructor was given a Context that is not an
        // Activity.
        mPlugin = IapPlugin.getPlugin((Activity) context, pluginMode);

    }

    /**
     * Can run more than once per purchase, and each call reports statistics again while startTime
     * stays set. For example, a start time of 10000 and a current time of 13500 report 3500 ms.
     */
    public void destoryPlugin() {
        GLog.d("destoryPlugin");
        if (mPlugin != null) {
            mPlugin.exit();
        }

        if (startTime != -1) {
            long timeLen = System.currentTimeMillis() - startTime;
            InnerStatistics.onPayFinish(OneStore.billingType, timeLen, payResult);
        }
    }

    /*
     * 发起T-STORE支付
     */

    private void requestPayment() {
        GLog.d("发起T-STORE支付 requestPayment()");
        GLog.d("" + mProductId);
        // The request returns a Bundle synchronously; the payment outcome arrives later through
        // the callback.
        Bundle req = mPlugin.sendPaymentRequest(mAppId, mProductId, describe, null, null,
                new IapPlugin.RequestCallback() {
                    @Override
                    public void onResponse(IapResponse data) {
                        GLog.d("responsedata --->" + data);
                        GLog.d("1 requestPayment的 onResponse");
                        // A null or empty reply fails at once. A reply the converter cannot parse
                        // fails next, and a result code other than "0000" fails with the code and
                        // message.
                        if (data == null || data.getContentLength() <= 0) {
                            mUiHandler.obtainMessage(PAY_FAILED, "onResponse() response data is null")
                                    .sendToTarget();
                        } else {
                            GLog.d("2 requestPayment的 onResponse \ndata=" + data);
                            // Conversion gives the typed result check, but the fields are then
                            // read again from the raw JSON below.
                            Response response = ConverterFactory.getConverter().fromJson(
                                    data.getContentToString());
                            if (response == null) {
                                mUiHandler.obtainMessage(PAY_FAILED,
                                        "onResponse() invalid response data").sendToTarget();
                            } else {
                                GLog.d("3 requestPayment的 onResponse ");
                                if (!response.result.code.equals("0000")) {
                                    String failMessage = "Failed to request to purchase a item" +
                                            "\ncode=" + response.result.code +
                                            "\n mssage=" + response.result.message;
                                    GLog.d("!response.result.code.equals(\"0000\") \n" + failMessage);
                                    mUiHandler.obtainMessage(PAY_FAILED, failMessage)
                                            .sendToTarget();
                                } else {
                                    GLog.d("4 requestPayment的 onResponse ");
                                    try {
                                        // The raw reply is re-read because txid, product and
                                        // receipt come from its result object; any missing key
                                        // ends in the JSONException branch.
                                        JSONObject jsonResult = new JSONObject(
                                                data.getContentToString()).getJSONObject("result");
                                        if (jsonResult.getString("code").equals("0000")) {
                                            mTStoreOrderid = jsonResult.getString("txid");
                                            GLog.d("mTStoreOrderid =txid= " + mTStoreOrderid);
                                            String product = jsonResult.getString("product");
                                            // product is a JSON array held inside a string; the
                                            // price comes from its first element, so
                                            // "[{\"price\":\"1100\"}]" gives "1100".
                                            JSONArray jArray = new JSONArray(
                                                    product);
                                            mProductPrice = jArray.getJSONObject(0)
                                                    .getString("price");
                                            mOneStroeReceipt = jsonResult.getString("receipt");
                                            GLog.d("mOneStroeReceipt =receipt= "
                                                    + mOneStroeReceipt);
                                            mUiHandler.obtainMessage(PAY_SUCCEED, response)
                                                    .sendToTarget();
                                        } else {

                                            mUiHandler.obtainMessage(PAY_FAILED, response)
                                                    .sendToTarget();
                                        }
                                    } catch (JSONException e) {
                                        mUiHandler.obtainMessage(PAY_FAILED,
                                                "onResponse() invalid response data")
                                                .sendToTarget();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String identifier, String code, String message) {
                        mUiHandler.obtainMessage(
                                PAY_FAILED,
                                "onError() identifier:" + identifier + " code:" + code + " msg:"
                                        + message).sendToTarget();
                    }
                });
        // A null Bundle means the request was not accepted, so the purchase fails without waiting
        // for the callback.
        if (req == null) {
            GLog.d("req == null");
            mUiHandler.obtainMessage(PAY_FAILED, "onResponse() invalid response data")
                    .sendToTarget();
            return;
        }
        GLog.d("req---->" + req.toString());
        // An empty or missing req.id also posts a failure; nothing runs after it, so no return is
        // needed.
        mRequestId = req.getString("req.id");
        if (mRequestId == null || mRequestId.length() == 0) {
            GLog.d("mRequestId == null");
            mUiHandler.obtainMessage(PAY_FAILED, "onResponse() invalid response data")
                    .sendToTarget();
        }
    }

    /*
     * 创建TStore请求需要的参数
     */
    private String makeRequest() {
        ParamsBuilder pb = new ParamsBuilder();
        pb.put("appid", mAppId);
        pb.put("product_id", mProductId.trim());
        pb.put("product_name", "");
        pb.put("", "");
        pb.put("bpinfo", "");

        return pb.build();
    }

    /*
     * 显示T-Store支付失败原因
     */

    private boolean isShowIngDlg = false;

    /**
     * Shows one dialog at a time; its OK button reports 1 to the listener, clears the flag and
     * tears down the plugin.
     */
    private void ShowAlertDialogAndClose(String message) {
        GLog.d("ShowAlertDialogAndClose " + message);
        if (!isShowIngDlg) {
            isShowIngDlg = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("OneStore")
                    .setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            skyOnPayListener.OnPayComplete(1);
                            isShowIngDlg = false;
                            destoryPlugin();

                        }
                    }).show();
        } else {
            // A failure that arrives while a dialog is showing only gets a toast and a teardown;
            // the listener is told once, through the open dialog.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            destoryPlugin();
        }
    }

    /**
     * Both factories are taken when the object is built, from SkyGameSDK.context, and
     * paySuccessAck's status callback uses them.
     */
    private FacebookFactory facebookFactory=FacebookFactory.getInstance(SkyGameSDK.context);
    private AppFlyersFactory appFlyersFactory=AppFlyersFactory.getInstance();

}
