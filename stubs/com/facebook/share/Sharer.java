// Stand-in for the Facebook SDK's Sharer: holds the share result type.
package com.facebook.share;

import android.os.Bundle;

public interface Sharer {
    final class Result {
        public final Bundle data;

        public Result(Bundle data) {
            this.data = data;
        }
    }
}
