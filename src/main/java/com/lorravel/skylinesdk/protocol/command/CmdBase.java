/*
 * Every command extends this class. send adds the stored dvk and uid, POSTs from a new thread, and
 * posts the parsed outcome to the main looper, where the instance's own onSuccess or onError runs.
 * Subclasses override these to record reply fields and then call super, which forwards to the
 * CmdListener. Commands that report to another listener type pass null here and route the outcome
 * themselves.
 */
package com.lorravel.skylinesdk.protocol.command;

import android.os.Handler;
import android.os.Looper;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.protocol.base.info.ServiceInfo;
import com.lorravel.skylinesdk.util.GLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the SkyLine server: POSTs a JSON object to SERVERURL + command off the main thread
 * and reads {"code":0,"msg":"…","data":{…}}. Code 0 calls onSuccess(data, msg) on the main thread,
 * any other code onError(code, msg), and a transport failure onError(-1, message).
 */
public class CmdBase implements CmdListener {
    /**
     * Read each time a request connects, so a change redirects every later request.
     */
    public static String SERVERURL = "http://127.0.0.1:8090/";

    private final String command;
    private final CmdListener listener;

    public CmdBase(String command, CmdListener listener) {
        this.command = command;
        this.listener = listener;
    }

    /**
     * Every request also carries the stored dvk and uid.
     */
    public void send(final JSONObject params) {
        // Created on the calling thread but bound to the main looper, so outcomes always arrive on
        // the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String msg;
                JSONObject data = null;
                try {
                    // Writes into the caller's object, replacing any dvk or uid keys already
                    // there.
                    params.put("dvk", ServiceInfo.getInstance().getDvk());
                    params.put("uid", ServiceInfo.getInstance().getUid());
                    if (SkyGameSDK.PRINTREQUESTJSON) GLog.d(command + " request:" + params);
                    JSONObject reply = new JSONObject(post(params.toString()));
                    // A missing or non-integer code throws and ends up in the catch as -1, like a
                    // network or parse failure.
                    code = reply.getInt("code");
                    msg = reply.optString("msg");
                    data = reply.optJSONObject("data");
                } catch (Exception e) {
                    code = -1;
                    // String.valueOf turns a null exception message into the text "null".
                    msg = String.valueOf(e.getMessage());
                }
                final int resultCode = code;
                final String resultMsg = msg;
                // Success handlers always get an object, an empty one when the reply had no data,
                // so their optString calls return "".
                final JSONObject resultData = data == null ? new JSONObject() : data;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 0) {
                            onSuccess(resultData, resultMsg);
                        } else {
                            onError(resultCode, resultMsg);
                        }
                    }
                });
            }
        }).start();
    }

    public void send() {
        send(new JSONObject());
    }

    /**
     * Sends one field; a JSONException cannot happen for a String key and value.
     */
    public void send(String key, Object value) {
        try {
            send(new JSONObject().put(key, value));
        } catch (JSONException e) {
            // Unlike failures inside send, this one is reported at once, on the calling thread.
            onError(-1, e.getMessage());
        }
    }

    private String post(String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVERURL + command).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        // A non-2xx status makes this throw, so HTTP errors reach onError as -1.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }

    @Override
    public void onSuccess(JSONObject data, String msg) {
        if (listener != null) listener.onSuccess(data, msg);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (listener != null) listener.onError(errCode, errMsg);
    }
}
