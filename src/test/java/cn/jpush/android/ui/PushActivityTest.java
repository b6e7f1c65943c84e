/*
 * Robolectric tests of PushActivity's launch paths. The activity is built from an intent carrying
 * a push object. Each test checks whether it closes, starts MainPluginActivity, or writes status
 * 1006 under the "StatusReport" log tag. open runs creation, start and resume, so every test sees
 * a resumed activity. page builds the push the last two tests use, with message id m1, which
 * assertReported expects in the log line.
 */
package cn.jpush.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.data.b;
import cn.jpush.android.data.g;

import com.telsalin.warplugin.MainPluginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {
    private static ActivityController<PushActivity> open(b push) {
        return Robolectric.buildActivity(PushActivity.class, new Intent().putExtra("", push)).setup();
    }

    private static g page() {
        g push = new g();
        push.J = 1;
        push.c_3 = "m1";
        return push;
    }

    private static void assertLaunched(PushActivity activity) {
        assertEquals(MainPluginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertReported(int code) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("StatusReport");
        // Only the newest entry under the tag is compared, so earlier log lines from the same test
        // do not matter.
        assertEquals("msgId=m1, code=" + code, logs.get(logs.size() - 1).msg);
    }

    @Test
    public void noPushCloses() {
        // A null push makes the activity finish during setup.
        assertTrue(open(null).get().isFinishing());
    }

    @Test
    public void pushWithoutPageIsHandedOn() {
        b push = new b();
        push.p = 1;
        PushActivity activity = open(push).get();
        assertLaunched(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagePushIsTakenUpAfterItsDelayAndBackOpensTheApp() {
        ActivityController<PushActivity> controller = open(page());
        PushActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        // Advancing the main looper by 500 ms lets the delayed step run. Before that the activity
        // is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
        // Unlike the push without a page, finishing here starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Back after the page has been taken up both reports 1006 and starts MainPluginActivity.
        activity.onBackPressed();
        assertReported(1006);
        assertLaunched(activity);
        // Running the rest of the life cycle checks that pause, resume and destroy after back
        // complete without an exception.
        controller.pause().resume().destroy();
    }

    @Test
    public void backBeforeThePageReportsAndCloses() {
        PushActivity activity = open(page()).get();
        // Back before the delay reports 1006 and closes, but starts nothing.
        activity.onBackPressed();
        assertReported(1006);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
