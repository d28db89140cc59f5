// Stand-in for Firebase Auth (com.google.firebase.auth): a credential from a Google account's ID token.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    /**
     * accessToken is ignored here. Firebase accepts an access token alone when idToken is null,
     * but this stub rejects that as a malformed token.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID) {
            /** Reads the account from the ID token's claims (sub, email, name, picture): a token that is no JWT fails. */
            @Override
            FirebaseAuth.Identity verify(FirebaseAuth auth) throws FirebaseAuthException {
                JsonObject claims;
                try {
                    // The claims are read without checking the token's signature, audience or
                    // expiry, all of which Firebase's service checks.
                    String[] parts = idToken.split("\\.");
                    claims = JsonParser.parseString(new String(
                            Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), "UTF-8"))
                            .getAsJsonObject();
                } catch (Exception e) {
                    throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                            "The Google ID token is malformed: " + e);
                }
                String sub = FirebaseAuth.claim(claims, "sub");
                String email = FirebaseAuth.claim(claims, "email");
                if (sub == null && email == null) {
                    throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                            "The Google ID token names no account");
                }
                return new FirebaseAuth.Identity(PROVIDER_ID, email != null ? email : PROVIDER_ID + ":" + sub, email,
                        null, FirebaseAuth.claim(claims, "name"), FirebaseAuth.claim(claims, "picture"));
            }
        };
    }
}
