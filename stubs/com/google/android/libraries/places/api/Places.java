// Stand-in for Google Places (com.google.android.libraries.places.api): the app only initializes it with its API key;
// no Places client is made, so the key is kept and nothing is sent.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        if (apiKey == null || apiKey.isEmpty()) throw new IllegalArgumentException("Places must be given an API key");
        Places.apiKey = apiKey;
    }
}
