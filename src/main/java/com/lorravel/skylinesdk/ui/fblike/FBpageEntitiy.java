/*
 * Holds the parsed FB page. FBUtils.parseJsonObject fills it from the keys expurl, homepage,
 * shareurl, inviteurl and inviteimage, plus the banner list. Every field is set once in the
 * constructor and only read after that.
 */
package com.lorravel.skylinesdk.ui.fblike;

import java.util.List;

/**
 * The FB page's contents from the server.
 */
public class FBpageEntitiy {
    private String expurl;
    private String fBHomepageUrl;
    private String shareUrl;
    private String inviteUrl;
    private String inviteImageUrl;
    private List<BannerEntity> fbImagesList;

    /**
     * When FBUtils builds the object, missing JSON keys arrive here as empty strings from
     * optString, never null.
     */
    public FBpageEntitiy(String expurl, String fBHomepageUrl, String shareUrl, String inviteUrl,
                         String inviteImageUrl, List<BannerEntity> fbImagesList) {
        this.expurl = expurl;
        this.fBHomepageUrl = fBHomepageUrl;
        this.shareUrl = shareUrl;
        this.inviteUrl = inviteUrl;
        this.inviteImageUrl = inviteImageUrl;
        this.fbImagesList = fbImagesList;
    }

    public String getExpurl() {
        return expurl;
    }

    public String getFBHomepageUrl() {
        return fBHomepageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public String getInviteImageUrl() {
        return inviteImageUrl;
    }

    public List<BannerEntity> getFbImagesList() {
        return fbImagesList;
    }

    @Override
    public String toString() {
        // Only the banner count is logged, not the entries. FBUtils always passes a list, so
        // size() has something to work on.
        return "FBpageEntitiy{expurl=" + expurl + ", homepage=" + fBHomepageUrl + ", shareurl=" + shareUrl
                + ", inviteurl=" + inviteUrl + ", inviteimage=" + inviteImageUrl + ", images=" + fbImagesList.size() + "}";
    }
}
