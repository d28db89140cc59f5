// Stand-in for FirebaseUI Auth (com.firebase.ui.auth): the outcome of an identity provider's sign-in, or a credential
// left pending for linking.
package com.firebase.ui.auth;

import com.firebase.ui.auth.data.model.User;
import com.google.firebase.auth.AuthCredential;

public class IdpResponse {
    private final User user;
    private final String token;
    private final AuthCredential pendingCredential;

    private IdpResponse(User user, String token, AuthCredential pendingCredential) {
        this.user = user;
        this.token = token;
        this.pendingCredential = pendingCredential;
    }

    public User getUser() {
        return user;
    }

    public String getEmail() {
        return user == null ? null : user.getEmail();
    }

    public String getProviderType() {
        return user == null ? null : user.getProviderId();
    }

    public String getIdpToken() {
        return token;
    }

    public boolean hasCredentialForLinking() {
        return pendingCredential != null;
    }

    public AuthCredential getCredentialForLinking() {
        return pendingCredential;
    }

    public static class Builder {
        private User user;
        private String token;
        private AuthCredential pendingCredential;

        public Builder() {
        }

        public Builder(User user) {
            this.user = user;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setPendingCredential(AuthCredential credential) {
            this.pendingCredential = credential;
            return this;
        }

        /**
         * This stub builds from whatever was set, with no check; the library's build refuses a
         * social provider's response that has no token.
         */
        public IdpResponse build() {
            return new IdpResponse(user, token, pendingCredential);
        }
    }
}
