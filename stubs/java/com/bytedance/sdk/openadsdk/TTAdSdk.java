package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ad SDK (not rebuilt): it initialises at once, takes the personalised-ads
 * setting it is told, and answers every ad request with no ad, so the app goes on.
 */
public final class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    private static boolean initSuccess;
    private static boolean personalized = true;

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, InitCallback callback) {
        initSuccess = true;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void setPersonalized(boolean enabled) {
        personalized = enabled;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
