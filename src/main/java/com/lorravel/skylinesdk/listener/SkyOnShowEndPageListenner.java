/*
 * Called by EndPage.show whenever the end page dialog is dismissed.
 */
package com.lorravel.skylinesdk.listener;

public interface SkyOnShowEndPageListenner {
    void onFinish();
}
