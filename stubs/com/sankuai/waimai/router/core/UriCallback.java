// Replacement of the unserved library WMRouter: told the result code of a handled request.
package com.sankuai.waimai.router.core;

public interface UriCallback {
    void onComplete(int resultCode);
}
