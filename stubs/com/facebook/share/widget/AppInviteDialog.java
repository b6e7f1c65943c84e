// Stand-in for the Facebook SDK's AppInviteDialog.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog extends FacebookDialogBase<AppInviteContent, AppInviteDialog.Result> {
    public AppInviteDialog(Activity activity) {
        super(activity, 0xface + 2);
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
