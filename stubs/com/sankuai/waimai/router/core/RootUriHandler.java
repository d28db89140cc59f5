// Replacement of the unserved library WMRouter: the handler every request starts at.
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.util.Log;

public abstract class RootUriHandler extends UriHandler {
    private final Context context;

    public RootUriHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Handles the request; a result other than success is logged. */
    public void startUri(final UriRequest request) {
        handle(request, new UriCallback() {
            @Override
            public void onComplete(int resultCode) {
                if (resultCode != UriResult.CODE_SUCCESS) {
                    Log.w("WMRouter", resultCode + " for " + request.getUri());
                }
            }
        });
    }
}
