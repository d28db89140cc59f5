// Replacement of the unserved library WMRouter: opens the Activity registered for a request's path (Router.registerPage).
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

public class DefaultRootUriHandler extends RootUriHandler {

    public DefaultRootUriHandler(Context context) {
        super(context);
    }

    /** Starts the page's Activity with the request's Intent extras: 200, or 404 for an unknown path, 500 when it can't start. */
    @Override
    public void handle(UriRequest request, UriCallback callback) {
        Class<? extends Activity> page = Router.getPage(request.getUri().getPath());
        if (page == null) {
            callback.onComplete(UriResult.CODE_NOT_FOUND);
            return;
        }
        Context context = request.getContext() != null ? request.getContext() : getContext();
        Intent intent = new Intent(context, page);
        Object extras = request.getFields().get(UriResult.FIELD_INTENT_EXTRA);
        if (extras instanceof Bundle) {
            intent.putExtras((Bundle) extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            callback.onComplete(UriResult.CODE_SUCCESS);
        } catch (RuntimeException e) {
            callback.onComplete(UriResult.CODE_ERROR);
        }
    }
}
