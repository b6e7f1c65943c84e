/*
 * Robolectric tests of the SDK's screens. Each test launches the game activity, opens what the SDK
 * starts and presses its views. It then checks the intents started, the dialogs and toasts shown
 * and the callbacks collected in heard. The class is the login, bind and FB page listener at once,
 * and each callback appends one string to heard, so a test can assert the order of everything
 * reported. open takes the next intent started from the game, checks its target class and builds
 * that activity from the intent.
 */
package com.lorravel.skylinesdk.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.lorravel.skylinesdk.R;
import com.lorravel.skylinesdk.SdkTestBase;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.listener.SkyOnBindListenner;
import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.lorravel.skylinesdk.ui.fblike.FBlikeActivity;
import com.lorravel.skylinesdk.ui.fblike.FBlikeActivity.SkyFBpageListener;
import com.lorravel.skylinesdk.ui.fblike.FBlikeDialog;
import com.lorravel.skylinesdk.util.StringValues;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ScreensTest extends SdkTestBase implements SkyOnLoginListener, SkyOnBindListenner, SkyFBpageListener {
    private final List<String> heard = new ArrayList<>();
    private Activity game;
    private SkyGameSDK sdk;

    public void onLoginSuccess(String uid, boolean guest, boolean pay, String sign, String t) { heard.add("login " + guest); }
    public void onLoginError(int code, String msg) { heard.add(msg); }
    public void OnSuccess(boolean guest) { heard.add("bound " + guest); }
    public void OnError(String msg) { heard.add(msg); }
    public void OnCancel() { heard.add("canceled"); }
    public void onSuccess(String code) { heard.add(code); }
    public void onCanceled() { heard.add("canceled"); }
    public void onFailed(String msg) { heard.add("failed " + msg); }

    private void start() {
        game = launch();
        sdk = SkyGameSDK.getInstance(game, false);
        sdk.setSkyOnLoginListener(this);
    }

    private <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each open uses up exactly one
        // start.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private void awaitHeard(int n) {
        // Waits for at least n entries, because callbacks can follow server replies that arrive
        // after the click.
        await(() -> heard.size() >= n);
    }

    private static String dialogUrl() {
        Dialog dialog = getLatestDialog();
        assertTrue(dialog instanceof FBlikeDialog && dialog.isShowing());
        // The WebView is the dialog's content view, so it is the first child of
        // android.R.id.content. Its last loaded URL shows which page the dialog holds.
        return shadowOf((WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }

    private static String mail(Intent mail) {
        // Joins action, data URI, subject and text with spaces so one string comparison covers all
        // four.
        return mail.getAction() + " " + mail.getData() + " " + mail.getStringExtra(Intent.EXTRA_SUBJECT) + " "
                + mail.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void customerServiceAndCustomEmail() {
        start();
        // Six topic buttons come first and the exit button last. The loop treats index 6 as exit,
        // which finishes the screen without starting any mail.
        int[] ids = {R.id.skyline_cs_gamequestion, R.id.skyline_cs_account, R.id.skyline_cs_payfailed,
                R.id.skyline_cs_bugs, R.id.skyline_cs_rude, R.id.skyline_cs_others, R.id.btn_skyline_cs_exit};
        String[] templates = {"Game", "Account", "PayFailed", "Bug", "Rude", "Others"};
        for (int i = 0; i < ids.length; i++) {
            // The screen is reopened for each button because every press finishes it.
            sdk.showCutomService();
            Activity cs = open(CustomerServiceActivtiy.class);
            Button button = cs.findViewById(ids[i]);
            button.performClick();
            assertTrue(cs.isFinishing());
            Intent mail = shadowOf(cs).getNextStartedActivity();
            if (i < templates.length) {
                // The expected text combines the pressed button's label with the activity's
                // matching temple field, read by reflection.
                assertEquals(Intent.ACTION_SENDTO + " mailto:support@customer-service.example - " + button.getText() + " - "
                        + ReflectionHelpers.getField(cs, "temple" + templates[i]), mail(mail));
            } else {
                assertNull(mail);
            }
        }
        sdk.sendCustomEmail("Refund", "order 7", "help@game.example");
        // sendCustomEmail puts the address in the mailto URI, the first argument as the subject
        // and the second as the text, and starts it from the game activity.
        assertEquals(Intent.ACTION_SENDTO + " mailto:help@game.example Refund order 7", mail(shadowOf(game).getNextStartedActivity()));
        sdk.showCutomService();
        Activity cs = open(CustomerServiceActivtiy.class);
        // With checkActivities(true), starting an intent that no activity resolves throws. The bug
        // button must still finish the screen, and sendCustomEmail must not throw.
        shadowOf(game.getApplication()).checkActivities(true); // no email app is installed
        cs.findViewById(R.id.skyline_cs_bugs).performClick();
        assertTrue(cs.isFinishing());
        sdk.sendCustomEmail("Refund", "order 7", "help@game.example");
    }

    private FBlikeActivity fbPage(String homepage) throws Exception {
        // The two banners have different link targets, and the homepage value is chosen per test.
        server.fbPage = new JSONObject("{expurl:'http://127.0.0.1/e',homepage:'" + homepage + "',shareurl:'http://127.0.0.1/s',"
                + "images:[{image:'http://127.0.0.1:1/a',url:'http://x/1'},{image:'http://127.0.0.1:1/b',url:''}]}");
        start();
        sdk.showFBpage(this);
        return open(FBlikeActivity.class);
    }

    @Test
    public void fbPageBannerInfoBbsLikeAndExit() throws Exception {
        // A homepage starting with "bbs+" makes Like open the rest of the address in an
        // FBlikeDialog.
        FBlikeActivity fb = fbPage("bbs+http://127.0.0.1/bbs");
        click(fb, R.id.bv_banner);
        Intent view = shadowOf(fb).getNextStartedActivity();
        // The banner starts on entry 0, so a tap opens that entry's url with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW + " http://x/1", view.getAction() + " " + view.getData());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(fb, R.id.bv_banner);
        // After 3 s of looper time the banner has stepped to the second entry, and tapping it
        // starts no activity.
        assertNull(shadowOf(fb).getNextStartedActivity());
        click(fb, R.id.tv_info);
        // The info view opens expurl in an FBlikeDialog.
        assertEquals("http://127.0.0.1/e", dialogUrl());
        click(fb, R.id.btn_like);
        assertEquals("http://127.0.0.1/bbs", dialogUrl());
        click(fb, R.id.btn_exit);
        // Exit reports onCanceled, the only callback in this run, and finishes the page.
        assertEquals(List.of("canceled"), heard);
        assertTrue(fb.isFinishing());
    }

    @Test
    public void fbPageDialogResults() throws Exception {
        FBlikeActivity fb = fbPage("https://www.facebook.com/skyline");
        // Share appears twice so that its second result can carry an error.
        int[] buttons = {R.id.btn_like, R.id.btn_share, R.id.btn_invite, R.id.btn_share};
        for (int i = 0; i < buttons.length; i++) {
            click(fb, buttons[i]);
            Intent dialog = shadowOf(fb).getNextStartedActivityForResult().intent;
            // Each press starts an activity for result. RESULT_OK with no data reports 1, 2 and 3
            // for like, share and invite. Data with an "error" extra reports "failed" plus that
            // text.
            shadowOf(fb).receiveResult(dialog, Activity.RESULT_OK, i < 3 ? null : new Intent().putExtra("error", "denied"));
        }
        assertEquals(List.of("1", "2", "3", "failed denied"), heard);
        // Share and invite clicks also reach the server as events, which arrive asynchronously.
        await(() -> server.events.toString().contains("fb_share_click") && server.events.toString().contains("fb_invite_click"));
    }

    private void bind(String email, int button) {
        // Each call opens a fresh BindActivity, fills in the email, presses a button and waits for
        // one more entry in heard.
        sdk.bindguest();
        Activity bind = open(BindActivity.class);
        ((EditText) bind.findViewById(R.id.et_email)).setText(email);
        int n = heard.size() + 1;
        click(bind, button);
        awaitHeard(n);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void loginScreenThenBindguest() {
        start();
        // With no stored account, autologin opens LoginActivity, and choosing guest finishes that
        // screen and logs in.
        sdk.autologin(true);
        Activity login = open(LoginActivity.class);
        click(login, R.id.btn_guest);
        assertTrue(login.isFinishing());
        awaitHeard(1);
        // getLatestDialog is null, so no dialog appeared on this path.
        assertNull(getLatestDialog());
        sdk.setSkyOnBindListenner(this);
        bind("me@mail.example", R.id.btn_bind);
        assertEquals(StringValues.UIBINDSUCCESS[0], getTextOfLatestToast());
        bind("", R.id.btn_bind);
        assertEquals(StringValues.UIBINDFAIL[0], getTextOfLatestToast());
        bind("", R.id.btn_cancel);
        // A filled email reports OnSuccess(false) with the success toast. An empty email reports
        // OnError with "empty email" and the fail toast. Cancel reports OnCancel.
        assertEquals(List.of("login true", "bound false", "empty email", "canceled"), heard);
        sdk.setSkyOnBindListenner(null);
        sdk.bindguest();
        // With no bind listener, bindguest shows only a toast, whose text is compared exactly.
        assertEquals("请设置skyonBindListener", getTextOfLatestToast());
    }

    private static void agree() {
        AlertDialog dialog = (AlertDialog) getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the button posted, so a login waiting on agreement can go ahead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyThenLogin() {
        start();
        // The lambda is the privacy listener, so agreeing adds "agreed" to heard.
        sdk.showPrivacy(() -> heard.add("agreed"));
        agree();
        // guestLogin(true) and login(true) each show the privacy dialog before logging in. login
        // then replays the guest stored just before.
        sdk.guestLogin(true);
        agree();
        awaitHeard(2);
        sdk.login(true);
        agree();
        awaitHeard(3);
        assertEquals(List.of("agreed", "login true", "login true"), heard);
    }

    @Test
    public void noticeAndEndPageDialogs() {
        server.noticeUrl = "http://127.0.0.1/n";
        server.endpageUrl = "http://127.0.0.1/x";
        start();
        // showNotice opens the notice_url sent by the server.
        sdk.showNotice();
        assertEquals("http://127.0.0.1/n", dialogUrl());
        getLatestDialog().dismiss();
        sdk.guestLogin();
        awaitHeard(1);
        // After a guest login, the notice dialog appears again without any showNotice call.
        assertEquals("http://127.0.0.1/n", dialogUrl());
        sdk.onExit();
        // onExit shows the end page URL in a dialog.
        assertEquals("http://127.0.0.1/x", dialogUrl());
    }
}
