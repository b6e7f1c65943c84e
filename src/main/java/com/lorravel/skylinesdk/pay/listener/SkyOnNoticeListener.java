/*
 * Callback with one argument-free method, onFinish, called to signal that a step has ended.
 */
package com.lorravel.skylinesdk.pay.listener;

public interface SkyOnNoticeListener {
    void onFinish();
}
