/*
 * Receives an issued code on success, or an error code and message.
 */
package com.lorravel.skylinesdk.listener;

public interface SkyGetExtendsCodeListenner {
    void OnSuccess(String code);

    void onFailed(int errCode, String errMsg);
}
