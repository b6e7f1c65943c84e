/*
 * The request starts in the constructor. On success the device key is saved through ServiceInfo
 * and notice_url is set, both before the listener runs, so every later request carries the new
 * dvk.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.protocol.base.info.ServiceInfo;
import com.lorravel.skylinesdk.protocol.command.CmdBase;
import com.lorravel.skylinesdk.protocol.command.CmdListener;

import org.json.JSONObject;

/**
 * Registers the device: keeps the device key the server gives and the notice URL.
 */
public class CmdInitialize extends CmdBase {
    public CmdInitialize(CmdListener listener) {
        super("init", listener);
        // On first launch this request carries "" as its own dvk.
        send();
    }

    @Override
    public void onSuccess(JSONObject data, String msg) {
        ServiceInfo.getInstance().setDvk(data.optString("dvk"));
        SkyGameSDK.notice_url = data.optString("notice_url");
        super.onSuccess(data, msg);
    }
}
