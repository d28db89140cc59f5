// Stand-in for Firebase Auth (com.google.firebase.auth): a credential from an e-mail sign-in link.
package com.google.firebase.auth;

/**
 * Unlike Firebase, there is no getCredential(email, password) for password sign-in.
 */
public class EmailAuthProvider {
    public static final String PROVIDER_ID = "password";

    public static AuthCredential getCredentialWithLink(String email, String emailLink) {
        return new AuthCredential(PROVIDER_ID) {
            @Override
            FirebaseAuth.Identity verify(FirebaseAuth auth) throws FirebaseAuthException {
                auth.useSignInLink(email, emailLink);
                return new FirebaseAuth.Identity("emailLink", email.toLowerCase(), email, null, null, null);
            }
        };
    }
}
