/*
 * An Activity that takes a serialized push object from its launching intent, in onCreate or
 * onNewIntent, keeps its c_3 value as msgId and passes it to handlePushData. Objects whose p field
 * is 0 reach the handler 500 ms later, where case 1 locks portrait orientation, inflates a layout
 * resolved by name, and then either forwards the push to cn.jpush.android.api.b.a and finishes, or
 * loads a page into a FullScreenView. The view follows the activity's pause, resume and destroy
 * callbacks, and back presses move through its history before closing. Resource names, intent
 * extra keys and log texts are all read by index from lookupStrings, which the static initializer
 * fills.
 */
package cn.jpush.android.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.a.c;
import cn.jpush.android.d.e;
import cn.jpush.android.data.b;
import cn.jpush.android.data.g;

import java.io.File;

public class PushActivity extends Activity {
    /**
     * Holds 20 entries, written once in the static initializer and read only by fixed index
     * afterwards.
     */
    private static final String[] lookupStrings;
    /**
     * Copied from the push object's c_3 before handlePushData runs, so the handler's case 1 and
     * onBackPressed pass the current value to c.a.
     */
    private String msgId;
    /**
     * Stays 0 unless handler case 1 copies pushDetail.J into it; only the value 1 makes
     * finishTaskIfTop inspect the running task.
     */
    private int launchMode = 0;
    /**
     * Read from the intent extra keyed by lookupStrings[5], defaulting to false when absent; it
     * forces the remote page and skips the c.a call with code 1000.
     */
    private boolean isFromNotification = false;
    /**
     * Stays null until handler case 1 runs with pushDetail.q true, so every other method checks it
     * for null before use.
     */
    private FullScreenView fullScreenView = null;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * creating the activity, and message handling runs on that thread.
     */
    private Handler handler = new Handler() {
        public final void handleMessage(Message msg) {
            b push = (b) msg.obj;
            switch (msg.what) {
                case 1:
                    PushActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    e.e(PushActivity.lookupStrings[0], PushActivity.lookupStrings[14]);
                    if (push == null) {
                        e.h(PushActivity.lookupStrings[0], PushActivity.lookupStrings[1]);
                        PushActivity.this.finish();
                        return;
                    }
                    g pushDetail = (g) push;
                    // Only an L value of 0 gets a layout; any other value ends the message with
                    // nothing shown and the activity left open.
                    if (pushDetail.L == 0) {
                        PushActivity.this.launchMode = pushDetail.J;
                        // getIdentifier returns 0 when no resource of that name and type exists in
                        // this package, which the next check treats as fatal.
                        int layoutId = PushActivity.this.getResources().getIdentifier(PushActivity.lookupStrings[13], PushActivity.lookupStrings[10], PushActivity.this.getPackageName());
                        if (layoutId == 0) {
                            e.j(PushActivity.lookupStrings[0], PushActivity.lookupStrings[15]);
                            PushActivity.this.finish();
                            return;
                        }
                        PushActivity.this.setContentView(layoutId);
                        String urlPage = pushDetail.a_4;
                        // When the check in cn.jpush.android.a.e.a rejects urlPage, the push goes
                        // to cn.jpush.android.api.b.a instead, and the activity closes without
                        // loading anything.
                        if (!cn.jpush.android.a.e.a(urlPage)) {
                            cn.jpush.android.api.b.a(PushActivity.this, push, 0);
                            PushActivity.this.finish();
                            return;
                        }
                        String localRichPagePath = pushDetail.P;
                        // Resolves the view id by name as well; the view is found, bound to this
                        // activity and the push, and only then given a URL.
                        if (pushDetail.q) {
                            int id = PushActivity.this.getResources().getIdentifier(PushActivity.lookupStrings[8], PushActivity.lookupStrings[12], PushActivity.this.getPackageName());
                            if (id == 0) {
                                e.j(PushActivity.lookupStrings[0], PushActivity.lookupStrings[9]);
                                PushActivity.this.finish();
                                return;
                            }
                            PushActivity.this.fullScreenView = PushActivity.this.findViewById(id);
                            PushActivity.this.fullScreenView.initModule(PushActivity.this, push);
                            // The existence check uses the path with lookupStrings[11] removed,
                            // but the unmodified path is what gets loaded. The remote urlPage wins
                            // in three cases: the path is empty, the stripped file is missing, or
                            // the push came from a notification. For example, an existing file and
                            // isFromNotification false load localRichPagePath.
                            if (TextUtils.isEmpty(localRichPagePath) || !new File(localRichPagePath.replace(PushActivity.lookupStrings[11], "")).exists() || PushActivity.this.isFromNotification) {
                                PushActivity.this.fullScreenView.loadUrl(urlPage);
                            } else {
                                PushActivity.this.fullScreenView.loadUrl(localRichPagePath);
                            }
                        }
                        // Only pushes not opened from a notification trigger the c.a call with
                        // code 1000.
                        if (!PushActivity.this.isFromNotification) {
                            c.a(PushActivity.this.msgId, 1000, null, PushActivity.this);
                        }
                    }
                    return;
                case 2:
                    PushActivity.this.finishTaskIfTop();
                    return;
                default:
                    return;
            }
        }
    };

