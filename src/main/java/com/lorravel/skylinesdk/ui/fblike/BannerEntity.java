/*
 * Holds one banner's image address and the address a tap on it leads to, both fixed at
 * construction. FBUtils builds these from the server's JSON.
 */
package com.lorravel.skylinesdk.ui.fblike;

/**
 * One banner image and the page a tap on it opens.
 */
public class BannerEntity {
    private String imageUrl;
    private String redictUrl;

    public BannerEntity(String imageUrl, String redictUrl) {
        this.imageUrl = imageUrl;
        this.redictUrl = redictUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRedictUrl() {
        return redictUrl;
    }
}
