// Replacement of the unserved library WMRouter: result codes, and the field key of a request's Intent extras.
package com.sankuai.waimai.router.core;

public final class UriResult {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_ERROR = 500;
    public static final String FIELD_INTENT_EXTRA = "com.sankuai.waimai.router.activity.intent_extra";

    private UriResult() {
    }
}
