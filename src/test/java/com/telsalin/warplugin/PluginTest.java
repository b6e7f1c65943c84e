/*
 * Tests MainPluginActivity and SkyGameSDK features under Robolectric, using library stubs that
 * record calls in static lists and flags. start launches the activity and fetches the SDK
 * singleton, and login needs that sdk, so start must run first. login installs a listener, starts
 * a guest login and waits until uid is set. Because the stub records are static, tests reset the
 * state they rely on, by hand or through newProcess, before acting.
 */
package com.telsalin.warplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.pm.PackageInfo;

import com.appsflyer.AppsFlyerLib;
import com.igaworks.IgawCommon;
import com.igaworks.liveops.IgawLiveOps;
import com.lorravel.skylinesdk.SdkTestBase;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.lorravel.skylinesdk.util.AppFlyersFactory;
import com.tapjoy.Tapjoy;

import kr.co.cashslide.Cashslide;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.Arrays;

public class PluginTest extends SdkTestBase {
    MainPluginActivity activity;
    SkyGameSDK sdk;
    String uid;

    void start() {
        activity = launch();
        sdk = SkyGameSDK.getInstance(activity, false);
    }

    void login() {
        sdk.setSkyOnLoginListener(new SkyOnLoginListener() {
            public void onLoginSuccess(String u, boolean g, boolean p, String s, String t) {
                uid = u;
            }
            public void onLoginError(int c, String m) {}
        });
        sdk.guestLogin();
        await(() -> uid != null);
    }

    @Test
    public void firebaseTokenNeedsPlayServices() {
        start();
        // Without the Play services package the token is empty. Installing a package named
        // com.google.android.gms makes GoogleApiAvailability find it and report SUCCESS.
        assertEquals("", activity.getFirebaseToken());
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(gms);
        assertFalse(activity.getFirebaseToken().isEmpty());
    }

    @Test
    public void restartGameSetsRelaunchAlarm() {
        start();
        SecurityManager old = System.getSecurityManager();
        // Allows every permission check, including restoring the old manager in finally, but
        // vetoes exit. A System.exit inside restartGame therefore becomes a SecurityException and
        // the test JVM survives; if restartGame returns normally, fail() is reached instead.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {}
            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
        long now = System.currentTimeMillis();
        try {
            activity.restartGame();
            fail();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(old);
        }
        ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The alarm must fire 200 ms after a time taken during the call. For example, now=1000 and
        // a trigger at 1205 gives t=1005, which lies inside the window.
        long t = alarm.triggerAtTime - 200;
        assertTrue(t >= now && t <= System.currentTimeMillis());
        // The scheduled PendingIntent must relaunch MainPluginActivity.
        assertEquals(MainPluginActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void copyTextToClipboard() throws Exception {
        start();
        new ClipBoardUtils().copyTextToClipboard(activity, "code-42");
        assertEquals("code-42", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void tapjoyConnectsAndTracksLifeCycle() {
        start();
        sdk.initTapJoy("key");
        sdk.initTapJoy("");
        sdk.onStop();
        // "start" is logged before either initTapJoy call, and the empty key is still passed to
        // connect. "stop" comes from sdk.onStop.
        assertEquals("[start, connect key, connect , stop]", Tapjoy.LOG.toString());
        String log = ShadowLog.getLogsForTag("SkyGameSDK").toString();
        // Both a success message and a failure message must appear under the SkyGameSDK tag.
        assertTrue(log.contains("连接tapjoy成功") && log.contains("链接tapjoy失败"));
    }

    @Test
    public void cashslideOnlyWhenEnabled() {
        start();
        sdk.initCashSlide("a1");
        // The call made before this flag is set launches nothing, so only a2 is recorded.
        SkyGameSDK.useCashslide = true;
        sdk.initCashSlide("a2");
        assertEquals("[a2]", Cashslide.LAUNCHED.toString());
    }

    @Test
    public void igaworksSessionUserAndPopups() {
        // The flags are cleared first, so the assertion after start proves that launching began
        // the session.
        IgawCommon.started = IgawCommon.inSession = false;
        start();
        assertTrue(IgawCommon.started && IgawCommon.inSession);
        sdk.onPause();
        assertFalse(IgawCommon.inSession);
        sdk.onResume();
        assertTrue(IgawCommon.inSession);
        // The popup requested before login must not appear in SHOWN.
        sdk.showPopWindow("early");
        login();
        assertEquals(uid, IgawCommon.userId);
        sdk.showPopWindow("sale");
        // The popup is shown through the main looper, so idling it runs the pending work before
        // the check.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("[epickr, sale]", IgawLiveOps.SHOWN.toString());
    }

    /**
     * The same call sequence runs twice: once with AppsFlyer enabled and once with it disabled.
     */
    void appsFlyerCalls() {
        start();
        login();
        sdk.setUserInfo("s1", "5", "r1", "name", "acc", "0");
        sdk.appLoadingCompleted();
        sdk.appCGCompleted();
        sdk.appUserValid("g1", "s2", "r2", "7");
    }

    @Test
    public void appsFlyerEventsCarryUser() {
        // Replacing the singleton makes the factory start fresh, so its init events are recorded
        // again in this test.
        ReflectionHelpers.setStaticField(AppFlyersFactory.class, "instance", new AppFlyersFactory());
        appsFlyerCalls();
        // Before login every field is empty, and login fills only uid.
        // setUserInfo("s1","5","r1",...) yields server=s1, role=r1, level=5, so its arguments run
        // server, level, role. appUserValid sends its own values rather than the logged-in user.
        String none = ", server=, role=, level=}", user = " {uid=" + uid, set = user + ", server=s1, role=r1, level=5}";
        assertEquals(Arrays.asList("af_initialize {uid=" + none, "af_start_tracking {uid=" + none, "af_app_open {uid=" + none,
                "af_start_tracking" + user + none, "af_login" + user + none,
                "af_level_achieved" + set, "af_loading_completed" + set, "af_cg_completed" + set,
                "af_user_valid {uid=g1, server=s2, role=r2, level=7}"), AppsFlyerLib.EVENTS);
        // Turning the flag off followed by newProcess must stop all AppsFlyer tracking. uid is
        // reset so login waits for a fresh login.
        SkyGameSDK.useAppFlyer = false;
        AppsFlyerLib.EVENTS.clear();
        newProcess();
        uid = null;
        appsFlyerCalls();
        assertTrue(AppsFlyerLib.EVENTS.isEmpty());
    }
}
