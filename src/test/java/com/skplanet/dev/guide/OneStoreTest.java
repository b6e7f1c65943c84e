/*
 * Tests the OneStore purchase flow under Robolectric against the server and SDK stubs provided by
 * SdkTestBase. pay launches the plugin activity and can guest-login first. It then calls payAsyn
 * and stores the callback's code in result. Each test checks one outcome: the AppsFlyer and
 * Facebook purchase records, the "start" and "end" keys in the "exit" preferences, the events
 * posted to the server, and the failure dialog. IapPlugin.setPurchase before pay gives the
 * completed case, and leaving it out gives the unpaid one.
 */
package com.skplanet.dev.guide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.lorravel.skylinesdk.SdkTestBase;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.skplanet.dev.guide.helper.ConverterFactory;
import com.skplanet.dev.guide.pdu.Response;
import com.skplanet.dodo.IapPlugin;
import com.telsalin.warplugin.MainPluginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

public class OneStoreTest extends SdkTestBase {
    private MainPluginActivity activity;
    private String uid;
    /**
     * -1 means payAsyn has not called back yet. A completed purchase ends at 0, and a failed one
     * ends at 1 only after the dialog's OK is clicked.
     */
    private int result = -1;

    /**
     * With login false no guest login runs, so uid stays null; refusedOrderFails expects the order
     * request to fail in that case.
     */
    private void pay(boolean login) {
        activity = launch();
        if (login) {
            SkyGameSDK sdk = SkyGameSDK.getInstance(activity, false);
            sdk.setSkyOnLoginListener(new SkyOnLoginListener() {
                public void onLoginSuccess(String u, boolean g, boolean a, String s, String t) {
                    uid = u;
                }

                public void onLoginError(int code, String msg) {
                }
            });
            sdk.guestLogin();
            // Waiting for the listener to store uid makes sure the login has finished before
            // payment starts.
            await(() -> uid != null);
        }
        new OneStore(activity, "APP1", OneStore.DEVELOPMENT_MODE).payAsyn("CP1", "gem", "Gems", "", 100,
                r -> result = r);
    }

    /**
     * The order of checks matters: the dialog must appear while result is still -1, and only
     * clicking OK delivers 1. A failed payment must also leave no af_purchase event behind.
     */
    private void failsWith(String reason) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(reason));
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ok.isShown() && ok.getText().length() > 0);
        assertEquals(-1, result);
        ok.performClick();
        await(() -> result == 1);
        assertEquals("", tracked());
    }

    private boolean sent(String event, String key, Object value) {
        // Compares the string form of value, so the int 0 matches a data field holding "0".
        return server.events.stream().anyMatch(e -> event.equals(e.optString("event"))
                && String.valueOf(value).equals(e.optJSONObject("data").optString(key)));
    }

    private String exit(String key) {
        // Mode 0 is MODE_PRIVATE, and a missing key reads as "", which the tests treat as unset.
        return activity.getSharedPreferences("exit", 0).getString(key, "");
    }

    private String tracked() {
        // Returns only the first af_purchase entry, or "" when there is none, so failures can
        // assert equality with "".
        return AppsFlyerLib.EVENTS.stream().filter(e -> e.startsWith("af_purchase")).findFirst().orElse("");
    }

    @Test
    public void completedPurchaseIsAcknowledgedAndTracked() {
        IapPlugin.setPurchase("1200");
        pay(true);
        await(() -> !tracked().isEmpty());
        // The message argument is tracked() itself, so a failing assertion prints the recorded
        // event text.
        assertTrue(tracked(), tracked().contains("revenue=1200") && tracked().contains("order_id=SKY1"));
        assertTrue(AppEventsLogger.LOGGED.contains("purchase 1200 KRW"));
        assertEquals(0, result);
        // After completion, "end" holds the order id SKY1 that the payment ran under.
        assertEquals("SKY1", exit("end"));
        await(() -> sent("payfinish", "result", 0));
    }

    @Test
    public void unpaidAnswerFails() {
        pay(true);
        failsWith("payment not completed");
        // An unpaid answer must never set "end".
        assertEquals("", exit("end"));
        await(() -> sent("payfinish", "result", 1));
    }

    @Test
    public void refusedOrderFails() {
        pay(false);
        failsWith("向伺務器申請訂單號時出錯");
    }

    @Test
    public void unfinishedOrderIsReportedAtNextLaunch() {
        pay(true);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        var events = server.events;
        // Collections.emptyList rejects add, so the statistics report fails at the next launch and
        // the pending order is kept.
        ReflectionHelpers.setField(server, "events", Collections.emptyList()); // statistics fail, init works
        newProcess();
        activity = launch();
        // The failed report leaves "start" still holding SKY1.
        assertEquals("SKY1", exit("start"));
        // Restoring the real list lets the next launch post inner_payrecordhistory, after which
        // "start" is cleared.
        ReflectionHelpers.setField(server, "events", events);
        newProcess();
        activity = launch();
        await(() -> sent("inner_payrecordhistory", "start", "SKY1"));
        await(() -> exit("start").isEmpty());
    }

    @Test
    public void converterReadsCodeAndMessage() {
        Response r = ConverterFactory.getConverter().fromJson("{\"result\":{\"code\":\"9100\",\"message\":\"no\"}}");
        assertEquals("9100", r.result.code);
        assertEquals("no", r.result.message);
        // Text that is not JSON gives null rather than an exception.
        assertNull(ConverterFactory.getConverter().fromJson("not json"));
    }
}
