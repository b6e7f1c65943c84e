/*
 * Four int region constants, numbered 1 to 4, so 0 matches none of them.
 */
package com.lorravel.skylinesdk.protocol.base.info;

/**
 * Product regions, selected by SkyGameSDK.SDKPRODUCTID.
 */
public class SdkInfo {
    public static final int JP = 1;
    public static final int KR = 2;
    public static final int TH = 3;
    public static final int SG = 4;
}
