// Stand-in for the push service's app helper: starts the app's launch intent.
package cn.jpush.android.d;

import android.content.Context;
import android.content.Intent;

public class a {
    public static void b(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