    // The lookup strings are stored masked with a five-value XOR key.
    static {
        // Each pass of the decode loop below turns `encoded` into one string and stores it in
        // strings[index]. The switch on `next` then selects the following slot.
        String[] strings = new String[20];
        int index = 0;
        String encoded = "";
        int next = -1;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int stage;
            // A one-character input goes straight to unmasking (stage 0); any other length first
            // goes to the bounds check (stage 1).
            if (length == 1) {
                stage = 0;
            } else {
                stage = 1;
            }
            while (true) {
                if (stage == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        // The key cycles with the character position modulo 5; for example,
                        // position 7 gives 7 % 5 = 2 and the key 7.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 67;
                                break;
                            case 1:
                                key = 112;
                                break;
                            case 2:
                                key = 7;
                                break;
                            case 3:
                                key = 95;
                                break;
                            default:
                                key = 29;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyIndex + 1;
                        // With a non-empty array the loop stops after one character and returns to
                        // the bounds check, so each character is unmasked once.
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    stage = 1;
                    continue;
                }
                // Once pos reaches the array length, every character has been unmasked and the
                // array becomes an interned String.
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    // The first pass has next = -1 and hits default, storing slot 0 and moving to
                    // index 1, next 0. Each case k then stores slot k + 1, so case 18 stores slot
                    // 19 and leaves the loop, filling all 20 slots in order.
                    switch (next) {
                        case 0:
                            strings[index] = decoded;
                            index = 2;
                            encoded = "";
                            next = 1;
                            continue decode;
                        case 1:
                            strings[index] = decoded;
                            index = 3;
                            encoded = "";
                            next = 2;
                            continue decode;
                        case 2:
                            strings[index] = decoded;
                            index = 4;
                            encoded = "";
                            next = 3;
                            continue decode;
                        case 3:
                            strings[index] = decoded;
                            index = 5;
                            encoded = "";
                            next = 4;
                            continue decode;
                        case 4:
                            strings[index] = decoded;
                            index = 6;
                            encoded = "";
                            next = 5;
                            continue decode;
                        case 5:
                            strings[index] = decoded;
                            index = 7;
                            encoded = "";
                            next = 6;
                            continue decode;
                        case 6:
                            strings[index] = decoded;
                            index = 8;
                            encoded = "";
                            next = 7;
                            continue decode;
                        case 7:
                            strings[index] = decoded;
                            index = 9;
                            encoded = "";
                            next = 8;
                            continue decode;
                        case 8:
                            strings[index] = decoded;
                            index = 10;
                            encoded = "";
                            next = 9;
                            continue decode;
                        case 9:
                            strings[index] = decoded;
                            index = 11;
                            encoded = "";
                            next = 10;
                            continue decode;
                        case 10:
                            strings[index] = decoded;
                            index = 12;
                            encoded = "";
                            next = 11;
                            continue decode;
                        case 11:
                            strings[index] = decoded;
                            index = 13;
                            encoded = "";
                            next = 12;
                            continue decode;
                        case 12:
                            strings[index] = decoded;
                            index = 14;
                            encoded = "";
                            next = 13;
                            continue decode;
                        case 13:
                            strings[index] = decoded;
                            index = 15;
                            encoded = "";
                            next = 14;
                            continue decode;
                        case 14:
                            strings[index] = decoded;
                            index = 16;
                            encoded = "";
                            next = 15;
                            continue decode;
                        case 15:
                            strings[index] = decoded;
                            index = 17;
                            encoded = "";
                            next = 16;
                            continue decode;
                        case 16:
                            strings[index] = decoded;
                            index = 18;
                            encoded = "";
                            next = 17;
                            continue decode;
                        case 17:
                            strings[index] = decoded;
                            index = 19;
                            encoded = "";
                            next = 18;
                            continue decode;
                        case 18:
                            strings[index] = decoded;
                            break decode;
                        default:
                            strings[index] = decoded;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue decode;
                    }
                }
                // Characters remain, so control goes back to stage 0 to unmask the one at pos.
                stage = 0;
            }
        }
        // Published only after the loop fills every slot, so all later index reads from 0 to 19
        // find a value.
        lookupStrings = strings;
    }

    /**
     * A null push logs and closes the activity. A p of 0 defers setup to the handler, and any
     * other p is logged with its value, handed to cn.jpush.android.api.b.a, and the activity is
     * closed.
     */
    private void handlePushData(b push) {
        if (push == null) {
            e.h(lookupStrings[0], lookupStrings[1]);
            finish();
            return;
        }
        switch (push.p) {
            case 0:
                Message pushMsg = new Message();
                pushMsg.what = 1;
                pushMsg.obj = push;
                // Posted with a 500 ms delay, so the layout and view setup run on a later pass of
                // the looper, after the calling lifecycle method has returned.
                this.handler.sendMessageDelayed(pushMsg, 500);
                return;
            default:
                e.g(lookupStrings[0], lookupStrings[2] + push.p);
                cn.jpush.android.api.b.a(this, push, 0);
                finish();
                return;
        }
    }

    /**
     * Can be called from any thread because the work is posted to the UI thread. It does nothing
     * while fullScreenView has not been created.
     */
    public final void showTitleBar() {
        runOnUiThread(new Runnable() {
            public final void run() {
                if (PushActivity.this.fullScreenView != null) {
                    PushActivity.this.fullScreenView.showTitleBar();
                }
            }
        });
    }

    /**
     * finish() is called first in every case; the task inspection below only adds to it when
     * launchMode is 1.
     */
    public final void finishTaskIfTop() {
        finish();
        if (1 == this.launchMode) {
            try {
                ActivityManager activityManager = (ActivityManager) getSystemService(lookupStrings[18]);
                // getRunningTasks(1) is queried twice, and entry 0 supplies the base and top
                // activities of the current task.
                ComponentName baseActivity = activityManager.getRunningTasks(1).get(0).baseActivity;
                ComponentName topActivity = activityManager.getRunningTasks(1).get(0).topActivity;
                e.c(lookupStrings[0], lookupStrings[17] + baseActivity.toString());
                e.c(lookupStrings[0], lookupStrings[16] + topActivity.toString());
                // The two are compared by their string forms; when they match, this activity is
                // the whole visible task, and cn.jpush.android.d.a.b is called with this activity.
                if (baseActivity != null && topActivity != null
                        && topActivity.toString().equals(baseActivity.toString())) {
                    cn.jpush.android.d.a.b(this);
                }
            } catch (Exception ex) {
                // Any failure in the lookup, such as an empty task list or a failed service cast,
                // also ends in the call to cn.jpush.android.d.a.b.
                e.h(lookupStrings[0], lookupStrings[19]);
                cn.jpush.android.d.a.b(this);
            }
        }
    }

    /**
     * Back first walks the page history inside fullScreenView. Only when there is no view or no
     * history does it call c.a with code 1006 and close through finishTaskIfTop.
     */
    public void onBackPressed() {
        if (this.fullScreenView == null || !this.fullScreenView.webviewCanGoBack()) {
            c.a(this.msgId, 1006, null, this);
            finishTaskIfTop();
            return;
        }
        this.fullScreenView.webviewGoBack();
    }

    /**
     * Each failure path closes the activity: a null intent, a missing push extra, or an exception
     * such as a ClassCastException from the extra cast.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            try {
                this.isFromNotification = getIntent().getBooleanExtra(lookupStrings[5], false);
                b push = (b) getIntent().getSerializableExtra(lookupStrings[4]);
                // msgId is set before handlePushData so that the delayed handler work and
                // onBackPressed see this push's id.
                if (push != null) {
                    this.msgId = push.c_3;
                    handlePushData(push);
                    return;
                }
                e.h(lookupStrings[0], lookupStrings[3]);
                finish();
            } catch (Exception ex) {
                e.j(lookupStrings[0], lookupStrings[7]);
                ex.printStackTrace();
                finish();
            }
        } else {
            e.h(lookupStrings[0], lookupStrings[6]);
            finish();
        }
    }

    /**
     * Pending messages of both kinds are removed so that no delayed setup or close runs on a
     * destroyed activity.
     */
    public void onDestroy() {
        if (this.fullScreenView != null) {
            this.fullScreenView.destory();
        }
        if (this.handler.hasMessages(2)) {
            this.handler.removeMessages(2);
        }
        this.handler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * Follows the same path as onCreate for a new intent delivered to a running instance;
     * setIntent makes later getIntent calls return this intent.
     */
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A message still pending from an earlier intent keeps its own push object in msg.obj
            // and runs independently of this one.
            setIntent(intent);
            try {
                this.isFromNotification = intent.getBooleanExtra(lookupStrings[5], false);
                b push = (b) intent.getSerializableExtra(lookupStrings[4]);
                if (push != null) {
                    this.msgId = push.c_3;
                    handlePushData(push);
                    return;
                }
                e.h(lookupStrings[0], lookupStrings[3]);
                finish();
            } catch (Exception ex) {
                e.j(lookupStrings[0], lookupStrings[7]);
                ex.printStackTrace();
                finish();
            }
        } else {
            e.h(lookupStrings[0], lookupStrings[6]);
            finish();
        }
    }

    /**
     * Pauses the embedded view together with the activity, once the view exists.
     */
    public void onPause() {
        super.onPause();
        if (this.fullScreenView != null) {
            this.fullScreenView.pause();
        }
    }

    /**
     * Resumes the embedded view together with the activity, once the view exists.
     */
    public void onResume() {
        super.onResume();
        if (this.fullScreenView != null) {
            this.fullScreenView.resume();
        }
    }
}
