// Stand-in for FirebaseUI Auth (com.firebase.ui.auth.data.model): the parameters of a sign-in flow (its e-mail link).
package com.firebase.ui.auth.data.model;

import java.io.Serializable;

public class FlowParameters implements Serializable {
    public final String emailLink;

    public FlowParameters(String emailLink) {
        this.emailLink = emailLink;
    }
}
