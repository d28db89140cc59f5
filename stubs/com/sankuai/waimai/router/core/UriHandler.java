// Replacement of the unserved library WMRouter: handles a request and reports its result code to the callback.
package com.sankuai.waimai.router.core;

public abstract class UriHandler {
    public abstract void handle(UriRequest request, UriCallback callback);
}
