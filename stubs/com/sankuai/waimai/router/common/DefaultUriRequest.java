// Replacement of the unserved library WMRouter: a request for a page path with Intent extras, started through the router.
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.os.Bundle;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

public class DefaultUriRequest extends UriRequest {
    private final Bundle extras = new Bundle();

    /** A path ("/page/report") names a registered page; anything else is a full uri. */
    public DefaultUriRequest(Context context, String uri) {
        super(context, uri.startsWith("/") ? Router.PAGE_URI_PREFIX + uri : uri);
        putField(UriResult.FIELD_INTENT_EXTRA, extras);
    }

    public DefaultUriRequest putExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /** A null number or flag adds nothing. */
    public DefaultUriRequest putExtra(String key, Long value) {
        if (value != null) extras.putLong(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, Integer value) {
        if (value != null) extras.putInt(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, Boolean value) {
        if (value != null) extras.putBoolean(key, value);
        return this;
    }

    public void start() {
        Router.startUri(this);
    }
}
