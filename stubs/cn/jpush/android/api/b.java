// Stand-in for the push service's hand-off: opens the app via its launch intent.
package cn.jpush.android.api;

import android.content.Context;

public class b {
    public static void a(Context context, cn.jpush.android.data.b push, int flag) {
        cn.jpush.android.d.a.b(context);
    }
}
