// Stand-in for the Facebook SDK's LikeDialog.
package com.facebook.share.internal;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.internal.FacebookDialogBase;

public class LikeDialog extends FacebookDialogBase<LikeContent, LikeDialog.Result> {
    public LikeDialog(Activity activity) {
        super(activity, 0xface);
    }

    @Override
    protected Result createResult(Bundle data) {
        return new Result(data);
    }

    public static final class Result {
        public final Bundle data;

        public Result(Bundle data) {
            this.data = data;
        }
    }
}
