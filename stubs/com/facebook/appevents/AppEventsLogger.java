// Stand-in for the Facebook AppEventsLogger: records activations and purchases in LOGGED.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    public static final List<String> LOGGED = new ArrayList<String>();

    public static void activateApp(Application application) {
        LOGGED.add("activate");
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Only records text in LOGGED; the real logger sends purchases to Facebook.
     */
    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        LOGGED.add("purchase " + purchaseAmount + " " + currency.getCurrencyCode());
    }
}
