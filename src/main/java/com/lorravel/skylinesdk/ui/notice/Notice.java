/*
 * Opens an FBlikeDialog on SkyGameSDK.notice_url and calls the listener's onFinish once that
 * dialog goes away.
 */
package com.lorravel.skylinesdk.ui.notice;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.pay.listener.SkyOnNoticeListener;
import com.lorravel.skylinesdk.ui.fblike.FBlikeDialog;

/**
 * The notice page from the init reply, in a dialog.
 */
public class Notice {
    public static void show(Activity activity, final SkyOnNoticeListener listener) {
        FBlikeDialog dialog = new FBlikeDialog.Builder(activity, SkyGameSDK.notice_url).create();
        // A dismiss listener fires however the dialog closes, whether by back key or dismiss(), so
        // onFinish follows every close.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onFinish();
            }
        });
        dialog.show();
    }
}
