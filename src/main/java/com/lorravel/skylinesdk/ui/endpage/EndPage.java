/*
 * Shows a dialog for whatever end page URL has been stored, and tells the listener on every
 * dismissal.
 */
package com.lorravel.skylinesdk.ui.endpage;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.listener.SkyOnShowEndPageListenner;
import com.lorravel.skylinesdk.ui.fblike.FBlikeDialog;

/**
 * The end page shown on exit, in a dialog.
 */
public class EndPage {
    public static void show(Activity activity, final SkyOnShowEndPageListenner listener) {
        // endpage_url is read at this moment, so CmdEndPage needs to have succeeded first for the
        // dialog to get a fetched URL.
        FBlikeDialog dialog = new FBlikeDialog.Builder(activity, SkyGameSDK.endpage_url).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // listener must not be null, since it is called on every dismissal.
                listener.onFinish();
            }
        });
        dialog.show();
    }
}
