/*
 * Runs a guest login end to end under Robolectric: it starts a SkyLineServer, points CmdBase at
 * its port, builds MainPluginActivity, registers a login listener on the SDK instance, and then
 * calls guestLogin. Requests run on background threads and post their results to the main looper,
 * so the test has to idle that looper before any callback runs. Either listener outcome is written
 * into reply, and the second loop waits on it.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorravel.skylineserver.SkyLineServer;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.lorravel.skylinesdk.protocol.command.CmdBase;
import com.telsalin.warplugin.MainPluginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the Unity host's part: starts the game's activity against the SkyLine server stand-in, sets a
 * login listener, logs in as guest and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Written by whichever login callback fires; it stays null until the reply has been handled on
     * the main looper.
     */
    private String reply;

    @Test
    public void guestLogin() throws Exception {
        SkyLineServer server = new SkyLineServer(0);
        // Must be set before the activity and SDK start, because each request reads SERVERURL at
        // the moment it connects.
        CmdBase.SERVERURL = "http://127.0.0.1:" + server.getPort() + "/";
        MainPluginActivity activity = Robolectric.buildActivity(MainPluginActivity.class).setup().get();
        SkyGameSDK sdk = SkyGameSDK.getInstance(activity, false);
        sdk.setSkyOnLoginListener(new SkyOnLoginListener() {
            @Override
            public void onLoginSuccess(String uid, boolean isguest, boolean isAllowthridpay, String sign, String timestmp) {
                reply = "login success: uid=" + uid + " isguest=" + isguest + " sign=" + sign + " timestamp=" + timestmp;
            }

            @Override
            public void onLoginError(int code, String msg) {
                reply = "login error: " + code + " " + msg;
            }
        });
        // The guest login needs the device key that the init request brings back.
        while (SkyGameSDK.fBpageEntitiy == null) {
            Thread.sleep(10);
            // Idling the main looper runs the callbacks that CmdBase posted there; without it the
            // awaited values would never change.
            shadowOf(Looper.getMainLooper()).idle();
        }
        sdk.guestLogin();
        // Both login callbacks set reply, so this loop ends on success and on error alike.
        while (reply == null) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(reply);
        // Stopped only after reply has been printed, once no request is still in flight.
        server.stop();
    }
}
