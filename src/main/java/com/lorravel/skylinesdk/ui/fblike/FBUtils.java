/*
 * Turns the server's FB page JSON into an FBpageEntitiy. Five string fields are copied by key, and
 * the "images" array becomes a BannerEntity list in array order.
 */
package com.lorravel.skylinesdk.ui.fblike;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FBUtils {
    public static FBpageEntitiy parseJsonObject(JSONObject data) {
        List<BannerEntity> images = new ArrayList<BannerEntity>();
        JSONArray array = data.optJSONArray("images");
        // The null check sits in the loop condition, so a reply with no "images" array gives an
        // empty list rather than failing.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject image = array.optJSONObject(i);
            // optString turns a missing "image" or "url" key into an empty string, so a banner is
            // still added for that entry.
            images.add(new BannerEntity(image.optString("image"), image.optString("url")));
        }
        return new FBpageEntitiy(data.optString("expurl"), data.optString("homepage"), data.optString("shareurl"),
                data.optString("inviteurl"), data.optString("inviteimage"), images);
    }
}
