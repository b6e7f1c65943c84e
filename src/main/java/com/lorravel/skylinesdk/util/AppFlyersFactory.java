/*
 * A single shared instance keeps the uid, server, role and level last given through its setters.
 * Every event method builds a fresh map from them and passes it, with an event name, to
 * AppsFlyerLib.trackEvent. All four values start as empty strings, so events sent before the
 * setters are called carry empty fields. The purchase event adds its own keys to that same fresh
 * map.
 */
package com.lorravel.skylinesdk.util;

import com.appsflyer.AppsFlyerLib;
import com.lorravel.skylinesdk.SkyGameSDK;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the SDK's tracking events to AppsFlyer, each with the current uid, server, role and level.
 */
public class AppFlyersFactory {
    /**
     * The instance is created eagerly when the class loads, so getInstance never returns null.
     */
    private static AppFlyersFactory instance = new AppFlyersFactory();
    private String skyuid = "";
    private String serviceId = "";
    private String roleId = "";
    private String level = "";

    public static AppFlyersFactory getInstance() {
        return instance;
    }

    public void setSkyuid(String skyuid) {
        this.skyuid = skyuid;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    private Map<String, Object> values() {
        // LinkedHashMap keeps insertion order, so uid, server, role and level come first, ahead of
        // any purchase keys.
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        values.put("uid", skyuid);
        values.put("server", serviceId);
        values.put("role", roleId);
        values.put("level", level);
        return values;
    }

    private void send(String event, Map<String, Object> values) {
        // Sends through AppsFlyerLib's shared instance, using the SDK's stored context.
        AppsFlyerLib.getInstance().trackEvent(SkyGameSDK.context, event, values);
    }

    public void appFlyersInitialize() {
        send("af_initialize", values());
    }

    public void appFlyersStartTracking() {
        send("af_start_tracking", values());
    }

    public void appFlyerAppOpen() {
        send("af_app_open", values());
    }

    public void appFlyersLogin() {
        send("af_login", values());
    }

    public void appFlyersRolelvlup() {
        // This sends whatever level was last set, so setLevel has to come before it for the new
        // level to be reported.
        send("af_level_achieved", values());
    }

    public void appFlyLoadingCompleted() {
        send("af_loading_completed", values());
    }

    public void appFlyerCGcompleted() {
        send("af_cg_completed", values());
    }

    public void appFlyerUserValid() {
        send("af_user_valid", values());
    }

    /**
     * All five arguments are passed on as strings, without parsing or checking.
     */
    public void appFlyersPurchase(String price, String productId, String orderId, String currency, String billingType) {
        Map<String, Object> values = values();
        values.put("revenue", price);
        values.put("content_id", productId);
        values.put("order_id", orderId);
        values.put("currency", currency);
        // A purchase map ends up with nine entries, in this order: uid, server, role, level,
        // revenue, content_id, order_id, currency, billing.
        values.put("billing", billingType);
        send("af_purchase", values);
    }
}
