// Stand-in for FirebaseUI Auth (com.firebase.ui.auth): a sign-in that would merge into another account.
package com.firebase.ui.auth;

public class FirebaseAuthAnonymousUpgradeException extends Exception {
    private final int errorCode;
    private final IdpResponse response;

    public FirebaseAuthAnonymousUpgradeException(int errorCode, IdpResponse response) {
        super(ErrorCodes.toFriendlyMessage(errorCode));
        this.errorCode = errorCode;
        this.response = response;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public IdpResponse getResponse() {
        return response;
    }
}
