/*
 * Serves as the single entry point a game calls to start third-party tracking, run the server
 * initialize handshake, log players in, bind guest accounts and report lifecycle statistics.
 * getInstance must come first, because the private constructor stores the Activity in a static
 * field that the UI, preference and tracking calls rely on, and loads the end-page and pending
 * payment-record values from the "exit" preferences. initialize then starts tracking and, only
 * after CmdInitialize succeeds, uploads any saved order ids and requests end-page and page data.
 * Login entry points check for a game listener and pass this object to a Cmd* command, so results
 * return through onLoginSuccess or onLoginError before reaching the game. onResume, onPause and
 * onExit time the session through static timestamps and send the lengths as statistics events.
 */
package com.lorravel.skylinesdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.igaworks.IgawCommon;
import com.igaworks.liveops.IgawLiveOps;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;
import com.lorravel.skylinelib.ThirdLogin.ThirdUserInfo;
import com.lorravel.skylinesdk.listener.SkyExtendsListenner;
import com.lorravel.skylinesdk.listener.SkyGetExtendsCodeListenner;
import com.lorravel.skylinesdk.listener.SkyOnBindListenner;
import com.lorravel.skylinesdk.listener.SkyOnInitListenner;
import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.lorravel.skylinesdk.listener.SkyOnShowEndPageListenner;
import com.lorravel.skylinesdk.listener.SkyOnShowPrivacyListenner;
import com.lorravel.skylinesdk.listener.SkyVertifyListenner;
import com.lorravel.skylinesdk.pay.listener.SkyOnNoticeListener;
import com.lorravel.skylinesdk.pay.listener.SkyOnPayOrderRecordListener;
import com.lorravel.skylinesdk.protocol.base.info.AccountHistoryInfo;
import com.lorravel.skylinesdk.protocol.base.info.AccountInfo;
import com.lorravel.skylinesdk.protocol.base.info.AccountListHistory;
import com.lorravel.skylinesdk.protocol.base.info.SdkInfo;
import com.lorravel.skylinesdk.protocol.base.info.ServiceInfo;
import com.lorravel.skylinesdk.protocol.command.CmdListener;
import com.lorravel.skylinesdk.protocol.command.impl.CmdEndPage;
import com.lorravel.skylinesdk.protocol.command.impl.CmdExtends;
import com.lorravel.skylinesdk.protocol.command.impl.CmdExtendsCode;
import com.lorravel.skylinesdk.protocol.command.impl.CmdExtendsVertifyCode;
import com.lorravel.skylinesdk.protocol.command.impl.CmdFbPage;
import com.lorravel.skylinesdk.protocol.command.impl.CmdGuestLogin;
import com.lorravel.skylinesdk.protocol.command.impl.CmdInitialize;
import com.lorravel.skylinesdk.protocol.command.impl.CmdLoginEx;
import com.lorravel.skylinesdk.protocol.command.impl.CmdStatisticsEx;
import com.lorravel.skylinesdk.protocol.command.impl.CmdThirdLogin;
import com.lorravel.skylinesdk.ui.BindActivity;
import com.lorravel.skylinesdk.ui.CustomerServiceActivtiy;
import com.lorravel.skylinesdk.ui.LoginActivity;
import com.lorravel.skylinesdk.ui.endpage.EndPage;
import com.lorravel.skylinesdk.ui.fblike.FBUtils;
import com.lorravel.skylinesdk.ui.fblike.FBlikeActivity;
import com.lorravel.skylinesdk.ui.fblike.FBpageEntitiy;
import com.lorravel.skylinesdk.ui.impl.privacy.Privacy;
import com.lorravel.skylinesdk.ui.notice.Notice;
import com.lorravel.skylinesdk.util.AppFlyersFactory;
import com.lorravel.skylinesdk.util.FacebookFactory;
import com.lorravel.skylinesdk.util.GLog;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;
import com.lorravel.skylinesdk.util.ToastUtil;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import kr.co.cashslide.Cashslide;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so login and bind results land here first; each callback
 * does its own tracking, toast or popup work and then forwards to mSkyOnLoginListener or
 * mSkyOnBindListenner.
 */
