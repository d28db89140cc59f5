// Stand-in for the TikTok OpenSDK (com.bytedance.sdk.open.tiktok): the app only sets its client key; nothing else of
// TikTok is called, so the key is kept and nothing is sent.
package com.bytedance.sdk.open.tiktok;

public final class TikTokOpenApiFactory {
    private static TikTokOpenConfig config;

    private TikTokOpenApiFactory() {
    }

    public static boolean init(TikTokOpenConfig config) {
        if (config == null || config.clientKey == null || config.clientKey.isEmpty()) return false;
        TikTokOpenApiFactory.config = config;
        return true;
    }
}
