// Stand-in for Snap Kit Login (com.snapchat.kit.sdk): the Snapchat app that would ask the user to consent cannot run
// here. A token grant signs in this install's own Snapchat account (an external id made once and kept in the app's
// preferences) with a fresh access token; fetchUserData answers the "me" fields (externalId, displayName, no bitmoji).
// Listeners are called on the main thread.
package com.snapchat.kit.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.snapchat.kit.sdk.core.controller.LoginStateController;
import com.snapchat.kit.sdk.core.security.AuthTokenManager;
import com.snapchat.kit.sdk.login.models.UserDataResponse;
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SnapLogin {
    private static Session session;

    private SnapLogin() {
    }

    private static synchronized Session session(Context context) {
        if (session == null) session = new Session(context.getApplicationContext());
        return session;
    }

    public static LoginStateController getLoginStateController(Context context) {
        return session(context);
    }

    public static AuthTokenManager getAuthTokenManager(Context context) {
        return session(context);
    }

    public static boolean isUserLoggedIn(Context context) {
        return session(context).isUserLoggedIn();
    }

    /** query and variables are the GraphQL request; the stand-in knows the "me" fields only. */
    public static void fetchUserData(Context context, String query, Map<String, Object> variables,
                                     FetchUserDataCallback callback) {
        Session s = session(context);
        s.main.post(() -> {
            if (!s.isUserLoggedIn()) {
                callback.onFailure(false, 401);
                return;
            }
            String id = s.externalId();
            callback.onSuccess(new UserDataResponse(new UserDataResponse.UserData(new UserDataResponse.MeData(
                    id, "Snapchat " + id.substring(id.length() - 6), new UserDataResponse.BitmojiData(null)))));
        });
    }

    private static final class Session implements LoginStateController, AuthTokenManager {
        private final SharedPreferences prefs;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final CopyOnWriteArrayList<OnLoginStateChangedListener> listeners = new CopyOnWriteArrayList<>();
        private volatile String accessToken;

        Session(Context context) {
            prefs = context.getSharedPreferences("snapkit_stand_in", Context.MODE_PRIVATE);
        }

        synchronized String externalId() {
            String id = prefs.getString("external_id", null);
            if (id == null) {
                id = "CAESI" + UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("external_id", id).apply();
            }
            return id;
        }

        @Override
        public void addOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
            listeners.addIfAbsent(listener);
        }

        @Override
        public void removeOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void startTokenGrant() {
            main.post(() -> {
                accessToken = "snap." + externalId() + "." + UUID.randomUUID().toString().replace("-", "");
                for (OnLoginStateChangedListener l : listeners) l.onLoginSucceeded();
            });
        }

        @Override
        public String getAccessToken() {
            return accessToken;
        }

        @Override
        public boolean isUserLoggedIn() {
            return accessToken != null;
        }
    }
}