public class SkyGameSDK implements SkyOnLoginListener, SkyOnBindListenner {


    /**
     * Compared against SdkInfo constants: newLogin shows the privacy page first for KR, TH and SG,
     * and onLoginError reopens LoginActivity only for TH.
     */
    public static int SDKPRODUCTID = SdkInfo.JP;
    public static boolean DEBUGMODE = true;
    public static boolean TESTMODE = false;

    public static boolean SAVELOG = false;
    public static boolean PRINTREQUESTJSON = false;
    public static String VersionName = "3.5.2";
    public static int VersionCode = 20170622;
    public static String SDKUITYPE = "TW";
    public static boolean isAllowthridpay = false;
    public static boolean isForKakao = true;
    public static AppEventsLogger logger;
    /**
     * Assigned in onLoginSuccess; showPopWindow does nothing while it is empty, so popups need a
     * completed login.
     */
    public static String uid = "";
    public static String timestamp = "";
    /**
     * Not assigned in this class; a non-empty notice_url makes onLoginSuccess show the notice, and
     * endpage_url decides in onExit whether the end page appears.
     */
    public static String notice_url = "";
    public static String endpage_url = "";
    public static boolean backfromPrivacy = false;

    public static boolean useAppFlyer = true;
    public static boolean useIgaWorks = true;
    public static boolean useTapjoy = true;
    public static boolean useCashslide = false;
    /**
     * Static and set only by the constructor, so it keeps the Activity passed to the first
     * getInstance call.
     */
    public static Activity context;
    public static FBpageEntitiy fBpageEntitiy;
    private static SkyGameSDK instance = null;
    /**
     * Set in initialize and read by onExit; it stays 0 if initialize was never called.
     */
    private static long lifeStartTime;

    /**
     * Set only when the MyCount timer started in onResume finishes; onPause measures from it.
     */
    private static long activityStartTime;
    /**
     * Static, so the listeners stay shared by every caller of the singleton; the login and bind
     * paths test them before starting work.
     */
    public static SkyOnLoginListener mSkyOnLoginListener = null;
    public static SkyOnBindListenner mSkyOnBindListenner = null;

    public FacebookFactory facebookFactory;
    public AppFlyersFactory appFlyersFactory = AppFlyersFactory.getInstance();
    /**
     * End-page URL saved by the previous onExit; onExit compares the current URL with it to decide
     * whether to show the page again.
     */
    public String url_before = "";
    /**
     * Read from the stored endpage_shown flag, which defaults to true when nothing has been saved
     * yet.
     */
    public boolean is_shown = true;
    /**
     * Pending payment-record ids persisted under "start" and "end"; initialize uploads them when
     * startOrderid is non-empty.
     */
    private String startOrderid = "";
    private String endOrderid = "";
    private boolean isGuest = true;
    private SharedPreferences sharedPreferences;

    /**
     * Only the first call builds the instance and sets TESTMODE; later calls return the same
     * object and ignore both the Activity and the flag. synchronized keeps two threads from
     * creating two instances.
     */
    public static synchronized SkyGameSDK getInstance(Activity context, boolean ISTESTMODE) {
        if (instance == null) {
            TESTMODE = ISTESTMODE;
            instance = new SkyGameSDK(context);
        }
        return instance;

    }

    private SkyGameSDK(Activity context) {
        SkyGameSDK.context = context;
        // Opens the same "exit" preferences file that onExit and the payment-record upload write
        // to, so values saved in one launch are seen here in the next.
        sharedPreferences = context.getSharedPreferences("exit", Activity.MODE_PRIVATE);
        url_before = sharedPreferences.getString("endpage_url", "");
        is_shown = sharedPreferences.getBoolean("endpage_shown", true);

        startOrderid = sharedPreferences.getString("start", "");
        endOrderid = sharedPreferences.getString("end", "");
    }

