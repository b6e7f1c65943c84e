/*
 * Success, or failure that carries only a message and no code.
 */
package com.lorravel.skylinesdk.listener;

public interface SkyVertifyListenner {
    void onSuccess();

    void onFailed(String errMsg);
}
