/*
 * Single-method callback that hands its listener one int result through OnPayComplete.
 */
package com.lorravel.skylinesdk.pay.listener;

public interface SkyOnPayListener {
    void OnPayComplete(int result);
}
