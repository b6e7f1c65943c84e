// Stand-in for the push service's status report: only logs the message id and code.
package cn.jpush.android.a;

import android.content.Context;

public class c {
    public static void a(String msgId, int code, String extra, Context context) {
        cn.jpush.android.d.e.c("StatusReport", "msgId=" + msgId + ", code=" + code);
    }
}
