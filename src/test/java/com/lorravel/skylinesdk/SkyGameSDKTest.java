/*
 * Drives the SDK's public calls against the test server and checks listener results, the stored
 * account history and the events the server received. The test class is every listener itself, and
 * each callback writes a one-line summary into result. reply waits for that summary, returns it
 * and clears it, so each call must produce exactly one reply before the next. guest and kakao log
 * in and return the uid from the summary, and first reads the front of the account history.
 */
package com.lorravel.skylinesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lorravel.skylinesdk.listener.*;
import com.lorravel.skylinesdk.protocol.base.info.AccountHistoryInfo;
import com.lorravel.skylinesdk.protocol.base.info.AccountListHistory;
import com.lorravel.skylinesdk.protocol.base.info.SdkInfo;
import com.lorravel.skylinesdk.protocol.base.info.ServiceInfo;
import com.lorravel.skylinesdk.ui.LoginActivity;
import com.lorravel.skylinesdk.util.StringValues;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SkyGameSDKTest extends SdkTestBase implements SkyOnLoginListener, SkyOnInitListenner,
        SkyGetExtendsCodeListenner, SkyExtendsListenner, SkyVertifyListenner {
    private SkyGameSDK sdk;
    private String result, sign, time;

    public void onLoginSuccess(String uid, boolean guest, boolean thirdPay, String sign, String time) {
        // Success summaries read "uid guest", so a guest login gives the uid followed by "true".
        // sign and time are kept apart for the guest test.
        result = uid + " " + guest;
        this.sign = sign;
        this.time = time;
    }

    /**
     * Error summaries read "code message", for example "1002 unknown account" from the server or
     * "-1 Connection refused" when it is down.
     */
    public void onLoginError(int code, String msg) { result = code + " " + msg; }
    public void onInitSuccess() { result = "ok"; }
    public void onInitFailed(String msg) { result = "failed " + msg; }
    public void OnSuccess(String code) { result = code; }
    public void onSuccess() { result = "ok"; }
    public void onFailed(int code, String msg) { result = code + " " + msg; }
    public void onFailed(String msg) { result = msg; }

    private void start() {
        sdk = SkyGameSDK.getInstance(launch(), false);
        sdk.setSkyOnLoginListener(this);
    }

    private String reply() {
        await(() -> result != null);
        String r = result;
        // Clearing makes the next reply wait for a fresh callback instead of returning this one
        // again.
        result = null;
        return r;
    }

    private String guest() {
        sdk.guestLogin(false);
        // The first word of the summary is the uid.
        return reply().split(" ")[0];
    }

    private String kakao(String id) {
        sdk.loginWithKakaoUserId(id);
        return reply().split(" ")[0];
    }

    private static AccountHistoryInfo first() {
        return AccountListHistory.getList().get(0);
    }

    private JSONObject event(String name) {
        // Waits until the server has recorded an event with that name, then returns the data of
        // the first such event. After server.events.clear(), the next match is a new one.
        await(() -> server.events.stream().anyMatch(e -> name.equals(e.optString("event"))));
        return server.events.stream().filter(e -> name.equals(e.optString("event"))).findFirst().get().optJSONObject("data");
    }

    @Test
    public void initializeKeepsPagesAndReinitializeReports() throws Exception {
        server.noticeUrl = "http://127.0.0.1/notice";
        server.endpageUrl = "http://127.0.0.1/end";
        server.fbPage = new JSONObject().put("homepage", "http://127.0.0.1/fb");
        start();
        assertFalse(ServiceInfo.getInstance().getDvk().isEmpty());
        assertEquals("http://127.0.0.1/notice", SkyGameSDK.notice_url);
        assertEquals("http://127.0.0.1/end", SkyGameSDK.endpage_url);
        assertEquals("http://127.0.0.1/fb", SkyGameSDK.fBpageEntitiy.getFBHomepageUrl());
        // reinitialize reports through onInitSuccess, which sets "ok".
        sdk.reinitialize(this);
        assertEquals("ok", reply());
    }

    @Test
    public void guestLoginReportsAndStoresTheAccount() {
        start();
        sdk.guestLogin(false);
        String[] r = reply().split(" ");
        // The second word is the guest flag, which is true for a guest login.
        assertEquals("true", r[1]);
        assertFalse(sign.isEmpty() || time.isEmpty());
        assertEquals(r[0], first().getUid());
        // Guest accounts are stored with account type 0.
        assertEquals(0, first().getAccounttype());
    }

    @Test
    public void kakaoLoginIsThirdPartyType6() {
        start();
        sdk.loginWithKakaoUserId("kakao1");
        String[] r = reply().split(" ");
        assertEquals("false", r[1]);
        assertEquals(r[0], first().getUid());
        // Kakao logins are stored as type 6 and keep the given id as the third-party uid.
        assertEquals(6, first().getAccounttype());
        assertEquals("kakao1", first().getThirdUid());
    }

    @Test
    public void loginUsesTheStoredAccount() {
        start();
        sdk.login(false);
        // With no stored account, login fails with the server's 1002 reply.
        assertEquals("1002 unknown account", reply());
        String uid = guest();
        sdk.login(false);
        assertEquals(uid + " true", reply());
    }

    @Test
    public void newLoginOpensLoginScreenOrAsksPrivacyThenReplays() {
        start();
        sdk.newLogin(true);
        // On JP with no stored account, newLogin shows NETERROR and opens LoginActivity. The
        // expected toast is the English message twice, joined by a space.
        assertEquals(StringValues.NETERROR[0] + " " + StringValues.NETERROR[0], ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(SkyGameSDK.context).getNextStartedActivity().getComponent().getClassName());
        String uid = kakao("kakao1");
        // On KR, newLogin asks for privacy consent first. Agreeing replays the stored kakao
        // account, so the reply is that uid with guest false.
        SkyGameSDK.SDKPRODUCTID = SdkInfo.KR;
        sdk.newLogin(true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(uid + " false", reply());
    }

    @Test
    public void signoutClearsTheHistoryAndItsStoredCopy() {
        start();
        guest();
        sdk.signout();
        assertTrue(AccountListHistory.getList().isEmpty());
        // The in-memory list is reset here, so an empty result after reloading shows that signout
        // also cleared the stored copy.
        newProcess();
        assertTrue(AccountListHistory.getList().isEmpty());
    }

    @Test
    public void extendsCodeMovesTheStoredUid() {
        start();
        String uid = guest();
        sdk.getExtendsCode(this);
        String code = reply();
        kakao("kakao1");
        // A code taken from the guest account and redeemed while logged in with kakao moves the
        // guest uid into ServiceInfo.
        sdk.doExtends(code, this);
        assertEquals("ok", reply());
        assertEquals(uid, ServiceInfo.getInstance().getUid());
        // An unknown code reaches onFailed(String) with the server's message as the whole result.
        sdk.doJPVertifyCode("0", this);
        assertEquals("unknown code", reply());
    }

    @Test
    @Config(instrumentedPackages = "com.lorravel.skylinesdk.SkyGameSDK") // its clock follows the looper's
    public void lifecycleAndUserInfoEventsReachTheServer() {
        start();
        // Idling lets the resume event go out. Then 5 s of looper time pass before pause, so
        // onpause reports a timelen of 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        event("onresume");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        sdk.onPause();
        assertEquals("5", event("onpause").optString("timelen"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        sdk.onExit();
        // onexit reports 8, the 5 s before pause plus 3 after it, so pause does not reset the
        // count.
        assertEquals("8", event("onexit").optString("timelen"));
        sdk.setUserInfo("s1", "10", "r1", "Hero", "a1", "3");
        // The data keys follow setUserInfo's argument order: server id, level, role id, role name,
        // account id, vip level.
        assertEquals("{\"gameserverid\":\"s1\",\"gamelevel\":\"10\",\"gameroleid\":\"r1\",\"gamerolename\":\"Hero\","
                + "\"gameaccountid\":\"a1\",\"gameviplv\":\"3\"}", event("setuserinfo").toString());
        server.events.clear();
        sdk.setUserInfo("s1", "", "r1", "Hero", "a1", "3"); // before the role has a level
        // An empty level is sent as an empty value, not left out.
        assertEquals("", event("setuserinfo").optString("gamelevel"));
    }

    @Test
    public void storedAccountIsReplayedOnTheNextLaunch() {
        start();
        String dvk = ServiceInfo.getInstance().getDvk();
        String uid = guest();
        newProcess();
        start();
        // The device key survives a new process, so it comes from storage rather than being made
        // fresh on each launch.
        assertEquals(dvk, ServiceInfo.getInstance().getDvk());
        assertEquals(uid, first().getUid());
        sdk.newLogin(true);
        // On the next launch, newLogin replays the stored guest account and reports it.
        assertEquals(uid + " true", reply());
    }

    @Test
    public void errorRepliesAndTransportFailuresReachOnError() {
        start();
        sdk.getExtendsCode(this);
        assertEquals("1002 unknown account", reply());
        // With the server stopped, later calls fail in transport. login reports code -1 with the
        // exception's message, and reinitialize reports through onInitFailed.
        server.stop();
        sdk.login();
        assertEquals("-1 Connection refused", reply());
        sdk.reinitialize(this);
        assertEquals("failed Connection refused", reply());
    }

    @Test
    public void historyPutsTheLatestAccountFirstOnce() {
        start();
        String a = guest();
        String b = kakao("kakao1");
        assertEquals(b, first().getUid());
        // Logging in as guest again reuses account a and moves it to the front, so the list stays
        // at two entries rather than gaining a duplicate.
        guest();
        assertEquals(2, AccountListHistory.getList().size());
        assertEquals(a, first().getUid());
    }
}
