// Stand-in for Snap Kit Login (com.snapchat.kit.sdk.core.security): the Snapchat access token of this install.
package com.snapchat.kit.sdk.core.security;

public interface AuthTokenManager {
    /** Asks Snapchat for a token; the outcome reaches the LoginStateController's listeners. */
    void startTokenGrant();

    String getAccessToken();

    boolean isUserLoggedIn();
}
