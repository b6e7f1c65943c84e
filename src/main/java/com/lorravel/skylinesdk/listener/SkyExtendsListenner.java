/*
 * Outcome of a code redemption: success, or an error code and message.
 */
package com.lorravel.skylinesdk.listener;

public interface SkyExtendsListenner {
    void onSuccess();

    void onFailed(int errCode, String errMsg);
}
