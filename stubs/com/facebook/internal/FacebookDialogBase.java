// Stand-in for the Facebook SDK's dialog base: starts a dialog activity and reports its result.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public abstract class FacebookDialogBase<CONTENT, RESULT> {
    private final Activity activity;
    private final int requestCode;

    protected FacebookDialogBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<RESULT> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, new CallbackManagerImpl.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String error = data == null ? null : data.getStringExtra("error");
                if (error != null) {
                    callback.onError(new FacebookException(error));
                } else if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(createResult(data == null ? new Bundle() : data.getExtras()));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Always true, unlike the real SDK, which checks the dialog can be shown.
     */
    public boolean canShow(CONTENT content) {
        return true;
    }

    public void show(CONTENT content) {
        // Only fires an intent named after the class, unlike the real dialog.
        activity.startActivityForResult(new Intent("com.facebook.dialog." + getClass().getSimpleName()), requestCode);
    }

    protected abstract RESULT createResult(Bundle data);
}
