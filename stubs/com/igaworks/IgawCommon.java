// Stand-in for the IGAWorks common SDK: remembers start, session state and user id.
package com.igaworks;

import android.content.Context;

public class IgawCommon {
    public static boolean started;
    public static boolean inSession;
    public static String userId;

    public static void startApplication(Context context) {
        started = true;
    }

    public static void startSession(Context context) {
        inSession = true;
    }

    public static void endSession() {
        inSession = false;
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
