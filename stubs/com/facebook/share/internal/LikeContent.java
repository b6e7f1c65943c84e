// Stand-in for the Facebook SDK's LikeContent: the id of the object to like.
package com.facebook.share.internal;

public class LikeContent {
    public final String objectId;

    private LikeContent(String objectId) {
        this.objectId = objectId;
    }

    public static class Builder {
        private String objectId;

        public Builder setObjectId(String objectId) {
            this.objectId = objectId;
            return this;
        }

        public LikeContent build() {
            return new LikeContent(objectId);
        }
    }
}
