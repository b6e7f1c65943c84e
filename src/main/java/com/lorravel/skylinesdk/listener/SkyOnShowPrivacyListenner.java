/*
 * One callback, onFinish, with no arguments and no result.
 */
package com.lorravel.skylinesdk.listener;

public interface SkyOnShowPrivacyListenner {
    void onFinish();
}
