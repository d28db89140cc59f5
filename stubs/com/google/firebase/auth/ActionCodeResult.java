// Stand-in for Firebase Auth (com.google.firebase.auth): a checked action code (the e-mail it was sent to).
package com.google.firebase.auth;

public class ActionCodeResult {
    private final String email;

    ActionCodeResult(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
