// Stand-in for Firebase Auth (com.google.firebase.auth): a credential from a Facebook access token.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    /** The token is the account's proof; the stand-in has no Facebook to ask, so an empty token alone fails. */
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID) {
            @Override
            FirebaseAuth.Identity verify(FirebaseAuth auth) throws FirebaseAuthException {
                if (accessToken == null || accessToken.isEmpty()) {
                    throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "No Facebook token");
                }
                return new FirebaseAuth.Identity(PROVIDER_ID, PROVIDER_ID + ":" + accessToken, null, null, null, null);
            }
        };
    }
}
