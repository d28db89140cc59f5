// Stand-in for Snap Kit Login (com.snapchat.kit.sdk.core.controller): tells listeners how a Snapchat login went.
package com.snapchat.kit.sdk.core.controller;

public interface LoginStateController {
    void addOnLoginStateChangedListener(OnLoginStateChangedListener listener);

    void removeOnLoginStateChangedListener(OnLoginStateChangedListener listener);

    interface OnLoginStateChangedListener {
        void onLoginSucceeded();

        void onLoginFailed();

        void onLogout();
    }
}
