// Stand-in for Firebase Auth (com.google.firebase.auth): what a sign-in proves; FirebaseAuth checks it.
package com.google.firebase.auth;

public abstract class AuthCredential {
    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }

    /** The account this credential proves, checked against what the stand-in service issued. */
    abstract FirebaseAuth.Identity verify(FirebaseAuth auth) throws FirebaseAuthException;
}
