/*
 * Each array holds one message per language. Every array must keep the same length and order so
 * that SdkLanguage.INDEX picks matching text.
 */
package com.lorravel.skylinesdk.util;

/**
 * The SDK's messages, one array each, indexed by SdkLanguage.INDEX: 0 English, 1 Korean.
 */
public class StringValues {
    /**
     * The tests compare toasts against index 0, the entry shown while INDEX keeps its starting
     * value.
     */
    public static String[] NETERROR = {"Network error, please log in.", "네트워크 오류입니다. 로그인해 주세요."};
    public static String[] UIBINDSUCCESS = {"Account bound.", "계정이 연동되었습니다."};
    public static String[] UIBINDFAIL = {"Binding failed.", "계정 연동에 실패했습니다."};
    public static String[] UIFBEVENT = {"Facebook event", "페이스북 이벤트"};
    public static String[] UIFBLike = {"Like", "좋아요"};
    public static String[] UIFBINVITE = {"Invite", "초대하기"};
    public static String[] UIFBSHARE = {"Share", "공유하기"};
    public static String[] UIGUESTLOGIN = {"Play as guest", "게스트로 시작"};
    public static String[] UIBIND = {"Bind", "연동"};
    public static String[] UICANCEL = {"Cancel", "취소"};
    public static String[] UIEMAIL = {"Email", "이메일"};
    /**
     * Privacy shows this as the dialog's body, with UIAGREE as its only button.
     */
    public static String[] UIPRIVACY = {"We keep your account and play records to run the game. By continuing you agree to the privacy policy.",
            "게임 운영을 위해 계정과 플레이 기록을 보관합니다. 계속하면 개인정보 처리방침에 동의하게 됩니다."};
    public static String[] UIAGREE = {"Agree", "동의"};
}
