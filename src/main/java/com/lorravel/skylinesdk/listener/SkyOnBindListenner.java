/*
 * A bind's outcome: success with a flag, an error message, or cancel.
 */
package com.lorravel.skylinesdk.listener;

public interface SkyOnBindListenner {
    void OnSuccess(boolean isGuest);

    void OnError(String errorMsg);

    void OnCancel();
}
