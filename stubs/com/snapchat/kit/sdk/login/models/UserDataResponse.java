// Stand-in for Snap Kit Login (com.snapchat.kit.sdk.login.models): the user data a query asked for (data.me).
package com.snapchat.kit.sdk.login.models;

public class UserDataResponse {
    private final UserData data;

    public UserDataResponse(UserData data) {
        this.data = data;
    }

    public UserData getData() {
        return data;
    }

    public static class UserData {
        private final MeData me;

        public UserData(MeData me) {
            this.me = me;
        }

        public MeData getMe() {
            return me;
        }
    }

    public static class MeData {
        private final String externalId;
        private final String displayName;
        private final BitmojiData bitmojiData;

        public MeData(String externalId, String displayName, BitmojiData bitmojiData) {
            this.externalId = externalId;
            this.displayName = displayName;
            this.bitmojiData = bitmojiData;
        }

        public String getExternalId() {
            return externalId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public BitmojiData getBitmojiData() {
            return bitmojiData;
        }
    }

    public static class BitmojiData {
        private final String avatar;

        public BitmojiData(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
