// Stand-in for Firebase Auth (com.google.firebase.auth): where an e-mail sign-in link leads back to.
package com.google.firebase.auth;

public class ActionCodeSettings {
    final String url;
    final boolean handleCodeInApp;
    final String androidPackageName;

    private ActionCodeSettings(Builder b) {
        url = b.url;
        handleCodeInApp = b.handleCodeInApp;
        androidPackageName = b.androidPackageName;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String url;
        private boolean handleCodeInApp;
        private String androidPackageName;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHandleCodeInApp(boolean handleCodeInApp) {
            this.handleCodeInApp = handleCodeInApp;
            return this;
        }

        /**
         * installIfNotAvailable and minimumVersion are dropped here, while Firebase keeps both in
         * the settings.
         */
        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            this.androidPackageName = packageName;
            return this;
        }

        public ActionCodeSettings build() {
            if (url == null) throw new IllegalArgumentException("A continue URL is required");
            return new ActionCodeSettings(this);
        }
    }
}
