/*
 * Keeps a cached list in a static field, loaded from the "accounthistory" preferences on first
 * use. It is the only copy that add, find and save work on. Every access needs SkyGameSDK.context
 * to be set first. Login commands call add, and CmdBind edits an entry and then calls save.
 */
package com.lorravel.skylinesdk.protocol.base.info;

import android.app.Activity;
import android.content.SharedPreferences;

import com.lorravel.skylinesdk.SkyGameSDK;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts logged in on this device, the latest first, kept in preferences.
 */
public class AccountListHistory {
    /**
     * Stays null until getList first runs, and is never reset afterwards.
     */
    private static List<AccountHistoryInfo> list;

    private static SharedPreferences preferences() {
        return SkyGameSDK.context.getSharedPreferences("accounthistory", Activity.MODE_PRIVATE);
    }

    /**
     * Loaded once from the stored copy.
     */
    public static List<AccountHistoryInfo> getList() {
        if (list == null) {
            list = new ArrayList<AccountHistoryInfo>();
            try {
                // The default "[]" gives an empty list on first run; on a parse error the list
                // keeps whatever entries were read before the failure.
                JSONArray stored = new JSONArray(preferences().getString("list", "[]"));
                for (int i = 0; i < stored.length(); i++) {
                    list.add(new AccountHistoryInfo(stored.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Puts the account first, dropping its older entry, and saves.
     */
    public static void add(AccountHistoryInfo info) {
        // find returns null when the uid is absent, and remove(null) then changes nothing. With
        // [B, A], adding A' that has A's uid gives [A', B].
        getList().remove(find(info.getUid()));
        getList().add(0, info);
        save();
    }

    public static AccountHistoryInfo find(String uid) {
        for (AccountHistoryInfo info : getList()) {
            // Compares with the entry's uid, which is never null for loaded entries because
            // optString returns "".
            if (info.getUid().equals(uid)) return info;
        }
        return null;
    }

    public static void save() {
        // ArrayList.toString joins each entry's JSON with "[", ", " and "]", which is text that
        // JSONArray can parse back at the next load.
        preferences().edit().putString("list", getList().toString()).commit();
    }

    /**
     * Clears only the stored copy; the cached list keeps its entries, and a later save writes them
     * again.
     */
    public static void delete() {
        preferences().edit().remove("list").commit();
    }
}
