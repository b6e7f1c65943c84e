/*
 * Each getInstance call builds a new wrapper around a fresh AppEventsLogger for the given context.
 * facebookPurchases logs one purchase with the billing type and product id as parameters.
 */
package com.lorravel.skylinesdk.util;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Logs purchases to Facebook's app events.
 */
public class FacebookFactory {
    private AppEventsLogger logger;

    private FacebookFactory(Context context) {
        logger = AppEventsLogger.newLogger(context);
    }

    public static FacebookFactory getInstance(Context context) {
        return new FacebookFactory(context);
    }

    /**
     * The store's prices are in won.
     */
    public void facebookPurchases(String billingType, String price, String productId, String currency) {
        Bundle parameters = new Bundle();
        parameters.putString("billing", billingType);
        parameters.putString("content_id", productId);
        // new BigDecimal throws NumberFormatException when price is not a decimal number, and that
        // exception reaches the caller. The currency is fixed to the ISO code KRW.
        logger.logPurchase(new BigDecimal(price), Currency.getInstance("KRW"), parameters);
    }
}
