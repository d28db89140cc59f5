// Stand-in for Snap Kit Login (com.snapchat.kit.sdk.login.networking): the answer to SnapLogin.fetchUserData.
package com.snapchat.kit.sdk.login.networking;

import com.snapchat.kit.sdk.login.models.UserDataResponse;

public interface FetchUserDataCallback {
    void onSuccess(UserDataResponse userDataResponse);

    void onFailure(boolean isNetworkError, int statusCode);
}
