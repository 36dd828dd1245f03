// Stand-in for the Kuaishou (Kwai) open SDK (com.kwai.opensdk; not served by any registry): a publish request (one video or picture).
package com.kwai.opensdk.sdk.model.postshare;

public class SingleVideoPublish {
    public static class Req {
        public String sessionId;
        /** "SingleVideoPublish" for a video, "SinglePictureEdit" for a picture. */
        public String transaction;
        public PostShareMediaInfo mediaInfo;
        private String[] platformArray = new String[0];

        public void setPlatformArray(String[] platforms) {
            platformArray = platforms == null ? new String[0] : platforms;
        }

        public String[] getPlatformArray() {
            return platformArray;
        }
    }
}
