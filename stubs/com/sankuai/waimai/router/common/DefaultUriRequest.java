// Replacement of the unserved library WMRouter: a request for a page path that carries Intent extras and starts through
// the root handler.
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

import java.io.Serializable;

public class DefaultUriRequest extends UriRequest {

    public DefaultUriRequest(Context context, String uri) {
        super(context, uri);
    }

    /** Adds an Intent extra for the page: a String, number, Boolean, Parcelable or Serializable value. */
    public DefaultUriRequest putExtra(String name, Object value) {
        Bundle extras = (Bundle) getFields().get(UriResult.FIELD_INTENT_EXTRA);
        if (extras == null) {
            extras = new Bundle();
            putField(UriResult.FIELD_INTENT_EXTRA, extras);
        }
        if (value == null || value instanceof String) extras.putString(name, (String) value);
        else if (value instanceof Long) extras.putLong(name, (Long) value);
        else if (value instanceof Integer) extras.putInt(name, (Integer) value);
        else if (value instanceof Boolean) extras.putBoolean(name, (Boolean) value);
        else if (value instanceof Parcelable) extras.putParcelable(name, (Parcelable) value);
        else if (value instanceof Serializable) extras.putSerializable(name, (Serializable) value);
        else throw new IllegalArgumentException("Extra " + name + " can't go in an Intent: " + value.getClass());
        return this;
    }

    public void start() {
        Router.startUri(this);
    }
}