    /**
     * Does nothing unless useTapjoy is set; logging is enabled through both the option table and
     * setDebugEnabled, and the connect listener only logs the outcome, so the caller gets no
     * result back.
     */
    public void initTapJoy(String appkey) {
        if (useTapjoy) {
            Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
            connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
            Tapjoy.setDebugEnabled(true);

            // Uses the application context so the connection is not tied to the lifetime of the
            // stored Activity.
            Tapjoy.connect(
                    context.getApplicationContext(),
                    appkey,
                    connectFlags,
                    new TJConnectListener() {
                        @Override
                        public void onConnectSuccess() {
                            GLog.d("连接tapjoy成功");
                        }

                        @Override
                        public void onConnectFailure() {
                            GLog.d("链接tapjoy失败");
                        }
                    }
            );
        }
    }

    /**
     * useCashslide defaults to false, so this call does nothing unless the flag is turned on
     * first.
     */
    public void initCashSlide(String appID) {
        if (useCashslide) {
            Cashslide cashslide = new Cashslide(context, appID);
            cashslide.appFirstLaunched();
        }
    }


    /**
     * Starts the customer service screen from the stored Activity.
     */
    public void showCutomService() {
        Intent intent = new Intent(context, CustomerServiceActivtiy.class);
        context.startActivity(intent);
    }

    /**
     * Logs in without UI from an external user id: builds a ThirdUserInfo with empty name and
     * email and passes type code 6 to CmdThirdLogin, which reports back to onLoginSuccess or
     * onLoginError here. Without a login listener it only writes a log line.
     */
    public void loginWithKakaoUserId(String kakouserid) {
        if (checkLoginListener()) {
            ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
            thirdUserInfo.setUser_id(kakouserid);
            thirdUserInfo.setName("");
            thirdUserInfo.setEmail("");
            CmdThirdLogin.getInstance(context, this).doThirdLoginNoUi(6, thirdUserInfo);
        }else {
            GLog.d("请设定登陆绑定接口");
        }
    }


