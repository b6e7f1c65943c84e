/*
 * Told whether initialization succeeded, with a message when it failed.
 */
package com.lorravel.skylinesdk.listener;

public interface SkyOnInitListenner {
    void onInitSuccess();

    void onInitFailed(String errMsg);
}
