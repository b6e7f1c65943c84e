/*
 * Receives a login's result; CmdLoginEx calls it on the main thread.
 */
package com.lorravel.skylinesdk.listener;

public interface SkyOnLoginListener {
    void onLoginSuccess(String uid, boolean isguest, boolean isAllowthridpay, String sign, String timestmp);

    void onLoginError(int code, String msg);
}
