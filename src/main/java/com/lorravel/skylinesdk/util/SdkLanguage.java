/*
 * A single mutable static shared by every caller, so changing it switches all later lookups at
 * once.
 */
package com.lorravel.skylinesdk.util;

/**
 * Index into every StringValues array: 0 English, 1 Korean.
 */
public class SdkLanguage {
    public static int INDEX = 0;
}
