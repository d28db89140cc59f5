// Stand-in for FirebaseUI Auth (com.firebase.ui.auth): only the sign-in intent builder's flow parameters (e-mail link).
package com.firebase.ui.auth;

import com.firebase.ui.auth.data.model.FlowParameters;

public final class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public final class SignInIntentBuilder {
        private String emailLink;

        public SignInIntentBuilder setEmailLink(String emailLink) {
            this.emailLink = emailLink;
            return this;
        }

        public FlowParameters getFlowParams() {
            // Only the e-mail link goes into these flow parameters, unlike the library's, which
            // carry the builder's other settings too.
            return new FlowParameters(emailLink);
        }
    }
}