    /**
     * Runs only the CmdInitialize handshake and reports its result to the given listener, without
     * the tracking setup, payment-record upload or page requests that initialize chains on
     * success. The command object is not kept; the listener is the only way its result arrives.
     */
    public void reinitialize(final SkyOnInitListenner skyOnInitListenner) {
        new CmdInitialize(new CmdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                skyOnInitListenner.onInitFailed(errMsg);
            }

            @Override
            public void onSuccess(JSONObject data, String msg) {
                skyOnInitListenner.onInitSuccess();
            }
        });

    }

    /**
     * Must run before onExit so lifeStartTime is set, and before anything that uses
     * facebookFactory, which stays null until here. AppsFlyer starts with an empty user id that
     * onLoginSuccess later replaces with the real uid.
     */
    public void initialize() {
        lifeStartTime = System.currentTimeMillis();
        if (useAppFlyer) {
            this.appFlyersFactory.appFlyersInitialize();
            this.appFlyersFactory.setSkyuid("");
            this.appFlyersFactory.appFlyersStartTracking();
            appOpened();
        }


        FacebookSdk.sdkInitialize(context.getApplicationContext());
        AppEventsLogger.activateApp(context.getApplication());
        facebookFactory = FacebookFactory.getInstance(context);

        // The follow-up work is nested in onSuccess, so none of it runs when initialization fails;
        // errors are only logged.
        new CmdInitialize(new CmdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                GLog.d("init errorCode:" + errCode);
                GLog.d("init errorMsg:" + errMsg);
            }

            @Override
            public void onSuccess(JSONObject data, String msg) {
                GLog.d("init Success:" + data);
                if (useIgaWorks) {
                    IgawCommon.startApplication(context);
                }

                // A non-empty startOrderid means a payment record was saved earlier; it is sent
                // with its end id as the inner_payrecordhistory event. Only SkyOnComplete clears
                // the stored keys, so after an error they remain in preferences and are sent again
                // at the next initialize.
                if (!"".equals(startOrderid)) {
                    JSONObject dataJson = new JSONObject();
                    try {
                        dataJson.put("start", startOrderid);
                        dataJson.put("end", endOrderid);
                        GLog.d("支付上报统计start" + startOrderid);
                        GLog.d("支付上报统计end" + endOrderid);

                        new CmdStatisticsEx(new SkyOnPayOrderRecordListener() {
                            @Override
                            public void SkyOnComplete(String skyOrderid, JSONObject data) {
                                sharedPreferences.edit().putString("start", "").commit();
                                sharedPreferences.edit().putString("end", "").commit();
                            }

                            @Override
                            public void SkyOnError(int errCode) {

                            }
                        }).doEvent("inner_payrecordhistory", dataJson);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                new CmdEndPage(new CmdListener() {
                    @Override
                    public void onError(int errCode, String errMsg) {

                    }

                    @Override
                    public void onSuccess(JSONObject data, String msg) {

                    }
                });
                // The page data stays null in fBpageEntitiy until this request succeeds; an error
                // only logs its code and message.
                new CmdFbPage(new CmdListener() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        GLog.d("errCode" + errCode + "errMsg--->" + errMsg.toString());
                    }

                    @Override
                    public void onSuccess(JSONObject data, String msg) {
                        fBpageEntitiy = FBUtils.parseJsonObject(data);
                        GLog.d("FBpage----->" + fBpageEntitiy.toString());


                    }
                });

            }
        });

    }

    /**
     * Delegates to FBlikeActivity.showFBpage with the stored Activity and the caller's listener.
     */
    public void showFBpage(FBlikeActivity.SkyFBpageListener skyFBpageListener) {
        GLog.d("展开facebookpage数据");
        FBlikeActivity fBlikeActivity = new FBlikeActivity();
        fBlikeActivity.showFBpage(context, skyFBpageListener);

    }

    /**
     * Starts a 200 ms timer rather than stamping the time at once; activityStartTime and the
     * onresume event are set only when it finishes, so a pause within that window measures from
     * the previous resume.
     */
    public void onResume() {
        new MyCount(200L, 200L).start();
        if (useIgaWorks) {
            IgawCommon.startSession(context);
            IgawLiveOps.resume(context);
        }

    }

    /**
     * Runs the initialize handshake first and requests the code only after it succeeds; if
     * initialization fails, the listener is never called and only a log line is written.
     */
    public void getExtendsCode(final SkyGetExtendsCodeListenner skyGetExtendsCodeListenner) {
        new CmdInitialize(new CmdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                GLog.d("初始化失败");

            }

            @Override
            public void onSuccess(JSONObject data, String msg) {
                new CmdExtendsCode(
                        new CmdListener() {
                            @Override
                            public void onSuccess(JSONObject data, String msg) {
                                GLog.d("getExtendsCode Success:" + data);
                                // optString returns an empty string when the response has no
                                // "code" key, so the listener may receive "" on success.
                                skyGetExtendsCodeListenner.OnSuccess(data.optString("code"));
                            }

                            @Override
                            public void onError(int errCode, String errMsg) {
                                GLog.d("getExtendsCode errorCode:" + errCode);
                                GLog.d("getExtendsCode errorMsg:" + errMsg);
                                skyGetExtendsCodeListenner.onFailed(errCode, errMsg);
                            }
                        });

            }
        });
    }

    /**
     * Forwards the code to CmdExtends; success carries no data and failure passes the server's
     * error code and message through.
     */
    public void doExtends(String extengsCode, final SkyExtendsListenner skyExtendsListenner) {
        CmdExtends cmdExtends = new CmdExtends(new CmdListener() {
            @Override
            public void onSuccess(JSONObject data, String msg) {
                GLog.d("CmdExtends onSuccess:" + data);
                skyExtendsListenner.onSuccess();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                GLog.d("CmdExtends errorCode:" + errCode);
                GLog.d("CmdExtends errorMsg:" + errMsg);
                skyExtendsListenner.onFailed(errCode, errMsg);
            }
        });

        cmdExtends.doExtends(extengsCode);
    }


    /**
     * Same pattern as doExtends but with CmdExtendsVertifyCode; its failure callback passes only
     * the message, not the code.
     */
    public void doJPVertifyCode(String vode, final SkyVertifyListenner skyVertifyListenner) {
        CmdExtendsVertifyCode cmdExtendsVertifyCode = new CmdExtendsVertifyCode(new CmdListener() {
            @Override
            public void onSuccess(JSONObject data, String msg) {
                skyVertifyListenner.onSuccess();

            }

            @Override
            public void onError(int errCode, String errMsg) {
                skyVertifyListenner.onFailed(errMsg);

            }
        });
        cmdExtendsVertifyCode.doExtends(vode);
    }

    /**
     * Must be paired with onStop from the host Activity's lifecycle so the Tapjoy session is
     * opened and closed in step.
     */
    public void onStart() {
        if (useTapjoy) Tapjoy.onActivityStart(context);

    }


    public void onStop() {
        if (useTapjoy) Tapjoy.onActivityStop(context);

    }

    /**
     * Whole seconds since the last finished resume timer, by integer division: resumed at 10000 ms
     * and paused at 75500 ms gives 65500 / 1000 = 65, sent as the string "65" under timelen.
     */
    public void onPause() {
        long activityLen = (System.currentTimeMillis() - activityStartTime) / 1000;

        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("timelen", activityLen + "");
            new CmdStatisticsEx().doEvent("onpause", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
            GLog.d(e.getMessage());
        }
        // Closes the IGAWorks session that onResume started.
        if (useIgaWorks) IgawCommon.endSession();

    }

    /**
     * Reports total lifetime since initialize in seconds and decides whether to show the end page.
     */
    public void onExit() {

        long liveLen = (System.currentTimeMillis() - lifeStartTime) / 1000;
        // Written before the checks below, so the next launch compares against this URL even when
        // no page is shown now; url_before still holds the value read at startup.
        context.getSharedPreferences("exit", Activity.MODE_PRIVATE).edit().putString("endpage_url", endpage_url).commit();

        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("timelen", liveLen + "");
            new CmdStatisticsEx().doEvent("onexit", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
            GLog.d(e.getMessage());
        }
        GLog.d("退出推荐URL" + endpage_url);
        // Two cases show the end page: the stored flag is true and a URL is set, or the flag is
        // false and the URL differs from the one saved by the previous exit, in which case the
        // flag is stored as true. Example: flag false, url_before "a", endpage_url "b" shows the
        // page; endpage_url "a" shows nothing.
        if (is_shown && !endpage_url.equals("")) {
            GLog.d("退出推荐判断显示并且URL不为NULL");
            EndPage.show(context, new SkyOnShowEndPageListenner() {
                @Override
                public void onFinish() {

                }
            });
        } else if (!endpage_url.equals("") && !endpage_url.equals(url_before)) {
            GLog.d("退出推荐判断URL和屏蔽URL不同并且并且URL不为NULL");
            context.getSharedPreferences("exit", Activity.MODE_PRIVATE).edit().putBoolean("endpage_shown", true).commit();
            EndPage.show(context, new SkyOnShowEndPageListenner() {
                @Override
                public void onFinish() {

                }
            });
        }
    }


    public void setSkyOnLoginListener(SkyOnLoginListener skyonLoginListener) {
        mSkyOnLoginListener = skyonLoginListener;
    }

    public void setSkyOnBindListenner(SkyOnBindListenner skyOnBindListenner) {
        mSkyOnBindListenner = skyOnBindListenner;
    }

    /**
     * Does nothing, with no toast or log, when no login listener is set; the result returns
     * through onLoginSuccess or onLoginError.
     */
    public void guestLogin() {
        if (checkLoginListener()) {
            CmdGuestLogin cmdGuestLogin = CmdGuestLogin.getInstance(context, this);
            cmdGuestLogin.doLogin();
        }
    }


    /**
     * With isShowPrivacy the guest login starts only from the privacy page's onFinish, so it waits
     * until that page is closed.
     */
    public void guestLogin(boolean isShowPrivacy) {
        if (isShowPrivacy) {
            Privacy.show(context, new SkyOnShowPrivacyListenner() {
                @Override
                public void onFinish() {
                    guestLogin();
                }
            });


        } else {
            guestLogin();
        }
    }

    /**
     * Shows a toast and stops when no login listener is set; for KR, TH and SG the privacy page
     * must be finished before autologin runs.
     */
    public void newLogin(final boolean autologin) {
        if (checkLoginListener()) {
            if (SDKPRODUCTID == SdkInfo.KR || SDKPRODUCTID == SdkInfo.TH || SDKPRODUCTID == SdkInfo.SG) {
                Privacy.show(context, new SkyOnShowPrivacyListenner() {
                    @Override
                    public void onFinish() {
                        autologin(autologin);
                    }
                });
            } else {
                autologin(autologin);
            }
        } else {

            ToastUtil.showToast(context, "请设置skyonLoginListener");
        }

    }

    public void autologin(final boolean autologin) {
        // An empty dvk or uid in ServiceInfo is treated as a failed initialize: a network-error
        // toast combining the first string and the current language's string appears, and the
        // login screen still opens.
        if (ServiceInfo.getInstance().getDvk().equals("") || ServiceInfo.getInstance().getUid().equals("")) {
            ToastUtil.showToast(context, StringValues.NETERROR[0] + " " + StringValues.NETERROR[SdkLanguage.INDEX]);
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            // With autologin and a saved history, the entry at index 0 is reused: type 0 repeats
            // guest login, any other type repeats a no-UI third-party login with the saved email
            // and third-party id. Otherwise the login screen opens.
            if (AccountListHistory.getList().size() > 0 && autologin) {
                AccountHistoryInfo info = AccountListHistory.getList().get(0);
                GLog.d("本地保存的最后一条账户" + info);
                GLog.d("本地保存的最后一条账户类型" + info.getAccounttype());
                if (info.getAccounttype() != 0) {
                    ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
                    thirdUserInfo.setEmail(info.getBoundEmail());
                    thirdUserInfo.setUser_id(info.getThirdUid());
                    CmdThirdLogin.getInstance(context, this).doThirdLoginNoUi(info.getAccounttype(), thirdUserInfo);
                } else {
                    guestLogin();
                }
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Same privacy-first pattern as guestLogin(boolean), ending in the regular login flow.
     */
    public void login(boolean isShowPrivacy) {

        if (isShowPrivacy) {
            Privacy.show(context, new SkyOnShowPrivacyListenner() {
                @Override
                public void onFinish() {
                    login();
                }
            });
        } else {
            login();
        }
    }


    /**
     * Uses the Privacy.show overload without an Activity; the caller's listener learns when the
     * page is closed.
     */
    public void showPrivacy(SkyOnShowPrivacyListenner skyOnShowPrivacyListenner) {
        Privacy.show(skyOnShowPrivacyListenner);
    }

    /**
     * Shows the notice page; nothing happens here when it closes.
     */
    public void showNotice() {
        Notice.show(context, new SkyOnNoticeListener() {
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Like guestLogin, this silently does nothing without a login listener; CmdLoginEx receives
     * this object as its listener.
     */
    public void login() {
        if (checkLoginListener()) {
            CmdLoginEx cmdLoginEx = CmdLoginEx.getInstance(this);
            cmdLoginEx.doLogin();
        }
    }

    /**
     * Needs the bind listener because the bind callbacks below forward to it; without one, a toast
     * is shown and BindActivity is not opened.
     */
    public void bindguest() {
        if (checkBindListener()) {
            Intent intent = new Intent(context, BindActivity.class);
            context.startActivity(intent);
        } else {
            ToastUtil.showToast(context, "请设置skyonBindListener");
        }
    }

    private boolean checkLoginListener() {

        if (mSkyOnLoginListener != null) {
            return true;
        } else {
            return false;
        }
    }

    private boolean checkBindListener() {
        if (mSkyOnBindListenner != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the in-memory account history and deletes the stored copy, so the next autologin
     * falls through to the login screen; uid and ServiceInfo keep their values.
     */
    public void signout() {
        AccountListHistory.getList().clear();
        AccountListHistory.delete();

    }

    // Records the resume time and reports the "onresume" event once the short delay has passed.
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            activityStartTime = System.currentTimeMillis();
            new CmdStatisticsEx().doEvent("onresume", null);

        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }


    /**
     * Order matters: uid is stored first so showPopWindow works, trackers are retagged with the
     * uid, IGAWorks popups are requested, the game listener is notified, and finally the notice is
     * shown when notice_url is set.
     */
    @Override
    public void onLoginSuccess(String uid, boolean isguest, boolean isAllowthridpay, String sign, String timestmp) {

        GLog.d("notice_url" + notice_url);
        this.uid = uid;
        this.isGuest = isguest;
        GLog.d("isguest---->" + isguest);
        GLog.d("serviceinfo" + ServiceInfo.getInstance().getUid());

        if (useAppFlyer) {
            this.appFlyersFactory.setSkyuid(uid);
            this.appFlyersFactory.appFlyersStartTracking();
            this.appFlyersFactory.appFlyersLogin();
        }

        if (this.useIgaWorks) {
            GLog.d("使用igaworks，注册推送与弹窗");

            IgawCommon.setUserId(uid);
            IgawLiveOps.initialize(context);
            IgawLiveOps.requestPopupResource(context, new LiveOpsPopupResourceEventListener() {
                @Override
                public void onReceiveResource(final boolean isReceive) {
                    GLog.d("是否收到了弹窗推送" + isReceive);
                    // The popup call is posted to the UI thread because this callback may arrive
                    // on another thread; it runs whatever isReceive reports.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            IgawLiveOps.showPopUp(context, "epickr", null);
                        }
                    });

                }
            });
        }

        if (mSkyOnLoginListener != null) {
            GLog.d("回调的isGuest---->" + isguest);
            mSkyOnLoginListener.onLoginSuccess(uid, isguest, isAllowthridpay, sign, timestmp);
        }
        if (notice_url != null && !notice_url.equals("")) {
            showNotice();
        }

    }

    @Override
    public void onLoginError(int code, String msg) {
        // Relies on the login entry points having checked that mSkyOnLoginListener is set before
        // starting a command; for TH the login screen is reopened after the game is told.
        mSkyOnLoginListener.onLoginError(code, msg);
        if(SDKPRODUCTID == SdkInfo.TH){
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
        GLog.d("登陆失败 code:" + code + ",msg" + msg);
    }


    /**
     * Shown only after a login has set uid and when IGAWorks is enabled; posting to the UI thread
     * lets games call this from any thread.
     */
    public void showPopWindow(final String topic) {
        if(!TextUtils.isEmpty(uid)) {
            if (useIgaWorks) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IgawLiveOps.showPopUp(context, topic, null);
                    }
                });
            }
        }
    }

    /**
     * Copies the six role fields into the AccountInfo singleton, retags AppsFlyer with a
     * role-level event and sends the same fields as the setuserinfo statistics event.
     */
    public void setUserInfo(String gameserverid, String gamelevel, String gameroleid, String gamerolename, String gameaccountid,
                            String gameviplv) {
        if (gamelevel != "1") {
            try {
                if (Integer.parseInt(gamelevel) % 5 == 0) {

                }
            } catch (NumberFormatException e) {
                GLog.d(e.getMessage());
            }
        }
        // These steps run whatever the level string holds; a non-numeric level only produces a log
        // line above.
        if (useAppFlyer) {
            this.appFlyersFactory.setServiceId(gameserverid);
            this.appFlyersFactory.setRoleId(gameroleid);
            this.appFlyersFactory.setLevel(gamelevel);
            this.appFlyersFactory.appFlyersRolelvlup();
        }
        AccountInfo accountInfo = AccountInfo.getInstance();
        accountInfo.setGameServerID(gameserverid);
        accountInfo.setGameLevel(gamelevel);
        accountInfo.setGameRoleID(gameroleid);
        accountInfo.setGameRoleName(gamerolename);
        accountInfo.setGameAccountid(gameaccountid);
        accountInfo.setGameViplv(gameviplv);

        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("gameserverid", gameserverid);
            dataJson.put("gamelevel", gamelevel);
            dataJson.put("gameroleid", gameroleid);
            dataJson.put("gamerolename", gamerolename);
            dataJson.put("gameaccountid", gameaccountid);
            dataJson.put("gameviplv", gameviplv);
            new CmdStatisticsEx().doEvent("setuserinfo", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
            GLog.d(e.getMessage());
        }


    }


    /**
     * Shows a bind-success toast in the current SdkLanguage before forwarding; like OnError and
     * OnCancel it assumes a bind listener was set, which bindguest checks.
     */
    @Override
    public void OnSuccess(boolean isGuest) {

        ToastUtil.showToast(context, StringValues.UIBINDSUCCESS[SdkLanguage.INDEX]);
        mSkyOnBindListenner.OnSuccess(isGuest);
    }

    @Override
    public void OnError(String errorMsg) {

        ToastUtil.showToast(context, StringValues.UIBINDFAIL[SdkLanguage.INDEX]);
        mSkyOnBindListenner.OnError(errorMsg);
    }

    /**
     * Unlike success and error, cancel forwards with no toast.
     */
    @Override
    public void OnCancel() {

        mSkyOnBindListenner.OnCancel();
    }

    /**
     * Called only from initialize, and only when useAppFlyer is set.
     */
    private void appOpened() {
        this.appFlyersFactory.appFlyerAppOpen();
    }

    /**
     * Each of these tracking calls is skipped when useAppFlyer is false.
     */
    public void appLoadingCompleted() {
        if (useAppFlyer) {
            this.appFlyersFactory.appFlyLoadingCompleted();
        }
    }

    public void appCGCompleted() {
        if (useAppFlyer) {
            this.appFlyersFactory.appFlyerCGcompleted();
        }
    }

    /**
     * Overwrites the AppsFlyer uid, server, role and level with the game's values before sending
     * the user-valid event.
     */
    public void appUserValid(String gameUid, String gameServerID, String gameRoleID, String gameLevel) {
        if (useAppFlyer) {
            this.appFlyersFactory.setSkyuid(gameUid);
            this.appFlyersFactory.setServiceId(gameServerID);
            this.appFlyersFactory.setRoleId(gameRoleID);
            this.appFlyersFactory.setLevel(gameLevel);
            this.appFlyersFactory.appFlyerUserValid();
        }
    }

    public void sendCustomEmail(String title, String temple, String customEmail) {
        Intent data = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI matches only email apps. When none is installed,
        // startActivity throws ActivityNotFoundException and no email is opened.
        data.setData(Uri.parse("mailto:" + customEmail));
        // Subject and body travel as extras; the recipient appears only in the mailto URI.
        data.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        data.putExtra(android.content.Intent.EXTRA_TEXT, temple);
        try {
            context.startActivity(data);
        } catch (ActivityNotFoundException e) {
            GLog.d(e.getMessage());
        }
    }
}
