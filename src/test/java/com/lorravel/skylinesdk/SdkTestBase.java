/*
 * Every subclass test runs against a fresh server on a port the system picks, with
 * CmdBase.SERVERURL pointed at it. The @Before method also resets SDK statics and the recording
 * lists of the library classes, so one test cannot see another's events. launch and await let a
 * test drive the real activity and then spin the main looper until asynchronous replies have
 * landed. stopServer closes the server after every test, whether it passed or failed.
 */
package com.lorravel.skylinesdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.igaworks.IgawCommon;
import com.igaworks.liveops.IgawLiveOps;
import com.lorravel.skylineserver.SkyLineServer;
import com.lorravel.skylinesdk.protocol.base.info.AccountListHistory;
import com.lorravel.skylinesdk.protocol.base.info.SdkInfo;
import com.lorravel.skylinesdk.protocol.command.CmdBase;
import com.tapjoy.Tapjoy;
import com.telsalin.warplugin.MainPluginActivity;

import kr.co.cashslide.Cashslide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * Starts the SkyLine server stand-in on a free port for each test, points the SDK at it and clears
 * the static state that one process would not carry from one launch to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected SkyLineServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks for any free port. getPort gives the port actually bound, which the next
        // line puts in the URL.
        server = new SkyLineServer(0);
        CmdBase.SERVERURL = "http://127.0.0.1:" + server.getPort() + "/";
        // Clears the SDK singleton and the cached account list left by the previous test.
        newProcess();
        // Each test starts as the JP product with AppsFlyer on and Cashslide off. Tests that need
        // KR set it themselves, as newLoginOpensLoginScreenOrAsksPrivacyThenReplays does.
        SkyGameSDK.SDKPRODUCTID = SdkInfo.JP;
        SkyGameSDK.useAppFlyer = true;
        SkyGameSDK.useCashslide = false;
        SkyGameSDK.mSkyOnLoginListener = null;
        SkyGameSDK.mSkyOnBindListenner = null;
        // These static collections record what the SDK handed to each library. Clearing them keeps
        // counts and lookups per test.
        AppsFlyerLib.EVENTS.clear();
        AppEventsLogger.LOGGED.clear();
        IgawLiveOps.SHOWN.clear();
        Tapjoy.LOG.clear();
        Cashslide.LAUNCHED.clear();
        IgawCommon.userId = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * What a new process would not remember; preferences stay.
     */
    protected static void newProcess() {
        // The singleton and the cached list are set through reflection. The next getList must then
        // reload, which is how signoutClearsTheHistoryAndItsStoredCopy checks the stored copy.
        ReflectionHelpers.setStaticField(SkyGameSDK.class, "instance", null);
        ReflectionHelpers.setStaticField(AccountListHistory.class, "list", null);
        SkyGameSDK.uid = "";
        SkyGameSDK.notice_url = "";
        SkyGameSDK.endpage_url = "";
        SkyGameSDK.fBpageEntitiy = null;
    }

    /**
     * Starts the game's activity as the Unity host does and waits for the init requests to finish.
     */
    protected MainPluginActivity launch() {
        MainPluginActivity activity = Robolectric.buildActivity(MainPluginActivity.class).setup().get();
        // Init counts as done once the FB page has been parsed and the end page URL matches the
        // server's. A test that sets server.endpageUrl before launch therefore waits for that
        // value.
        await(() -> SkyGameSDK.fBpageEntitiy != null && server.endpageUrl.equals(SkyGameSDK.endpage_url));
        return activity;
    }

    /**
     * Runs the main looper until the condition holds; the server answers on other threads.
     */
    protected static void await(Callable<Boolean> condition) {
        // Five-second budget. Each round sleeps 5 ms so server threads can answer, then runs
        // whatever those replies posted to the main looper.
        long end = System.currentTimeMillis() + 5000;
        try {
            while (!condition.call()) {
                // The time is checked on each round, so a condition that never holds fails with
                // "timed out" after about 5 s instead of hanging.
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            // AssertionError is an Error, not an Exception, so the timeout failure passes through
            // unchanged. Only exceptions from the condition or from sleep are wrapped.
            throw new AssertionError(e);
        }
    }
}
