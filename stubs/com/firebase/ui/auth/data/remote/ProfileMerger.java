// Stand-in for FirebaseUI Auth (com.firebase.ui.auth.data.remote): after a link, fills the user's missing name and photo
// from the identity provider's response.
package com.firebase.ui.auth.data.remote;

import android.net.Uri;
import android.text.TextUtils;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.User;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

public class ProfileMerger implements Continuation<AuthResult, Task<AuthResult>> {
    private final IdpResponse response;

    public ProfileMerger(IdpResponse response) {
        this.response = response;
    }

    @Override
    public Task<AuthResult> then(Task<AuthResult> task) {
        AuthResult result = task.getResult();
        FirebaseUser user = result.getUser();
        String name = user.getDisplayName();
        Uri photo = user.getPhotoUrl();
        User idp = response.getUser();
        if ((!TextUtils.isEmpty(name) && photo != null) || idp == null) return Tasks.forResult(result);
        UserProfileChangeRequest change = new UserProfileChangeRequest.Builder()
                .setDisplayName(TextUtils.isEmpty(name) ? idp.getName() : name)
                .setPhotoUri(photo == null ? idp.getPhotoUri() : photo)
                .build();
        // Unlike FirebaseUI, a failed profile update is not logged before the sign-in result is
        // passed on.
        return user.updateProfile(change).continueWithTask(t -> Tasks.forResult(result));
    }
}
