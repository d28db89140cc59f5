// Replacement of the unserved library WMRouter: the registry of services (interface + key -> instance) and of page paths
// (path -> Activity), and the entry points that send a uri to the root handler.
package com.sankuai.waimai.router;

import android.app.Activity;
import android.content.Context;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Router {
    /** The scheme and host of page uris: startPageUri(context, "/path/main") opens "wm_router://page/path/main". */
    public static final String PAGE_URI_PREFIX = "wm_router://page";

    private static RootUriHandler rootHandler;
    private static final Map<String, Object> services = new ConcurrentHashMap<>();
    private static final Map<String, Class<? extends Activity>> pages = new ConcurrentHashMap<>();

    private Router() {
    }

    public static void init(RootUriHandler handler) {
        rootHandler = handler;
    }

    public static RootUriHandler getRootHandler() {
        if (rootHandler == null) {
            throw new IllegalStateException("Router.init was not called");
        }
        return rootHandler;
    }

    /** Registers the instance that getService(service, key) returns. */
    public static <I> void registerService(Class<I> service, String key, I instance) {
        services.put(service.getName() + "#" + key, instance);
    }

    /** The instance registered for the interface and key, or null. */
    @SuppressWarnings("unchecked")
    public static <I, T extends I> T getService(Class<I> service, String key) {
        return (T) services.get(service.getName() + "#" + key);
    }

    /** Registers the Activity that a page path (e.g. "/path/main") opens. */
    public static void registerPage(String path, Class<? extends Activity> activity) {
        pages.put(path, activity);
    }

    public static Class<? extends Activity> getPage(String path) {
        return path == null ? null : pages.get(path);
    }

    public static void startUri(UriRequest request) {
        getRootHandler().startUri(request);
    }

    public static void startUri(Context context, String uri) {
        startUri(new UriRequest(context, uri));
    }

    public static void startPageUri(Context context, String path) {
        startUri(new UriRequest(context, PAGE_URI_PREFIX + path));
    }
}
