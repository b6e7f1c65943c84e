// Stand-in for the Facebook SDK's ShareDialog for links.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog extends FacebookDialogBase<ShareLinkContent, Sharer.Result> {
    public enum Mode {
        AUTOMATIC
    }

    public ShareDialog(Activity activity) {
        super(activity, 0xface + 1);
    }

    /**
     * Ignores mode; the real ShareDialog uses it to choose how to share.
     */
    public void show(ShareLinkContent content, Mode mode) {
        show(content);
    }

    @Override
    protected Sharer.Result createResult(Bundle data) {
        return new Sharer.Result(data);
    }
}
