// Stand-in for Firebase Auth (com.google.firebase.auth): the signed-in account of the stand-in service.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final String providerId;
    String email;
    String phoneNumber;
    String displayName;
    Uri photoUrl;

    FirebaseUser(FirebaseAuth auth, String uid, FirebaseAuth.Identity id) {
        this.auth = auth;
        this.uid = uid;
        this.providerId = id.provider;
        this.email = id.email;
        this.phoneNumber = id.phone;
        this.displayName = id.name;
        this.photoUrl = id.photo == null ? null : Uri.parse(id.photo);
    }

    public String getUid() {
        return uid;
    }

    /**
     * This gives the provider that signed in, such as google.com or emailLink, while a Firebase
     * user's provider id is always firebase.
     */
    public String getProviderId() {
        return providerId;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** The app signs in with real credentials only: no user of the stand-in is anonymous. */
    public boolean isAnonymous() {
        return false;
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.link(this, credential);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        // A null name or photo keeps the old value here, while in Firebase a null set in the
        // request removes it.
        if (request.displayName != null) displayName = request.displayName;
        if (request.photoUri != null) photoUrl = request.photoUri;
        return Tasks.forResult(null);
    }
}
