/*
 * Shows a one-button AlertDialog whose text and button label are picked by SdkLanguage.INDEX, and
 * tells the listener when that button is pressed.
 */
package com.lorravel.skylinesdk.ui.impl.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.listener.SkyOnShowPrivacyListenner;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;

/**
 * The privacy notice; agreeing tells the listener.
 */
public class Privacy {
    public static void show(SkyOnShowPrivacyListenner listener) {
        // Passes SkyGameSDK.context as the activity that owns the dialog.
        show(SkyGameSDK.context, listener);
    }

    public static void show(Activity activity, final SkyOnShowPrivacyListenner listener) {
        new AlertDialog.Builder(activity)
                .setMessage(StringValues.UIPRIVACY[SdkLanguage.INDEX])
                .setPositiveButton(StringValues.UIAGREE[SdkLanguage.INDEX], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the agree button reports. Closing the dialog any other way, such as
                        // with back, calls nothing, because no cancel listener is set.
                        listener.onFinish();
                    }
                }).show();
    }
}
