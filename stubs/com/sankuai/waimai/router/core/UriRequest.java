// Replacement of the unserved library WMRouter: one request to open a uri, with its context and fields.
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;
import java.util.HashMap;
import java.util.Map;

public class UriRequest {
    private final Context context;
    private final Uri uri;
    private final Map<String, Object> fields = new HashMap<>();

    public UriRequest(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public UriRequest(Context context, String uri) {
        this(context, Uri.parse(uri));
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    /** Extra values for the handlers; {@link UriResult#FIELD_INTENT_EXTRA} holds the Bundle of Intent extras. */
    public Map<String, Object> getFields() {
        return fields;
    }

    public UriRequest putField(String key, Object value) {
        fields.put(key, value);
        return this;
    }
}
